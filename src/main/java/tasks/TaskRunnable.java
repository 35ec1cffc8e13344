/*
 * Runs one of two background jobs chosen by the kind number. Kind 5 reads a media player's
 * duration into the playback service and posts it on the service's bus. Any other kind records: it
 * sets up a mono LAME encoder from the recorder's params, reads 16-bit samples from the microphone
 * while the recorder's recording flag holds, encodes each buffer to the MP3 file, and posts
 * elapsed time and input level per buffer. When recording ends or fails, a file update goes on the
 * application's bus.
 */
package tasks;

import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;

import com.quadatia.andes.log.AndesLogger;
import com.brameza.picorecorder.event.LanbezaEvent;
import com.brameza.picorecorder.event.LanbezaEventBus;

import de.sciss.jump3r.mp3.BitStream;
import de.sciss.jump3r.mp3.GainAnalysis;
import de.sciss.jump3r.mp3.ID3Tag;
import de.sciss.jump3r.mp3.Lame;
import de.sciss.jump3r.mp3.LameGlobalFlags;
import de.sciss.jump3r.mp3.MPEGMode;
import de.sciss.jump3r.mp3.Presets;
import de.sciss.jump3r.mp3.Quantize;
import de.sciss.jump3r.mp3.QuantizePVT;
import de.sciss.jump3r.mp3.Reservoir;
import de.sciss.jump3r.mp3.Takehiro;
import de.sciss.jump3r.mp3.VBRTag;
import de.sciss.jump3r.mp3.Version;
import de.sciss.jump3r.mpg.Common;
import de.sciss.jump3r.mpg.Interface;
import de.sciss.jump3r.mpg.MPGLib;

import playback.PlaybackService;
import recording.AudioRecorder;
import recording.RecordParams;

import java.io.FileOutputStream;

/**
 * Kind 5 starts a playback's reports: the duration. Kind 6 records to an MP3 file until the
 * recorder stops recording.
 */
public final class TaskRunnable implements Runnable
{
    private static final AndesLogger logger = new AndesLogger(TaskRunnable.class);

    public final Object target;
    public final Object argument;
    public final int kind;

    /**
     * Target and argument are untyped; run casts them by kind, a service and a media player for
     * kind 5, a recorder and a file path otherwise.
     */
    public TaskRunnable(Object target, Object argument, int kind)
    {
        this.target = target;
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    public void run()
    {
        // Only 5 is tested; every other kind value takes the record path.
        if (kind == 5)
        {
            PlaybackService service = (PlaybackService) target;
            MediaPlayer mediaPlayer = (MediaPlayer) argument;
            // The duration is stored on the service first, so the event and later readers see the
            // same value.
            service.duration = mediaPlayer.getDuration();
            LanbezaEvent event = new LanbezaEvent(LanbezaEvent.Type.PlayDuration);
            event.position = service.duration;
            service.eventBus.post(event);
        }
        else
        {
            record((AudioRecorder) target, (String) argument);
        }
    }

    private static void record(AudioRecorder recorder, String path)
    {
        // Params are read once here; a new record start replaces the recorder's params, but this
        // run keeps the ones it began with.
        RecordParams params = recorder.params;
        LanbezaEventBus bus = recorder.application.eventBus;
        int rate = params.sampleRate.hertz;
        try
        {
            Lame lame = newLame();
            LameGlobalFlags flags = lame.lame_init();
            // One channel in and out at the same sample rate, so no resampling; bit rate and
            // quality come from the stored settings.
            flags.num_channels = 1;
            flags.in_samplerate = rate;
            flags.out_samplerate = rate;
            flags.mode = MPEGMode.MONO;
            flags.brate = params.bitRate.kbps;
            flags.quality = params.quality.value;
            // Plain frames only: no ID3 tag and no Xing frame to fill in afterwards.
            flags.write_id3tag_automatic = false;
            flags.bWriteVbrTag = false;
            // The flags must be fully set before this call, since it fixes the encoder's settings
            // for the whole file.
            lame.lame_init_params(flags);

            short[] buffer = new short[params.bufferElements];
            int[] samples = new int[buffer.length];
            // The output buffer uses the worst case LAME asks for, 1.25 bytes per sample plus
            // 7200; e.g. 2048 samples give 2560 + 7200 = 9760 bytes.
            byte[] mp3 = new byte[buffer.length * 5 / 4 + 7200];
            long written = 0;
            FileOutputStream out = new FileOutputStream(path);
            AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, rate,
                com.google.android.gms.internal.location.AudioFormats.channelMask(1),
                com.google.android.gms.internal.location.AudioFormats.encoding(1), params.bufferSize);
            record.startRecording();
            // The flag is volatile on the recorder, so a stop from another thread ends the loop at
            // the next buffer.
            while (recorder.recording)
            {
                int read = record.read(buffer, 0, buffer.length);
                // While paused the input is read and dropped, so resume goes on with fresh audio;
                // a read that returns after stop is dropped too, so no time follows Stopped.
                if (read <= 0 || recorder.paused || !recorder.recording)
                {
                    continue;
                }
                int peak = 0;
                for (int i = 0; i < read; i++)
                {
                    // Shifting left by 16 scales each 16-bit sample to the full int range the int
                    // encoder takes; the same array goes in as both channels.
                    samples[i] = buffer[i] << 16;
                    // Math.abs works on the widened int, so -32768 gives 32768 and the level below
                    // can reach 100.
                    peak = Math.max(peak, Math.abs(buffer[i]));
                }
                // The encoder may hold samples back for later frames, so bytes can be zero for a
                // buffer.
                int bytes = lame.lame_encode_buffer_int(flags, samples, samples, read, mp3, 0, mp3.length);
                out.write(mp3, 0, bytes);
                // Time counts only encoded samples, so paused stretches add nothing to it.
                written += read;

                LanbezaEvent time = new LanbezaEvent(LanbezaEvent.Type.StopwatchUpdate);
                // Elapsed milliseconds from samples: 66150 samples at 22050 Hz give 3000 ms.
                time.position = written * 1000 / rate;
                bus.post(time);
                LanbezaEvent level = new LanbezaEvent(LanbezaEvent.Type.AudioLevelUpdate);
                // Peak as a percentage of full scale: a peak of 16384 gives 50, 32767 gives 99.
                level.count = peak * 100 / 32768;
                bus.post(level);
            }
            record.stop();
            record.release();
            // The flush writes the frames still held by the encoder; it has to come after the last
            // encode and before the file is closed.
            int bytes = lame.lame_encode_flush(flags, mp3, 0, mp3.length);
            out.write(mp3, 0, bytes);
            out.close();
            lame.lame_close(flags);
        }
        catch (Throwable error)
        {
            logger.error("record", error);
        }
        // The list reads the file again now that it is complete.
        bus.post(new LanbezaEvent(LanbezaEvent.Type.FileUpdate));
    }

    // Joins LAME's parts the way jump3r's own encoder does.
    private static Lame newLame()
    {
        // The parts refer to one another, so each is built first and then wired with its set
        // calls; the returned encoder is ready for lame_init.
        Lame lame = new Lame();
        GainAnalysis ga = new GainAnalysis();
        BitStream bs = new BitStream();
        Presets p = new Presets();
        QuantizePVT qupvt = new QuantizePVT();
        Quantize qu = new Quantize();
        VBRTag vbr = new VBRTag();
        Version ver = new Version();
        ID3Tag id3 = new ID3Tag();
        Reservoir rv = new Reservoir();
        Takehiro tak = new Takehiro();
        MPGLib mpg = new MPGLib();
        Interface intf = new Interface();
        Common common = new Common();
        lame.setModules(ga, bs, p, qupvt, qu, vbr, ver, id3, mpg);
        bs.setModules(ga, mpg, ver, vbr);
        id3.setModules(bs, ver);
        p.setModules(lame);
        qu.setModules(bs, rv, qupvt, tak);
        qupvt.setModules(tak, rv, lame.enc.psy);
        rv.setModules(bs);
        tak.setModules(qupvt);
        vbr.setModules(lame, bs, ver);
        mpg.setModules(intf, common);
        intf.setModules(vbr, common);
        return lame;
    }
}
