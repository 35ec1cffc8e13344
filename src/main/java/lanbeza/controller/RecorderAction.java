/*
 * Carries one recorder or player step for executeGuarded, chosen by the action code. Code 0 starts
 * a recording, 1 and 2 pause and resume it, 3 stops it and 4 cancels it; 5 and 6 pause and resume
 * playback, and any other code stops playback. Recording is steered by setting the recording and
 * paused flags on the controller's AudioRecorder. Every branch returns Boolean.TRUE, so failures
 * reach executeGuarded only as exceptions.
 */
package lanbeza.controller;

import tasks.TaskRunnable;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.quadatia.epic.function.EpicSupplier;
import com.brameza.picorecorder.app.LanbezaApplication;

import fileio.FileOps;
import playback.AudioPlayer;
import playback.PlaybackService;
import recording.AudioRecorder;
import timing.TimeSource;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class RecorderAction implements EpicSupplier
{
    public final int action;
    public final LanbezaController controller;

    public RecorderAction(LanbezaController controller, int action)
    {
        this.action = action;
        this.controller = controller;
    }

    @Override
    public Object get()
    {
        switch (action)
        {
            case 0:
            {
                LanbezaController c = controller;
                int timeSourceValue = TimeSource.value;
                long now = System.currentTimeMillis();
                Date date = new Date(now);
                // The pattern uses dots and a dash as separators, so no colon or slash enters the
                // file name.
                String pattern = "yyyy.MM.dd-HH.mm.ss";
                SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.getDefault());
                String format = formatter.format(date);
                String fileName = "record-" + format + ".mp3";
                c.logAction("recordStart: " + fileName);
                AudioRecorder recorder = c.recorder;
                String filePath = c.recordStore.pathOf(fileName);
                // The flags and the fresh params are written before Thread.start, which makes them
                // visible to the new thread.
                recorder.recording = true;
                // A recording stopped or cancelled while paused left this set.
                recorder.paused = false;
                recorder.params = c.createRecordParams();
                // Each start runs the capture on a new thread, given the recorder and the target
                // path; this method returns without waiting for it.
                TaskRunnable task = new TaskRunnable(recorder, filePath, 6);
                Thread thread = new Thread(task);
                thread.start();
                recorder.notifier.show("Start!");
                c.recordFile = new File(filePath);
                return Boolean.TRUE;
            }
            case 1:
            {
                LanbezaController c = controller;
                c.logAction("recordPause");
                AudioRecorder recorder = c.recorder;
                // Pause and resume only flip the paused flag; no thread is started or stopped
                // here.
                recorder.paused = true;
                recorder.notifier.show("Pause!");
                return Boolean.TRUE;
            }
            case 2:
            {
                LanbezaController c = controller;
                c.logAction("recordResume");
                AudioRecorder recorder = c.recorder;
                recorder.paused = false;
                recorder.notifier.show("Resume!");
                return Boolean.TRUE;
            }
            case 3:
            {
                LanbezaController c = controller;
                c.logAction("recordStop");
                AudioRecorder recorder = c.recorder;
                // Stop only clears the flag and does not wait for the capture thread before the
                // scan broadcast below.
                recorder.recording = false;
                recorder.notifier.show("Stop!");
                File recordFile = c.recordFile;
                if (recordFile != null)
                {
                    // Let the media scanner index the finished recording
                    String mediaScannerAction = "android.intent.action.MEDIA_SCANNER_SCAN_FILE";
                    Uri uri = Uri.fromFile(c.recordFile);
                    Intent intent = new Intent(mediaScannerAction, uri);
                    LanbezaApplication app = c.application;
                    app.sendBroadcast(intent);
                    // Clearing recordFile means a second stop without a new start sends no
                    // broadcast.
                    c.recordFile = null;
                }
                return Boolean.TRUE;
            }
            case 4:
            {
                LanbezaController c = controller;
                c.logAction("recordCancel");
                AudioRecorder recorder = c.recorder;
                recorder.recording = false;
                recorder.notifier.show("Stop!");
                File recordFile = c.recordFile;
                int fileOpsValue = FileOps.value;
                // isFile is false when the file does not exist, so delete runs only on an existing
                // regular file.
                boolean isFile = recordFile.isFile();
                if (isFile) {
                    recordFile.delete();
                }
                return Boolean.TRUE;
            }
            case 5:
            {
                LanbezaController c = controller;
                c.logAction("playPause");
                AudioPlayer player = c.player;
                // mediaPlayer is null after a play stop or a failed start; a call here then
                // throws, and executeGuarded catches it and keeps the previous state.
                player.mediaPlayer.pause();
                return Boolean.TRUE;
            }
            case 6:
            {
                LanbezaController c = controller;
                c.logAction("playResume");
                AudioPlayer player = c.player;
                player.mediaPlayer.start();
                return Boolean.TRUE;
            }
            default:
            {
                LanbezaController c = controller;
                c.logAction("playStop");
                AudioPlayer player = c.player;
                PlaybackService service = player.service;
                // cancel(false) lets a tick that is already running finish; one more onTick is
                // posted to the handler, and onStop follows 500 ms later.
                service.progressFuture.cancel(false);
                Handler handler = service.handler;
                Runnable onTick = service.onTick;
                handler.post(onTick);
                Runnable onStop = service.onStop;
                long delayMillis = 500;
                handler.postDelayed(onStop, delayMillis);
                player.mediaPlayer.stop();
                player.mediaPlayer.release();
                // The player is stopped and released before the field is nulled, so no later
                // branch reaches a released player.
                player.mediaPlayer = null;
                return Boolean.TRUE;
            }
        }
    }
}
