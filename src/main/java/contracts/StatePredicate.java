package contracts;

import states.DictaphoneState;

/**
 * A guard: answers Boolean.TRUE when a command may run in the given state.
 */
public interface StatePredicate
{
    /**
     * Answer Boolean.TRUE to allow. Refuse with Boolean.FALSE rather than null.
     */
    Object apply(DictaphoneState state);
}
