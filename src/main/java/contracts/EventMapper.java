package contracts;

import com.brameza.picorecorder.event.LanbezaEvent;

/**
 * Builds the reply to a command from the command and its action's result.
 */
public interface EventMapper
{
    /**
     * result is whatever the command's action returned, so its type depends on the command.
     */
    LanbezaEvent map(LanbezaEvent event, Object result);
}
