/*
 * Stores three recorder settings (sample rate in hertz, MP3 quality level and MP3 bit rate in
 * kbps) as a LanbezaData held by DiskBackedStore. verifyData gives every unset field its default,
 * and each setter passes its argument and the matching default through safe before queuing an
 * asynchronous write. Getters return the in-memory field as it is, with no disk access.
 */
package com.brameza.picorecorder.storage;

import android.util.Log;

import text.Texts;
import com.quadatia.andes.log.AndesLogger;
import com.quadatia.epic.storage.DiskBackedStore;
import com.brameza.picorecorder.media.param.BitRate;
import com.brameza.picorecorder.media.param.Quality;
import com.brameza.picorecorder.media.recorder.common.AudioSampleRate;

import java.io.File;

public class LanbezaStorage extends DiskBackedStore<LanbezaData>
{
    private static final AndesLogger log = new AndesLogger(LanbezaStorage.class);

    private static final AudioSampleRate DEFAULT_SAMPLE_RATE = AudioSampleRate.HZ_44100;
    private static final Quality DEFAULT_MP3_QUALITY = Quality.Q5;
    private static final BitRate DEFAULT_MP3_BIT_RATE = BitRate.BR_96;

    public LanbezaStorage( File file )
    {
        super( file, "LanbezaStorage", LanbezaData.class );
    }

    public Integer mp3BitRate()
    {
        return data.mp3BitRate;
    }

    public Integer mp3Quality()
    {
        return data.mp3Quality;
    }

    @Override
    public void onError( Throwable t )
    {
        // The throwable's own message is the format pattern and the throwable is its only
        // argument; the result gets thread info and is logged as a warning instead of being
        // rethrown.
        String message = AndesLogger.withThreadInfo( Texts.format( t.getMessage(), new Object[]{ t } ) );
        Log.w( log.tag, message );
    }

    public Integer sampleRate()
    {
        return data.sampleRate;
    }

    @Override
    public void verifyData()
    {
        // A fresh LanbezaData has all three fields null, so in that case each check below fills in
        // its default.
        if( data == null )
        {
            data = new LanbezaData();
        }

        // Fill in defaults for settings that are missing
        if( data.sampleRate == null )
        {
            data.sampleRate = DEFAULT_SAMPLE_RATE.hertz;
        }

        if( data.mp3Quality == null )
        {
            data.mp3Quality = DEFAULT_MP3_QUALITY.value;
        }

        if( data.mp3BitRate == null )
        {
            data.mp3BitRate = DEFAULT_MP3_BIT_RATE.kbps;
        }
    }

    public void mp3BitRate( Integer kbps )
    {
        data.mp3BitRate = safe( kbps, DEFAULT_MP3_BIT_RATE.kbps );
        // The in-memory field is set first, so the queued write sees the new value.
        writeToDiskAsync();
    }

    public void mp3Quality( Integer level )
    {
        data.mp3Quality = safe( level, DEFAULT_MP3_QUALITY.value );
        writeToDiskAsync();
    }

    public void sampleRate( Integer hz )
    {
        data.sampleRate = safe( hz, DEFAULT_SAMPLE_RATE.hertz );
        writeToDiskAsync();
    }
}
