package q1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import atomserver.AtomServer;

import com.quadatia.andes.app.AndesApplication;
import com.quadatia.andes.atom.storage.AtomData;
import com.quadatia.epic.atom.dto.AnalyticsEvent;
import com.quadatia.epic.atom.dto.AnalyticsEventStart;
import com.quadatia.epic.atom.dto.AnalyticsEventTrack;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.stream.Collectors;

import mapping.Mappers;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app started against the analytics stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AtomUploadTest {

    private static final AtomServer server = new AtomServer(0);

    @BeforeClass
    public static void startServer() throws IOException {
        server.start();
        System.setProperty("atom.baseUrl", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("atom.baseUrl");
    }

    @Test
    public void uploadsStartReportAndTrackedThrowable() throws Exception {
        final AndesApplication app = started();
        app.track("MainActivity.record", new IllegalStateException("mic busy"));
        runTask(app);

        final AnalyticsEventStart start = (AnalyticsEventStart) received(app, "/analytics/start").get(0);
        assertEquals(app.getPackageName(), start.appId);
        assertEquals("en", start.language);
        assertEquals("US", start.country);
        final AnalyticsEventTrack track = (AnalyticsEventTrack) received(app, "/analytics/track").get(0);
        assertTrue(track.action, track.action.startsWith("MainActivity.record.throwable: mic busy\n"));
        final AtomData queue = queueOnDisk(app);
        assertTrue(queue.starts.isEmpty() && queue.tracks.isEmpty());
    }

    @Test
    public void failedSendKeepsBatchForNextRun() throws Exception {
        final AndesApplication app = started();
        server.stop();
        try {
            app.track("PlayController.play", new IOException("gone"));
            runTask(app);
            assertEquals(1, queueOnDisk(app).tracks.size());
        } finally {
            server.start();
        }
        runTask(app);

        assertEquals(1, received(app, "/analytics/track").size());
        assertTrue(queueOnDisk(app).tracks.isEmpty());
    }

    /** The app, once the upload task its onCreate started has run. */
    private static AndesApplication started() throws Exception {
        final AndesApplication app = (AndesApplication) RuntimeEnvironment.getApplication();
        app.executor.submit(() -> { }).get();
        return app;
    }

    /** Starts the logger's task as onCreate does and waits for it. */
    private static void runTask(final AndesApplication app) throws Exception {
        app.atom.logger.app.executor.execute(new AtomUploadTask(app.atom.logger));
        app.executor.submit(() -> { }).get();
    }

    private static List<AnalyticsEvent> received(final AndesApplication app, final String path) {
        final String deviceId = app.storageGen.deviceId();
        return server.events(path).stream().filter(e -> deviceId.equals(e.deviceId)).collect(Collectors.toList());
    }

    /** AtomStorage.yml after the writes queued so far. */
    private static AtomData queueOnDisk(final AndesApplication app) throws Exception {
        final FutureTask<Void> written = new FutureTask<>(() -> { }, null);
        app.atom.logger.storage.writeToDiskAsync(written);
        written.get();
        return Mappers.MAPPER.readValue(new File(app.getFilesDir(), "AtomStorage.yml"), AtomData.class);
    }
}
