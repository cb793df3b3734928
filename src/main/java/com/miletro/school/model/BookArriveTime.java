/*
 * Parcelable with no fields: writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so any field added must be written and read in the same order in both.
 */
package com.miletro.school.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 预订：到店时间
 */
public class BookArriveTime implements Parcelable {
    public BookArriveTime() {
    }

    protected BookArriveTime(Parcel in) {
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
    }

    @Override public int describeContents() {
        return 0;
    }

    public static final Creator<BookArriveTime> CREATOR = new Creator<BookArriveTime>() {
        @Override public BookArriveTime createFromParcel(Parcel in) {
            return new BookArriveTime(in);
        }

        @Override public BookArriveTime[] newArray(int size) {
            return new BookArriveTime[size];
        }
    };
}
