package recording;

import com.brameza.picorecorder.app.LanbezaApplication;

/**
 * State shared by the record actions and the recording thread (TaskRunnable kind 6), which reads
 * both flags between buffers.
 */
public final class AudioRecorder
{
    public final LanbezaApplication application;
    /**
     * Replaced by each record start with the settings stored at that moment.
     */
    public RecordParams params;
    public final RecordNotifier notifier;

    /**
     * Cleared to end the loop; volatile so the recording thread sees the stop at its next buffer.
     */
    public volatile boolean recording;
    /**
     * While set, buffers are read and dropped.
     */
    public volatile boolean paused;

    public AudioRecorder(LanbezaApplication application, RecordParams params)
    {
        this.application = application;
        this.params = params;
        this.notifier = new RecordNotifier();
    }
}
