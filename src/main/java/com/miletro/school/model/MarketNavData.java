/*
 * Holds a navigation entry's numeric id and name and can be passed in a Parcel. writeToParcel
 * writes id then name, and the Parcel constructor reads them in that same order, which CREATOR
 * uses to rebuild items or allocate arrays.
 */
package com.miletro.school.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 超市分类导航
 */
public class MarketNavData implements Parcelable {
    private int id;
    private String name;

    public MarketNavData() {
    }

    /**
     * Changing the field order on one side only would read the name from the id's bytes.
     */
    protected MarketNavData(Parcel in) {
        id = in.readInt();
        name = in.readString();
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
    }

    @Override public int describeContents() {
        return 0;
    }

    public static final Creator<MarketNavData> CREATOR = new Creator<MarketNavData>() {
        @Override public MarketNavData createFromParcel(Parcel in) {
            return new MarketNavData(in);
        }

        @Override public MarketNavData[] newArray(int size) {
            return new MarketNavData[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
