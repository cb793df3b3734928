/*
 * Pairs a jump type with a jump value and makes the pair Parcelable, so it can travel in a Parcel
 * on its own or nested inside MarketImageData. The Parcel constructor, reached through CREATOR,
 * reads the two strings in the order writeToParcel writes them; either may be null, since Parcel
 * string reads and writes accept null.
 */
package com.miletro.school.model;

import android.os.Parcel;
import android.os.Parcelable;

public class JumpData implements Parcelable {
    private String jump_type;
    private String jump_value;

    public JumpData() {
    }

    public JumpData(String jump_type, String jump_value) {
        this.jump_type = jump_type;
        this.jump_value = jump_value;
    }

    /**
     * Protected, so code outside this package builds instances from a Parcel through CREATOR
     * rather than directly.
     */
    protected JumpData(Parcel in) {
        this.jump_type = in.readString();
        this.jump_value = in.readString();
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(jump_type);
        dest.writeString(jump_value);
    }

    @Override public int describeContents() {
        return 0;
    }

    public static final Creator<JumpData> CREATOR = new Creator<JumpData>() {
        @Override public JumpData createFromParcel(Parcel in) {
            return new JumpData(in);
        }

        @Override public JumpData[] newArray(int size) {
            return new JumpData[size];
        }
    };

    public String getJump_type() {
        return jump_type;
    }

    public void setJump_type(String jump_type) {
        this.jump_type = jump_type;
    }

    public String getJump_value() {
        return jump_value;
    }

    public void setJump_value(String jump_value) {
        this.jump_value = jump_value;
    }
}
