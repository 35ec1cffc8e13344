package eventbus;

import java.util.Objects;
import java.util.concurrent.Executor;

/**
 * A handler with the executor it is called on; equal when both are equal, so the same pair can
 * be removed with a new instance.
 */
public final class Subscription {

    public final Executor executor;
    public final EventHandler handler;

    public Subscription(Executor executor, EventHandler handler) {
        this.executor = executor;
        this.handler = handler;
    }

    @Override
    public boolean equals(Object o) {
        // Both fields must be non-null, since equals dereferences them; hashCode accepts null.
        return o instanceof Subscription && ((Subscription) o).executor.equals(executor)
                && ((Subscription) o).handler.equals(handler);
    }

    @Override
    public int hashCode() { return Objects.hash(executor, handler); }
}
