/*
 * Mutable, parcelable event with a type and optional message, position and count payloads. The
 * type is written as its ordinal, with -1 standing for null, followed by the other fields in a
 * fixed order. Unparcelling is delegated to the creator object assigned to CREATOR.
 */
package com.brameza.picorecorder.event;

import android.os.Parcel;
import android.os.Parcelable;

public class LanbezaEvent implements Parcelable {

    public static final Creator<LanbezaEvent> CREATOR = new androidx.activity.result.LanbezaEventCreator(2);
    public Type type;
    public String message;
    public long position;
    public int count;

    public LanbezaEvent(Type type) {
        this.type = type;
    }

    public LanbezaEvent() {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        Type type = this.type;
        // Writing the ordinal ties parcelled data to the enum's declaration order. For example,
        // Recording is written as 1 and Stopped as 0.
        dest.writeInt(type == null ? -1 : type.ordinal());
        dest.writeString(this.message);
        dest.writeLong(this.position);
        dest.writeInt(this.count);
    }

    /**
     * Reordering or inserting constants changes the ordinals that writeToParcel emits, so new
     * types belong at the end.
     */
    public enum Type {
        Stopped,
        Recording,
        RecordStart,
        RecordPause,
        RecordPaused,
        RecordResume,
        RecordResumed,
        RecordStop,
        RecordCancel,
        Playing,
        PlayStart,
        PlayPause,
        PlayPaused,
        PlayResume,
        PlayResumed,
        PlayStop,
        PlaySeek,
        PlaySeeked,
        PlaySkip,
        PlaySkipped,
        PlayDuration,
        PlayPosition,
        FileUpdate, StopwatchUpdate, AudioLevelUpdate,
    }
}
