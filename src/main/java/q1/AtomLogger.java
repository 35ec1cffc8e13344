package q1;

import atom.client.AtomClient;

import com.quadatia.andes.app.AndesApplication;
import com.quadatia.andes.atom.storage.AtomStorage;
import com.quadatia.andes.log.AndesLogger;
import com.quadatia.epic.atom.dto.AnalyticsEventTrack;

/**
 * The atom logger: queues track entries in the storage; its task (AtomUploadTask) uploads the queue.
 */
public final class AtomLogger {

    /**
     * Public so the upload task logs under the same tag.
     */
    public static final AndesLogger log = new AndesLogger(AtomLogger.class);

    public final AndesApplication app;
    public final AtomStorage storage;
    public final AtomClient client;

    public AtomLogger(final AndesApplication app, final AtomStorage storage, final s1.AtomOptions options) {
        this.app = app;
        this.storage = storage;
        // Each logger builds its own client; the upload task sends through it.
        this.client = new AtomClient();
    }

    /**
     * Queues the entry as a track event; it goes with the task's next upload.
     */
    public void track(final String action) {
        // The time is when the entry is queued, not when it is uploaded.
        storage.add(new AnalyticsEventTrack(System.currentTimeMillis(), app.storageGen.deviceId(), app.getPackageName(), action));
    }
}
