/*
 * Parcelable pair of button states, primary and secondary, that travel together as nested
 * parcelables. They are written and read in that fixed order.
 */
package com.brameza.picorecorder.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class ExternalUiState implements Parcelable {

    public static final Creator<ExternalUiState> CREATOR = new Creator<ExternalUiState>() {
        @Override
        public ExternalUiState createFromParcel(Parcel in) {
            return new ExternalUiState(in);
        }

        @Override
        public ExternalUiState[] newArray(int size) {
            return new ExternalUiState[size];
        }
    };
    private final ButtonState primary;
    private final ButtonState secondary;

    public ExternalUiState(ButtonState primary, ButtonState secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Passing ButtonState's class loader lets the Parcel locate ButtonState.CREATOR. Reading
     * secondary first would swap the two buttons.
     */
    public ExternalUiState(Parcel in) {
        this.primary = in.readParcelable(ButtonState.class.getClassLoader());
        this.secondary = in.readParcelable(ButtonState.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ButtonState getPrimary() {
        return primary;
    }

    public ButtonState getSecondary() {
        return secondary;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null button is written as a null marker and comes back as null from readParcelable, so
        // both slots may be empty.
        dest.writeParcelable(this.primary, flags);
        dest.writeParcelable(this.secondary, flags);
    }
}
