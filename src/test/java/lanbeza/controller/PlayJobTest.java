/*
 * Plays an empty file that ShadowMediaPlayer reports as 10000 ms long. setUp starts it from the
 * play button of its row on the main screen and waits for the Playing, PlayStart and PlayDuration
 * events. The tests then move the fake main-looper clock to drive playback. They send commands
 * through Probe and read the PlayPosition ticks to check pause, resume, seek, clamped skips, stop
 * and the end of the recording.
 */
package lanbeza.controller;

import static com.brameza.picorecorder.event.LanbezaEvent.Type.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.brameza.picorecorder.R;
import com.brameza.picorecorder.activity.MainActivity;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import states.DictaphoneState;

@RunWith(RobolectricTestRunner.class)
public class PlayJobTest {

    static final String NAME = "record-2024.01.02-03.04.05.mp3";
    Probe probe;

    @Before
    public void setUp() throws Exception {
        probe = new Probe();
        // An empty file is enough, as the shadow player takes its duration from the media info
        // below: 10000 ms and no preparation delay.
        String path = probe.app.recordStore.pathOf(NAME);
        new FileOutputStream(path).close();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(10000, 0));
        // The user's way in: the play button of the record's row on the main screen.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.clipsList);
        // The list fills asynchronously, so the test waits for the one record before using its
        // row.
        Probe.await(() -> list.getCount() == 1);
        list.getAdapter().getView(0, null, list).findViewById(R.id.listItem_btnPlay).performClick();
        Probe.await(() -> probe.count(Playing) == 1);
        assertEquals(NAME, probe.last(PlayStart).message);
        Probe.await(() -> probe.count(PlayDuration) == 1);
        assertEquals(10000, probe.last(PlayDuration).position);
    }

    /**
     * The shadow player's position follows the fake clock, so idling for ms moves playback forward
     * by that much.
     */
    static void play(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The open main screen's animations may move the fake clock a few frames on. */
    void awaitPosition(long position) throws Exception {
        // A tick in [position, position + 300) passes, for example 2000 to 2299 after playing 2000
        // ms.
        Probe.await(() -> probe.last(PlayPosition) != null && probe.last(PlayPosition).position >= position
                && probe.last(PlayPosition).position < position + 300);
    }

    @Test
    public void playsPausesResumesSeeksAndStops() throws Exception {
        assertEquals(DictaphoneState.PLAYING, probe.app.controller.state);
        play(2000);
        awaitPosition(2000);

        probe.command(PlayPause, 0, null, PlayPaused);
        assertEquals(DictaphoneState.PLAY_PAUSED, probe.app.controller.state);
        // The player's own position at the pause is what every later tick must repeat.
        long at = probe.app.controller.player.mediaPlayer.getCurrentPosition();
        play(3000);
        int ticks = probe.count(PlayPosition);
        // Waits for at least two new ticks, proving the ticks go on while paused without moving.
        Probe.await(() -> probe.count(PlayPosition) > ticks + 1);
        assertEquals(at, probe.last(PlayPosition).position);

        probe.command(PlayResume, 0, null, Playing);
        play(1000);
        awaitPosition(at + 1000);

        probe.command(PlaySeek, 7000, null, PlaySeeked);
        assertEquals(7000, probe.last(PlaySeeked).position);
        awaitPosition(7000);

        // Stop is expected to release the player and set the field to null.
        probe.command(PlayStop, 0, null, Stopped);
        assertEquals(DictaphoneState.STOPPED, probe.app.controller.state);
        assertNull(probe.app.controller.player.mediaPlayer);
        // the last tick, then the position back to 0
        play(500);
        // After stop, the last tick is expected to report position 0.
        awaitPosition(0);
    }

    @Test
    public void aRecordThatCannotBeOpenedLeavesPlaybackStopped() throws Exception {
        // setUp left a record playing, so it is stopped first.
        probe.command(PlayStop, 0, null, Stopped);
        probe.post(PlayStart, 0, "record-missing.mp3");
        probe.drain();
        assertEquals(DictaphoneState.STOPPED, probe.app.controller.state);
        // Only setUp's Playing is counted, so the missing record produced no new one.
        assertEquals(1, probe.count(Playing));
        assertNull(probe.app.controller.player.mediaPlayer);
    }

    @Test
    public void skipsAreClampedToTheRecording() throws Exception {
        play(3000);
        // After about 3000 ms, -5000 would give -2000, which is clamped to 0.
        probe.command(PlaySkip, -5000, null, PlaySkipped);
        assertEquals(0, probe.last(PlaySkipped).position);
        play(8000);
        // From about 8000, +5000 would give 13000, which is clamped to the 10000 duration.
        probe.command(PlaySkip, 5000, null, PlaySkipped);
        assertEquals(10000, probe.last(PlaySkipped).position);
    }

    @Test
    public void theEndOfTheRecordingStopsPlayback() throws Exception {
        int stops = probe.count(Stopped);
        // Playing past the 10000 ms end; the single PlayStop must come from the app itself, as
        // this test posts none.
        play(10000);
        Probe.await(() -> probe.count(Stopped) > stops);
        assertEquals(1, probe.count(PlayStop));
        assertEquals(DictaphoneState.STOPPED, probe.app.controller.state);
        assertNull(probe.app.controller.player.mediaPlayer);
    }
}
