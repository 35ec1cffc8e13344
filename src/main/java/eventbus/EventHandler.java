package eventbus;

/**
 * Receives the events of a bus it is subscribed to.
 */
public interface EventHandler<E> {
    /**
     * Called once per posted event, on the executor the handler was subscribed with.
     */
    void handle(E event);
}
