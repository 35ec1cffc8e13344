package q1;

import atom.client.AtomClient;

import com.quadatia.andes.app.AndesApplication;
import com.quadatia.andes.atom.storage.AtomStorage;
import com.quadatia.andes.log.AndesLogger;
import com.quadatia.epic.atom.dto.AnalyticsEventTrack;

/**
 * The atom logger: queues track entries in the storage; its task (b_2) uploads the queue.
 */
public final class a_2 {

    public static final AndesLogger a = new AndesLogger(a_2.class);

    public final AndesApplication b;
    public final AtomStorage c;
    public final AtomClient d;

    public a_2(final AndesApplication app, final AtomStorage storage, final s1.a_2 options) {
        this.b = app;
        this.c = storage;
        this.d = new AtomClient();
    }

    /**
     * Queues the entry as a track event; it goes with the task's next upload.
     */
    public void b(final String action) {
        c.add(new AnalyticsEventTrack(System.currentTimeMillis(), b.storageGen.deviceId(), b.getPackageName(), action));
    }
}
