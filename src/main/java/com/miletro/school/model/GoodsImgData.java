/*
 * Wraps a single image URL as an IImageData that can be parcelled; getUrl and getImageURL both
 * return the same field, and the Parcel holds only that one string.
 */
package com.miletro.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.miletro.school.model.iface.IImageData;

/**
 * 商品封面图
 */
public class GoodsImgData implements IImageData {
    private String url;

    public GoodsImgData() {
    }

    /**
     * Reads the single string writeToParcel wrote; a null url round-trips as null.
     */
    protected GoodsImgData(Parcel in) {
        url = in.readString();
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }

    @Override public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<GoodsImgData> CREATOR = new Parcelable.Creator<GoodsImgData>() {
        @Override public GoodsImgData createFromParcel(Parcel in) {
            return new GoodsImgData(in);
        }

        @Override public GoodsImgData[] newArray(int size) {
            return new GoodsImgData[size];
        }
    };

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override public String getImageURL() {
        return url;
    }
}
