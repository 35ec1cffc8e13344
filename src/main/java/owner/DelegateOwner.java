package owner;

/**
 * A screen that owns an ActivityDelegate.
 */
public interface DelegateOwner {
}
