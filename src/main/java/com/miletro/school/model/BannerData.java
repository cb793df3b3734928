/*
 * Parcelable banner bean: writeToParcel writes type, href and img_url as strings, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order. getImageURL hands
 * img_url to code that works with IImageData.
 */
package com.miletro.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.miletro.school.model.iface.IImageData;

/**
 * 轮播图：type 为 "repair" 时打开报修，"web" 时打开 href
 */
public class BannerData implements IImageData {
    private String type;
    private String href;
    private String img_url;

    public BannerData() {
    }

    /**
     * The read order must match the write order in writeToParcel exactly; swapping two reads would
     * silently swap the values of those fields.
     */
    protected BannerData(Parcel in) {
        type = in.readString();
        href = in.readString();
        img_url = in.readString();
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(href);
        dest.writeString(img_url);
    }

    /**
     * Zero, because no file descriptors are written.
     */
    @Override public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<BannerData> CREATOR = new Parcelable.Creator<BannerData>() {
        @Override public BannerData createFromParcel(Parcel in) {
            return new BannerData(in);
        }

        @Override public BannerData[] newArray(int size) {
            return new BannerData[size];
        }
    };

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    @Override public String getImageURL() {
        return img_url;
    }
}
