package lanbeza.controller;

import static com.brameza.picorecorder.event.LanbezaEvent.Type.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.brameza.picorecorder.event.LanbezaEvent;

import de.sciss.jump3r.lowlevel.LameDecoder;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.util.ReflectionHelpers;

import states.DictaphoneState;

@RunWith(RobolectricTestRunner.class)
public class RecordJobTest {

    static final int RATE = 44100;
    Probe probe;
    // the microphone: a 440 Hz tone, one buffer for each permit the test gives
    final Semaphore buffers = new Semaphore(0);
    final AtomicInteger misses = new AtomicInteger();
    double phase;

    @Before
    public void setUp() {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                try {
                    if (!buffers.tryAcquire(10, TimeUnit.MILLISECONDS)) {
                        misses.incrementAndGet();
                        return 0;
                    }
                } catch (InterruptedException e) {
                    return 0;
                }
                for (int i = 0; i < size; i++, phase += 2 * Math.PI * 440 / RATE) {
                    data[offset + i] = (short) (16000 * Math.sin(phase));
                }
                return size;
            }
        });
        probe = new Probe();
    }

    /** Gives n buffers of 0.5 s and waits until the recording loop has handled them all. */
    void speak(int n) throws Exception {
        buffers.release(n);
        Probe.await(() -> buffers.availablePermits() == 0);
        int seen = misses.get();
        Probe.await(() -> misses.get() > seen);
        probe.drain();
    }

    long recordedMs() {
        LanbezaEvent last = probe.last(StopwatchUpdate);
        return last == null ? 0 : last.position;
    }

    File[] records() {
        return probe.app.recordStore.directory.listFiles((dir, name) -> name.matches("record-.*\\.mp3"));
    }

    @Test
    public void recordsPausesResumesAndStopsToOneMp3OfTheRecordedTime() throws Exception {
        probe.command(RecordStart, 0, null, Recording);
        assertEquals(DictaphoneState.RECORDING, probe.app.controller.state);
        speak(2);
        assertEquals(1000, recordedMs());
        int level = probe.last(AudioLevelUpdate).count;
        assertTrue("level " + level, level > 40 && level <= 50);

        probe.command(RecordPause, 0, null, RecordPaused);
        speak(2);
        assertEquals("no samples while paused", 1000, recordedMs());

        probe.command(RecordResume, 0, null, Recording);
        speak(2);
        assertEquals(2000, recordedMs());

        probe.command(RecordStop, 0, null, Stopped);
        Probe.await(() -> probe.count(FileUpdate) == 1);
        assertEquals(DictaphoneState.STOPPED, probe.app.controller.state);
        File[] files = records();
        assertEquals(1, files.length);
        assertTrue(shadowOf(probe.app).getBroadcastIntents().stream().anyMatch(scan ->
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(scan.getAction()) && Uri.fromFile(files[0]).equals(scan.getData())));

        // decodes to 2 s of the tone
        short[] pcm = decode(files[0]);
        assertEquals(2000, pcm.length * 1000L / RATE, 30);
        double i = 0, q = 0, energy = 0;
        for (int n = pcm.length / 4; n < pcm.length * 3 / 4; n++) {
            double w = 2 * Math.PI * 440 * n / RATE;
            i += pcm[n] * Math.cos(w);
            q += pcm[n] * Math.sin(w);
            energy += pcm[n] * (double) pcm[n];
        }
        assertTrue((i * i + q * q) * 4 / pcm.length / energy > 0.95);
    }

    @Test
    public void cancelDeletesTheFile() throws Exception {
        probe.command(RecordStart, 0, null, Recording);
        speak(1);
        assertEquals(1, records().length);
        probe.command(RecordCancel, 0, null, Stopped);
        Probe.await(() -> probe.count(FileUpdate) == 1);
        assertEquals(0, records().length);
        assertEquals(DictaphoneState.STOPPED, probe.app.controller.state);
    }

    @Test
    public void settingsStoredAfterStartReachTheNextRecording() throws Exception {
        // stored as the settings screen stores its picks, while the controller already stands
        probe.app.storage.sampleRate(22050);
        probe.app.storage.mp3Quality(7);
        probe.app.storage.mp3BitRate(64);
        probe.command(RecordStart, 0, null, Recording);
        speak(1);
        probe.command(RecordStop, 0, null, Stopped);
        Probe.await(() -> probe.count(FileUpdate) == 1);

        // the first frame header: MPEG-2 (22050 Hz is its sample rate index 0), bit rate index 8 = 64 kbps
        byte[] header = Arrays.copyOf(Files.readAllBytes(records()[0].toPath()), 4);
        assertEquals("sync", 0x7FF, (header[0] & 255) << 3 | (header[1] & 255) >> 5);
        assertEquals("MPEG-2", 2, header[1] >> 3 & 3);
        assertEquals("22050 Hz", 0, header[2] >> 2 & 3);
        assertEquals("64 kbps", 8, header[2] >> 4 & 15);
    }

    static short[] decode(File file) throws Exception {
        LameDecoder decoder = new LameDecoder(file.getPath());
        ByteBuffer frame = ByteBuffer.allocate(1 << 16);
        short[] pcm = new short[0];
        while (true) {
            decoder.decode(frame, true);
            int size = ReflectionHelpers.getField(decoder, "wavsize");
            if (size == pcm.length) {
                return pcm;
            }
            short[] more = Arrays.copyOf(pcm, size);
            for (int n = pcm.length; n < size; n++) {
                more[n] = (short) ((frame.get(2 * (n - pcm.length)) & 255) | frame.get(2 * (n - pcm.length) + 1) << 8);
            }
            pcm = more;
        }
    }
}
