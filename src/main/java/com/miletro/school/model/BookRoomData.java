/*
 * Parcelable that carries no state: the Parcel constructor and writeToParcel are both empty, so an
 * instance comes back from a parcel as a fresh object with nothing restored.
 */
package com.miletro.school.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 预订：房型
 */
public class BookRoomData implements Parcelable {
    public BookRoomData() {
    }

    protected BookRoomData(Parcel in) {
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
    }

    @Override public int describeContents() {
        return 0;
    }

    public static final Creator<BookRoomData> CREATOR = new Creator<BookRoomData>() {
        @Override public BookRoomData createFromParcel(Parcel in) {
            return new BookRoomData(in);
        }

        @Override public BookRoomData[] newArray(int size) {
            return new BookRoomData[size];
        }
    };
}
