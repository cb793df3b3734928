/*
 * Describes a market image: its URL plus an optional JumpData, with the URL also exposed through
 * IImageData's getImageURL. IImageData must declare the Parcelable methods, since they carry
 * @Override here. Parcelling writes the URL and then the nested JumpData, and the Parcel
 * constructor reads them in that order.
 */
package com.miletro.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.miletro.school.model.iface.IImageData;

public class MarketImageData implements IImageData {
    private String image_url;
    private JumpData jump;

    public MarketImageData() {
    }

    protected MarketImageData(Parcel in) {
        image_url = in.readString();
        // JumpData's class loader lets the Parcel find JumpData.CREATOR; a null jump written by
        // writeParcelable comes back as null.
        jump = in.readParcelable(JumpData.class.getClassLoader());
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(image_url);
        dest.writeParcelable(jump, flags);
    }

    @Override public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<MarketImageData> CREATOR = new Parcelable.Creator<MarketImageData>() {
        @Override public MarketImageData createFromParcel(Parcel in) {
            return new MarketImageData(in);
        }

        @Override public MarketImageData[] newArray(int size) {
            return new MarketImageData[size];
        }
    };

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public JumpData getJump() {
        return jump;
    }

    public void setJump(JumpData jump) {
        this.jump = jump;
    }

    /**
     * Returns the same field as getImage_url, so both names always agree.
     */
    @Override public String getImageURL() {
        return image_url;
    }
}
