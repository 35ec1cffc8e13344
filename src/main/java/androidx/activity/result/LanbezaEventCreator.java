package androidx.activity.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.brameza.picorecorder.event.LanbezaEvent;

/**
 * Parcel creator; kind 2 reads a LanbezaEvent back in the order writeToParcel writes it.
 */
public final class LanbezaEventCreator implements Parcelable.Creator<LanbezaEvent> {

    /**
     * Kept but not read here: every kind reads a LanbezaEvent.
     */
    public final int kind;

    public LanbezaEventCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public LanbezaEvent createFromParcel(Parcel source) {
        LanbezaEvent event = new LanbezaEvent();
        // The reads must keep writeToParcel's order: type, message, position, count.
        int type = source.readInt();
        // -1 stands for a null type
        event.type = type == -1 ? null : LanbezaEvent.Type.values()[type];
        event.message = source.readString();
        event.position = source.readLong();
        event.count = source.readInt();
        return event;
    }

    @Override
    public LanbezaEvent[] newArray(int size) {
        // The slots start as null.
        return new LanbezaEvent[size];
    }
}
