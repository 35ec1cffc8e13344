/*
 * Boots the recorder app inside Robolectric on this machine and reports what its main screen looks
 * like. main starts an AtomServer, publishes its base URL as a system property and has JUnitCore
 * run Screen. Screen wires fake audio input and media lengths into Robolectric's shadows, builds
 * MainActivity, waits for queued work, prints the visible controls and writes a PNG. The process
 * exit code follows the JUnit result.
 */
package com.brameza.picorecorder.launch;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import atomserver.AtomServer;

import com.brameza.picorecorder.R;
import com.brameza.picorecorder.activity.MainActivity;
import com.brameza.picorecorder.app.LanbezaApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The program's start on this machine, with Robolectric as the Android host: main starts the
 * analytics stand-in and points the app at it, then Screen lets Robolectric create the
 * application and start MainActivity, prints what the screen shows and saves it as
 * target/main-screen.png. Not a test: JUnit is only the way into Robolectric's sandbox.
 */
public final class Launcher {

    public static void main(String[] args) throws IOException {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        AtomServer server = new AtomServer(0);
        server.start();
        // Set before JUnitCore runs Screen, so the property already exists when Robolectric
        // creates the application.
        System.setProperty("atom.baseUrl", server.baseUrl());
        // JUnitCore does not throw on a failing test; failures are collected in the Result and
        // printed to stderr below.
        Result result = new JUnitCore().run(Screen.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // The count is read before stop(), while the server still holds its recorded events.
        System.out.println("analytics stand-in received " + server.events("/analytics/start").size() + " start report(s)");
        server.stop();
        // System.exit ends the JVM even if sandbox or server threads are still alive; 0 only when
        // every test passed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * NATIVE graphics makes draw() paint real pixels into the bitmap, and the qualifiers give a
     * 360 by 640 dp screen.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    public static final class Screen {

        @Test
        public void start() throws Exception {
            // The cast holds only while the manifest names LanbezaApplication as the application
            // class.
            LanbezaApplication app = (LanbezaApplication) RuntimeEnvironment.getApplication();
            // The host's part: a microphone (a 440 Hz tone at the pace of its sample rate) and
            // the players' media info (the length of the recorded MP3).
            ShadowAudioRecord.setSourceProvider(record -> new Tone(record.getSampleRate()));
            // A source is matched to a file in the record store by comparing DataSource values
            // built from each file's path.
            ShadowMediaPlayer.setMediaInfoProvider(source -> {
                // listFiles gives null when the directory is missing, which the loop treats as no
                // files.
                File[] files = app.recordStore.directory.listFiles();
                for (File file : files == null ? new File[0] : files) {
                    if (DataSource.toDataSource(file.getPath()).equals(source)) {
                        return new ShadowMediaPlayer.MediaInfo(mp3Duration(file), 0);
                    }
                }
                return null;
            });
            // setup() takes the activity through create, start, resume and making it visible, so
            // its views are laid out before printing.
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            settle();
            print(activity);
            save(activity.getWindow().getDecorView(), new File(System.getProperty("user.dir"), "target/main-screen.png"));
        }
    }

    /** Lets the bus, the app executor and the main looper hand their events on. */
    static void settle() throws InterruptedException {
        // Twenty rounds of 50 ms give background threads about one second to post work; each
        // idle() then runs what reached the main looper.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void print(MainActivity activity) {
        Toolbar toolbar = activity.findViewById(R.id.base_toolbar);
        System.out.println("toolbar title: " + toolbar.getTitle());
        Menu menu = toolbar.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            // Hidden items are skipped, so only the menu the user would see is printed.
            if (item.isVisible()) {
                System.out.println("menu item: " + activity.getResources().getResourceEntryName(item.getItemId()) + " \"" + item.getTitle() + "\"");
            }
        }
        System.out.println("status time: " + ((TextView) activity.findViewById(R.id.statusText)).getText());
        printGroup(activity, "recording controls", R.id.recordingControlsLay, R.id.recordButton, R.id.recordStopButton, R.id.recordCancelButton);
        printGroup(activity, "playback controls", R.id.playbackControlsLay, R.id.playRewindButton, R.id.playPauseButton, R.id.playForwardButton, R.id.playStopButton);
        ListView list = activity.findViewById(R.id.clipsList);
        System.out.println("recordings: " + list.getCount() + (list.isEnabled() ? "" : " (list disabled)"));
        // Rows are built fresh from the adapter with no view to reuse; a row without a date view
        // prints a blank line.
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView date = row.findViewById(R.id.listItem_txtDate);
            TextView duration = row.findViewById(R.id.listItem_txtDuration);
            System.out.println("  " + (date == null ? "" : date.getText() + "  " + duration.getText()));
        }
    }

    static void printGroup(MainActivity activity, String name, int id, int... buttons) {
        System.out.println(name + ": " + (activity.findViewById(id).getVisibility() == View.VISIBLE ? "shown" : "hidden"));
        for (int buttonId : buttons) {
            Button button = activity.findViewById(buttonId);
            System.out.println("  button \"" + button.getText() + "\" " + (button.isEnabled() ? "enabled" : "disabled")
                    + (button.getCompoundDrawables()[1] == null ? ", no icon" : ", with icon"));
        }
    }

    static void save(View root, File file) throws IOException {
        // Needs a laid-out view: a width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved: " + file);
    }

    /** Length in ms of a constant-bit-rate MP3 (as recorded), from its size and first frame. */
    static int mp3Duration(File file) {
        // Bitrates in kbps, indexed by the 4-bit field in the header's third byte.
        int[] mpeg1 = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
        int[] mpeg2 = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
        try (InputStream in = Files.newInputStream(file.toPath())) {
            // The first three header bytes; the upper four bits of the third are the bitrate
            // index.
            int sync = in.read(), version = in.read(), bitrateIndex = in.read() >> 4;
            // A file that does not start with the expected frame header is reported as 0 ms.
            if (sync != 0xFF || (version & 0xE6) != 0xE2) {
                return 0;
            }
            // kbps are bits per ms; version bits 11 are MPEG-1, the others MPEG-2 and 2.5.
            return (int) (file.length() * 8 / ((version >> 3 & 3) == 3 ? mpeg1 : mpeg2)[bitrateIndex]);
        } catch (Exception e) {
            // A read error, an index of 0 (division by zero) or 15 (past the table's end) all end
            // here as 0.
            return 0;
        }
    }

    /** A steady 440 Hz tone, delivered no faster than a microphone would. */
    static final class Tone implements ShadowAudioRecord.AudioRecordSource {
        final int rate;
        /**
         * Keeps counting across calls, so the sine wave continues without a jump between buffers.
         */
        long sample;

        Tone(int rate) {
            this.rate = rate;
        }

        @Override
        public int readInShortArray(short[] data, int offset, int size, boolean isBlocking) {
            for (int i = 0; i < size; i++, sample++) {
                // Peak 8000 of the 16-bit range; at 44100 Hz one 440 Hz period spans about 100
                // samples.
                data[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * sample / rate));
            }
            try {
                // Sleeps as long as the samples would take to arrive, e.g. 4410 samples at 44100
                // Hz wait 100 ms; integer division rounds short buffers down.
                Thread.sleep(size * 1000L / rate);
            } catch (InterruptedException e) {
                // The interrupt flag is restored, and the buffer still counts as filled.
                Thread.currentThread().interrupt();
            }
            return size;
        }
    }
}
