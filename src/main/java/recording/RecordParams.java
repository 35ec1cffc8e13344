package recording;

import com.brameza.picorecorder.media.param.BitRate;
import com.brameza.picorecorder.media.param.Quality;
import com.brameza.picorecorder.media.recorder.common.AudioSampleRate;

/**
 * What a recording is made with: the stored settings and the AudioRecord buffer sizes.
 */
public final class RecordParams
{
    public AudioSampleRate sampleRate;
    public BitRate bitRate;
    public Quality quality;
    /**
     * AudioRecord buffer in bytes.
     */
    public int bufferSize;
    /**
     * 16-bit samples read at a time.
     */
    public int bufferElements;
}
