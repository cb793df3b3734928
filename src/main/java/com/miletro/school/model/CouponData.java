/*
 * Carries one coupon's fields and lets it pass between Android components as a Parcelable.
 * writeToParcel writes the fields in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order, so the two sequences must change together. Booleans
 * travel as single bytes. equals and hashCode use the id alone, so collections treat coupons with
 * the same id as one.
 */
package com.miletro.school.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CouponData implements Parcelable {
    private int id;
    private String title;
    private String start_time;
    private String end_time;
    /**
     * Kept as a string, unlike the float price, so comparing it with an amount needs parsing by
     * the caller.
     */
    private String limit_price;
    private String brief;
    private String trade_no;
    private float price;
    private String type;
    private String residue;
    private boolean is_expired;
    private boolean is_new;
    private String raw_type;
    private boolean is_enable;
    private String text;
    private boolean is_limit;
    private boolean is_open;

    public CouponData() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reading one out of place would
     * misassign every later value, for example giving title the text meant for start_time.
     */
    public CouponData(Parcel in) {
        id = in.readInt();
        title = in.readString();
        start_time = in.readString();
        end_time = in.readString();
        limit_price = in.readString();
        brief = in.readString();
        trade_no = in.readString();
        price = in.readFloat();
        type = in.readString();
        residue = in.readString();
        // A byte other than 0 reads as true, matching the 1 or 0 written for each flag.
        is_expired = in.readByte() != 0;
        is_new = in.readByte() != 0;
        raw_type = in.readString();
        is_enable = in.readByte() != 0;
        text = in.readString();
        is_limit = in.readByte() != 0;
        is_open = in.readByte() != 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(start_time);
        dest.writeString(end_time);
        dest.writeString(limit_price);
        dest.writeString(brief);
        dest.writeString(trade_no);
        dest.writeFloat(price);
        dest.writeString(type);
        dest.writeString(residue);
        // Each flag goes out as 1 for true and 0 for false, which the constructor turns back into
        // a boolean.
        dest.writeByte((byte) (is_expired ? 1 : 0));
        dest.writeByte((byte) (is_new ? 1 : 0));
        dest.writeString(raw_type);
        dest.writeByte((byte) (is_enable ? 1 : 0));
        dest.writeString(text);
        dest.writeByte((byte) (is_limit ? 1 : 0));
        dest.writeByte((byte) (is_open ? 1 : 0));
    }

    /**
     * Returns 0, meaning no field holds a file descriptor.
     */
    @Override public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild instances; newArray makes typed arrays, so a size of 3 gives a
     * CouponData[3] whose slots are all null.
     */
    public static final Creator<CouponData> CREATOR = new Creator<CouponData>() {
        @Override public CouponData createFromParcel(Parcel in) {
            return new CouponData(in);
        }

        @Override public CouponData[] newArray(int size) {
            return new CouponData[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getLimit_price() {
        return limit_price;
    }

    public void setLimit_price(String limit_price) {
        this.limit_price = limit_price;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getTrade_no() {
        return trade_no;
    }

    public void setTrade_no(String trade_no) {
        this.trade_no = trade_no;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getResidue() {
        return residue;
    }

    public void setResidue(String residue) {
        this.residue = residue;
    }

    public boolean is_expired() {
        return is_expired;
    }

    public void setIs_expired(boolean is_expired) {
        this.is_expired = is_expired;
    }

    public boolean is_new() {
        return is_new;
    }

    public void setIs_new(boolean is_new) {
        this.is_new = is_new;
    }

    public String getRaw_type() {
        return raw_type;
    }

    public void setRaw_type(String raw_type) {
        this.raw_type = raw_type;
    }

    public boolean is_enable() {
        return is_enable;
    }

    public void setIs_enable(boolean is_enable) {
        this.is_enable = is_enable;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean is_limit() {
        return is_limit;
    }

    public void setIs_limit(boolean is_limit) {
        this.is_limit = is_limit;
    }

    public boolean is_open() {
        return is_open;
    }

    public void setIs_open(boolean is_open) {
        this.is_open = is_open;
    }

    @Override
    public boolean equals(Object obj) {
        // Any two coupons with the same id are equal whatever their other fields, so id 7 titled A
        // equals id 7 titled B, and List.remove of either removes the first coupon with id 7.
        if(obj instanceof CouponData){
            return ((CouponData) obj).getId()==id;
        }
        // Reached only for non-CouponData arguments, including null; Object.equals then compares
        // references, and since this is a CouponData the result is false.
        return super.equals(obj);
    }

    /**
     * Returns the id so that objects equal by id share a hash code, as HashMap and HashSet
     * require.
     */
    @Override
    public int hashCode() {
        return id;
    }
}
