package playback;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.brameza.picorecorder.app.LanbezaApplication;
import com.brameza.picorecorder.event.LanbezaEvent;
import com.brameza.picorecorder.event.LanbezaEventBus;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

/**
 * Reports a playback's duration and position on the bus. Its tasks run on the application's
 * executor, the thread the controller's actions run on, so the player is only used from there.
 */
public final class PlaybackService
{
    public final LanbezaEventBus eventBus;
    public final ScheduledExecutorService executor;
    public final Handler handler;
    public final ProgressTask progressTask;
    /**
     * Posts the last position read.
     */
    public final Runnable onTick;
    /**
     * After the last tick of a stopped playback: the position goes back to 0.
     */
    public final Runnable onStop;

    public MediaPlayer mediaPlayer;
    public ScheduledFuture<?> progressFuture;
    /**
     * volatile, so a write from one thread is seen by the next read from another.
     */
    public volatile int duration;
    public volatile int position;

    public PlaybackService(LanbezaApplication application)
    {
        this.eventBus = application.eventBus;
        this.executor = application.executor;
        this.handler = new Handler(Looper.getMainLooper());
        this.progressTask = new ProgressTask(this);
        this.onTick = () -> {
            LanbezaEvent event = new LanbezaEvent(LanbezaEvent.Type.PlayPosition);
            // Reads position once per tick; a write that lands after this read shows on the next
            // tick.
            event.position = position;
            eventBus.post(event);
        };
        this.onStop = () -> {
            // Reset before posting, so the last PlayPosition reports 0 and the bar goes back to
            // the start.
            position = 0;
            onTick.run();
        };
    }
}
