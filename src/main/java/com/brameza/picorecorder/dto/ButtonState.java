/*
 * Parcelable description of one control button. It holds a label, two image resource ints, the
 * event type the button sends and an enabled flag. writeToParcel and the Parcel constructor handle
 * the fields in the same order, so any new field must be added at the same position in both.
 */
package com.brameza.picorecorder.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.brameza.picorecorder.event.LanbezaEvent;

public class ButtonState implements Parcelable {

    /**
     * Unparcelling goes through the Parcel constructor. newArray only allocates an empty array.
     */
    public static final Creator<ButtonState> CREATOR = new Creator<ButtonState>() {
        @Override
        public ButtonState createFromParcel(Parcel in) {
            return new ButtonState(in);
        }

        @Override
        public ButtonState[] newArray(int size) {
            return new ButtonState[size];
        }
    };
    private final String text;
    private final int image;
    private final int imageSmall;
    private final LanbezaEvent.Type eventType;
    private final boolean enabled;

    public ButtonState(String text, int image, int imageSmall, LanbezaEvent.Type eventType, boolean enabled) {
        this.text = text;
        this.image = image;
        this.imageSmall = imageSmall;
        this.eventType = eventType;
        this.enabled = enabled;
    }

    /**
     * The reads must follow the write order exactly: text, image, imageSmall, event name, enabled
     * byte. A mismatch would shift every later value.
     */
    public ButtonState(Parcel in) {
        this.text = in.readString();
        this.image = in.readInt();
        this.imageSmall = in.readInt();
        // The event type travels by constant name, so reordering the enum is harmless. Renaming a
        // constant makes valueOf throw IllegalArgumentException.
        this.eventType = LanbezaEvent.Type.valueOf(in.readString());
        this.enabled = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public LanbezaEvent.Type getEventType() {
        return eventType;
    }

    public int getImage() {
        return image;
    }

    public int getImageSmall() {
        return imageSmall;
    }

    public String getText() {
        return text;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
        dest.writeInt(this.image);
        dest.writeInt(this.imageSmall);
        // A null eventType would throw NullPointerException here, so a button state must always
        // carry a type.
        dest.writeString(this.eventType.name());
        // The boolean is written as byte 1 or 0 and read back as true for any non-zero byte.
        dest.writeByte((byte) (this.enabled ? 1 : 0));
    }
}
