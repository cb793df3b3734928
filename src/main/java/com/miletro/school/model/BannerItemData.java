/*
 * Parcelable bean for an advertisement image whose jump target is parcelled as a nested
 * Parcelable; getImageURL returns pic, so the bean can be shown wherever an IImageData is
 * expected.
 */
package com.miletro.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.miletro.school.model.iface.IImageData;

/**
 * 首页广告位图片
 */
public class BannerItemData implements IImageData {
    private String title;
    private String pic;
    private JumpData jump;

    public BannerItemData() {
    }

    protected BannerItemData(Parcel in) {
        title = in.readString();
        pic = in.readString();
        // Uses the class loader of JumpData so the nested object can be recreated; the order
        // title, pic, jump mirrors writeToParcel.
        jump = in.readParcelable(JumpData.class.getClassLoader());
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(pic);
        // A null jump is written as a null marker and reads back as null.
        dest.writeParcelable(jump, flags);
    }

    @Override public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<BannerItemData> CREATOR = new Parcelable.Creator<BannerItemData>() {
        @Override public BannerItemData createFromParcel(Parcel in) {
            return new BannerItemData(in);
        }

        @Override public BannerItemData[] newArray(int size) {
            return new BannerItemData[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public JumpData getJump() {
        return jump;
    }

    public void setJump(JumpData jump) {
        this.jump = jump;
    }

    @Override public String getImageURL() {
        return pic;
    }
}
