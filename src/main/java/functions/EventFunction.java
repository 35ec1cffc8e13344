package functions;

import com.brameza.picorecorder.event.LanbezaEvent;

import contracts.EventMapper;
import contracts.StatePredicate;
import states.DictaphoneState;

/**
 * The controller's guards and reply mappers. Guards: 1 record start and 7 play start (STOPPED),
 * 5 record pause (RECORDING), 6 record resume (RECORD_PAUSED), 8 record stop and 9 record cancel
 * (RECORDING or RECORD_PAUSED), 10 play pause (PLAYING), 11 play resume (PLAY_PAUSED), 3 skip,
 * 12 play stop and 13 seek (PLAYING or PLAY_PAUSED). Mappers: 2 seek, 4 skip.
 */
public final class EventFunction implements StatePredicate, EventMapper
{
    public final int kind;

    public EventFunction(int kind)
    {
        this.kind = kind;
    }

    @Override
    public Object apply(DictaphoneState state)
    {
        // The Boolean returned is the guard's answer for this kind.
        switch (kind)
        {
            case 1:
            case 7:
                return state == DictaphoneState.STOPPED;
            case 5:
                return state == DictaphoneState.RECORDING;
            case 6:
                return state == DictaphoneState.RECORD_PAUSED;
            case 8:
            case 9:
                return state == DictaphoneState.RECORDING || state == DictaphoneState.RECORD_PAUSED;
            case 10:
                return state == DictaphoneState.PLAYING;
            case 11:
                return state == DictaphoneState.PLAY_PAUSED;
            default:
                // Any kind not listed above, including 3, 12 and 13, lands here.
                return state == DictaphoneState.PLAYING || state == DictaphoneState.PLAY_PAUSED;
        }
    }

    @Override
    public LanbezaEvent map(LanbezaEvent event, Object result)
    {
        // Seek replies with the position asked for, skip with the clamped position it went to.
        if (kind == 2)
        {
            LanbezaEvent reply = new LanbezaEvent(LanbezaEvent.Type.PlaySeeked);
            reply.position = event.position;
            return reply;
        }
        // Every kind but 2 maps to PlaySkipped.
        LanbezaEvent reply = new LanbezaEvent(LanbezaEvent.Type.PlaySkipped);
        // The result must be an Integer, or this throws ClassCastException.
        reply.position = (Integer) result;
        return reply;
    }
}
