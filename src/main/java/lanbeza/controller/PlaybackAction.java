/*
 * Carries one playback step for executeGuarded. The action code picks an absolute seek (0), a
 * relative skip (1) or, for any other code, starting playback of a stored record named by the
 * event's message. Each branch works on the controller's player and logs through logAction, and
 * the returned value is the result handed to the reply mapper.
 */
package lanbeza.controller;

import tasks.TaskRunnable;

import android.media.MediaPlayer;

import com.quadatia.epic.function.EpicSupplier;
import com.brameza.picorecorder.event.LanbezaEvent;

import playback.AudioPlayer;
import playback.CompletionListener;
import playback.PlaybackService;
import playback.ProgressTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class PlaybackAction implements EpicSupplier
{
    public final int action;
    public final LanbezaController controller;
    public final LanbezaEvent event;

    public PlaybackAction(LanbezaController controller, LanbezaEvent event, int action)
    {
        this.action = action;
        this.controller = controller;
        this.event = event;
    }

    @Override
    public Object get()
    {
        switch (action)
        {
            case 0:
            {
                LanbezaController c = controller;
                LanbezaEvent e = event;
                long position = e.position;
                c.logAction("playSeek");
                // The event's position is an absolute offset in milliseconds, narrowed to int
                // because MediaPlayer.seekTo takes an int.
                c.player.mediaPlayer.seekTo((int) position);
                return Boolean.TRUE;
            }
            case 1:
            {
                LanbezaController c = controller;
                LanbezaEvent e = event;
                // For a skip, the event's position is a signed offset from where playback is now,
                // not a target position.
                long offset = e.position;
                c.logAction("playSkip");
                AudioPlayer player = c.player;
                MediaPlayer mp = player.mediaPlayer;
                int oldPos = mp.getCurrentPosition();
                int position = (int) (oldPos + offset);
                PlaybackService service = player.service;
                int max = service.duration;
                // Clamp the new position to [0, duration]
                int clamped = 0;
                // For example, at 5000 ms a skip of -8000 gives -3000, which stays 0; at 58000 ms
                // a skip of 5000 against a service duration of 60000 gives 63000, which is cut to
                // 60000.
                if (position >= clamped) {
                    clamped = position;
                    if (position > max) {
                        clamped = max;
                    }
                }
                player.mediaPlayer.seekTo(clamped);
                // The clamped position, boxed as an Integer, is the result the skip mapper
                // receives.
                return clamped;
            }
            default:
            {
                LanbezaController c = controller;
                LanbezaEvent e = event;
                String message = e.message;
                c.logAction("playStart: " + message);
                String filename = c.recordStore.pathOf(message);
                AudioPlayer player = c.player;
                try
                {
                    // A new MediaPlayer is made for each start; prepare is synchronous, so start
                    // can follow at once.
                    player.mediaPlayer = new MediaPlayer();
                    CompletionListener listener = new CompletionListener(player);
                    player.mediaPlayer.setOnCompletionListener(listener);
                    player.mediaPlayer.setDataSource(filename);
                    player.mediaPlayer.prepare();

                    MediaPlayer mp = player.mediaPlayer;
                    mp.start();
                    PlaybackService service = player.service;
                    MediaPlayer mediaPlayer2 = player.mediaPlayer;
                    // The service is given the same player instance that the task submitted below
                    // also receives.
                    service.mediaPlayer = mediaPlayer2;

                    TaskRunnable task = new TaskRunnable(service, mediaPlayer2, 5);
                    ExecutorService executorService = service.executor;
                    executorService.submit(task);

                    ProgressTask command = service.progressTask;
                    TimeUnit timeUnit = TimeUnit.MILLISECONDS;
                    ScheduledExecutorService scheduledExecutorService = service.executor;
                    // The progress task runs at once and then 500 ms after each run ends; its
                    // future is kept so play stop can cancel it.
                    ScheduledFuture<?> future = scheduledExecutorService.scheduleWithFixedDelay(command, 0L, 500L, timeUnit);
                    service.progressFuture = future;

                }
                catch (Throwable throwable)
                {
                    AudioPlayer.logger.error("start", throwable);
                    // The player that could not start is released, and the rethrow lets
                    // executeGuarded keep the previous state and post no reply.
                    if (player.mediaPlayer != null) player.mediaPlayer.release();
                    player.mediaPlayer = null;
                    throw new RuntimeException(throwable);
                }
                return Boolean.TRUE;
            }
        }
    }
}
