/*
 * Shared by the controller tests. The constructor subscribes with Runnable::run, so every event
 * delivered after it is recorded in delivery order. count and last lock the synchronized list
 * while they read it. command posts an event and polls until its reply's count grows, and await
 * runs the main looper between polls. drain queues a marker task on each executor in turn and
 * waits for it to run.
 */
package lanbeza.controller;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brameza.picorecorder.app.LanbezaApplication;
import com.brameza.picorecorder.event.LanbezaEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** The started application with every event its bus delivers, in order. */
final class Probe {
    final LanbezaApplication app = (LanbezaApplication) RuntimeEnvironment.getApplication();
    /**
     * A synchronized list still needs its lock held during iteration, which count and last take.
     */
    final List<LanbezaEvent> events = Collections.synchronizedList(new ArrayList<>());

    Probe() {
        // Only events delivered after this subscription are recorded, so a Probe must exist before
        // anything is posted.
        app.eventBus.subscribe(Runnable::run, e -> events.add((LanbezaEvent) e));
    }

    LanbezaEvent post(LanbezaEvent.Type type, long position, String message) {
        LanbezaEvent event = new LanbezaEvent(type);
        event.position = position;
        event.message = message;
        app.eventBus.post(event);
        return event;
    }

    int count(LanbezaEvent.Type type) {
        synchronized (events) {
            return (int) events.stream().filter(e -> e.type == type).count();
        }
    }

    LanbezaEvent last(LanbezaEvent.Type type) {
        synchronized (events) {
            LanbezaEvent found = null;
            // Each match overwrites the last, so the latest one is returned, or null if none was
            // seen.
            for (LanbezaEvent e : events) if (e.type == type) found = e;
            return found;
        }
    }

    /** Posts and waits until the reply's count grows. */
    void command(LanbezaEvent.Type type, long position, String message, LanbezaEvent.Type reply) throws Exception {
        // Counted before posting, so a reply already seen cannot satisfy the wait.
        int before = count(reply);
        post(type, position, message);
        await(() -> count(reply) > before);
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 polls 10 ms apart, about 5 seconds, running main-looper tasks between checks.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Waits until the bus, the controller and the bus again have run everything given so far. */
    void drain() throws InterruptedException {
        // A marker on an executor that runs its tasks in order completes only after the work
        // queued ahead of it. The bus is visited twice so replies the controller posts back are
        // delivered too.
        for (Executor executor : new Executor[] {app.eventBus.executor, app.executor, app.eventBus.executor}) {
            CountDownLatch done = new CountDownLatch(1);
            executor.execute(done::countDown);
            assertTrue(done.await(5, TimeUnit.SECONDS));
        }
    }
}
