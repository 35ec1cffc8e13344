/*
 * Replies to any event with a fresh one of the constructor's type.
 */
package mappers;

import com.brameza.picorecorder.event.LanbezaEvent;

import contracts.EventMapper;

/**
 * Replies with a new event of a fixed type.
 */
public final class TypeMapper implements EventMapper
{
    public final LanbezaEvent.Type type;
    public final int kind;

    public TypeMapper(LanbezaEvent.Type type, int kind)
    {
        this.type = type;
        this.kind = kind;
    }

    @Override
    public LanbezaEvent map(LanbezaEvent event, Object result)
    {
        // Nothing from the incoming event or the result is copied, so no position or message is
        // set on the reply.
        return new LanbezaEvent(type);
    }
}
