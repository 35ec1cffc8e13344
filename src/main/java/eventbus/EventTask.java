package eventbus;

import com.quadatia.epic.concurrent.EventBus;

/**
 * Kind 1 runs on the bus thread: it keeps the event as the pending one and hands it to every
 * subscriber on that subscriber's executor; any other kind is one delivery to one handler.
 */
public final class EventTask implements Runnable {

    public final Object target;
    public final Object event;
    public final int kind;

    public EventTask(Object target, Object event, int kind) {
        this.target = target;
        this.event = event;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Kind 1 expects the bus as its target and any other kind expects a handler; a wrong
        // pairing fails with ClassCastException.
        if (kind == 1) {
            EventBus bus = (EventBus) target;
            bus.pendingEvent = event;
            for (Object o : bus.subscribers) {
                Subscription subscription = (Subscription) o;
                // Each delivery is a task of its own, run by that subscriber's executor rather
                // than by the bus thread.
                subscription.executor.execute(new EventTask(subscription.handler, event, 0));
            }
        } else {
            ((EventHandler) target).handle(event);
        }
    }
}
