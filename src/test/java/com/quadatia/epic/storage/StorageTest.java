/*
 * Checks three disk-backed stores in a temporary folder. Each writes its .yml file with defaults
 * as soon as it is constructed. The values set on it must come back in new store objects once its
 * asynchronous writes have finished. An unreadable file is expected to be logged and left
 * untouched while defaults are used. EnumLookup is checked to match on both value and type.
 */
package com.quadatia.epic.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brameza.picorecorder.media.param.BitRate;
import com.brameza.picorecorder.storage.LanbezaStorage;
import com.quadatia.andes.atom.storage.AtomStorage;
import com.quadatia.andes.i18n.AndesLocale;
import com.quadatia.andes.storage.CyboStorage;
import com.quadatia.epic.atom.dto.AnalyticsEventTrack;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import lookup.EnumLookup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    @Rule public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes are asynchronous, so each flush waits up to 5 seconds for its completion callback.
     */
    private static void flush(DiskBackedStore<?> store) throws InterruptedException {
        CountDownLatch written = new CountDownLatch(1);
        store.writeToDiskAsync(written::countDown);
        assertTrue(written.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void storesWriteDefaultsAndReadBackWhatWasStored() throws Exception {
        File dir = folder.newFolder();
        CyboStorage cybo = new CyboStorage(dir);
        LanbezaStorage settings = new LanbezaStorage(dir);
        AtomStorage atom = new AtomStorage(dir);
        // Only constructors have run so far, so the files must come from the defaults being
        // written.
        for (String name : new String[] {"CyboStorage.yml", "LanbezaStorage.yml", "AtomStorage.yml"}) {
            assertTrue(name, new File(dir, name).isFile());
        }
        assertEquals(AndesLocale.English, cybo.locale());
        assertEquals(0L, cybo.runCount());
        assertEquals(Integer.valueOf(44100), settings.sampleRate());
        assertEquals(Integer.valueOf(96), settings.mp3BitRate());
        assertEquals(Integer.valueOf(5), settings.mp3Quality());

        cybo.locale(AndesLocale.Spanish);
        cybo.runCountInc();
        settings.sampleRate(22050);
        settings.mp3BitRate(128);
        settings.mp3Quality(7);
        atom.add(new AnalyticsEventTrack(1L, "device", "app", "action"));
        flush(cybo);
        flush(settings);
        flush(atom);
        // The writes run on a daemon thread, which never keeps the process from ending.
        AtomicBoolean daemon = new AtomicBoolean();
        // The flush after this write waits for its own callback, so by then this callback is
        // expected to have set the flag.
        settings.writeToDiskAsync(() -> daemon.set(Thread.currentThread().isDaemon()));
        flush(settings);
        assertTrue(daemon.get());

        CyboStorage cyboReread = new CyboStorage(dir);
        LanbezaStorage settingsReread = new LanbezaStorage(dir);
        AtomStorage atomReread = new AtomStorage(dir);
        assertEquals(AndesLocale.Spanish, cyboReread.locale());
        assertEquals(1L, cyboReread.runCount());
        // The install time is kept as stored, not set again when the file is read back.
        assertEquals(cybo.installedTs(), cyboReread.installedTs());
        assertEquals(Integer.valueOf(22050), settingsReread.sampleRate());
        assertEquals(Integer.valueOf(128), settingsReread.mp3BitRate());
        assertEquals(Integer.valueOf(7), settingsReread.mp3Quality());
        assertEquals(1, atomReread.tracks().size());
        assertEquals("action", atomReread.tracks().iterator().next().action);
    }

    @Test
    public void unreadableFileIsReportedAndKeptWhileDefaultsAreUsed() throws Exception {
        File dir = folder.newFolder();
        File file = new File(dir, "LanbezaStorage.yml");
        // A list that never closes, so the YAML cannot be parsed.
        Files.write(file.toPath(), "sampleRate: [not, a, number".getBytes());
        ShadowLog.clear();

        LanbezaStorage settings = new LanbezaStorage(dir);

        // The failure is logged under the store's tag, the default 44100 is used, and the bad file
        // is not overwritten.
        assertFalse(ShadowLog.getLogsForTag("LanbezaStorage").isEmpty());
        assertEquals(Integer.valueOf(44100), settings.sampleRate());
        assertEquals("sampleRate: [not, a, number", new String(Files.readAllBytes(file.toPath())));
    }

    @Test
    public void enumLookupFindsByValueAndAnswersNullForUnknown() {
        // Lookup compares values with their type, so Integer 128 finds BR_128 while the string
        // "128" finds nothing.
        assertEquals(BitRate.BR_128, EnumLookup.byValue(BitRate.class, 128));
        assertEquals(AndesLocale.Thai, EnumLookup.byValue(AndesLocale.class, "th"));
        assertNull(EnumLookup.byValue(AndesLocale.class, "xx"));
        assertNull(EnumLookup.byValue(BitRate.class, "128"));
    }
}
