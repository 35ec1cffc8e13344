/*
 * Subscribes two handlers, each with its own single-thread executor, and posts 100 numbers. Each
 * handler must get all of them in post order, on one thread of its own. The bus's pendingEvent
 * field must hold the last post. Removing an equal Subscription from the subscribers collection
 * must stop deliveries to the removed handler.
 */
package eventbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quadatia.epic.concurrent.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class EventBusTest {

    @Test
    public void everySubscriberGetsEveryEventInPostOrderOnItsOwnExecutor() throws Exception {
        EventBus bus = new EventBus();
        // Single-thread executors keep each handler's events in order and on one thread.
        Executor first = Executors.newSingleThreadExecutor();
        Executor second = Executors.newSingleThreadExecutor();
        List<Object> firstEvents = Collections.synchronizedList(new ArrayList<>());
        List<Object> secondEvents = Collections.synchronizedList(new ArrayList<>());
        List<String> threads = Collections.synchronizedList(new ArrayList<>());
        // 100 events for each of the 2 subscribers.
        CountDownLatch done = new CountDownLatch(200);
        // Kept in a variable so an equal Subscription can be built later to remove it.
        EventHandler<Object> firstHandler = event -> { firstEvents.add(event); threads.add("a" + Thread.currentThread().getName()); done.countDown(); };
        bus.subscribe(first, firstHandler);
        bus.subscribe(second, event -> { secondEvents.add(event); threads.add("b" + Thread.currentThread().getName()); done.countDown(); });

        List<Object> posted = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            posted.add(i);
            bus.post(i);
        }

        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(posted, firstEvents);
        assertEquals(posted, secondEvents);
        // The bus is expected to keep the last posted event here, 99.
        assertEquals(99, bus.pendingEvent);
        // each handler ran on one thread of its own executor only
        assertEquals(2, threads.stream().distinct().count());

        // an equal subscription removes the handler
        bus.subscribers.remove(new Subscription(first, firstHandler));
        CountDownLatch last = new CountDownLatch(1);
        bus.subscribe(first, event -> last.countDown());
        bus.post("x");
        assertTrue(last.await(5, TimeUnit.SECONDS));
        // Gives the removed handler time to receive "x" wrongly before its list is checked.
        Thread.sleep(100);
        assertEquals(Arrays.asList(posted.toArray()), firstEvents);
    }
}
