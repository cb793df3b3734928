/*
 * Describes one store: identity, tags, address, price, distance, city, an is_min flag, image,
 * remark, its room and arrival-time options, and the max_month and max_date limits. It is
 * Parcelable, so a whole store, including its nested BookRoomData and BookArriveTime lists, can
 * travel inside an Intent or Bundle. writeToParcel and the protected Parcel constructor, reached
 * through CREATOR, must handle the fifteen fields in one shared order.
 */
package com.miletro.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class StoreData implements Parcelable {

    private int id;
    private String name;
    /**
     * May be null; Parcel writes a null list as a marker and createStringArrayList then returns
     * null, so null survives the round trip.
     */
    private List<String> tag;
    private String address;
    private int reserve_count;
    private float price;
    private String distance;
    private String city;
    /**
     * Read through is_min() rather than a get-style accessor.
     */
    private boolean is_min;
    private String img;
    private String reserve_remark;
    private List<BookRoomData> room_info;
    private List<BookArriveTime> arrival_info;
    private int max_month;
    /**
     * Kept as a long and parcelled with writeLong, so values beyond int range survive.
     */
    private long max_date;

    public StoreData() {
    }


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

    public List<String> getTag() {
        return tag;
    }

    public void setTag(List<String> tag) {
        this.tag = tag;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getReserve_count() {
        return reserve_count;
    }

    public void setReserve_count(int reserve_count) {
        this.reserve_count = reserve_count;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getReserve_remark() {
        return reserve_remark;
    }

    public void setReserve_remark(String reserve_remark) {
        this.reserve_remark = reserve_remark;
    }

    public List<BookArriveTime> getArrival_info() {
        return arrival_info;
    }

    public void setArrival_info(List<BookArriveTime> arrival_info) {
        this.arrival_info = arrival_info;
    }

    public List<BookRoomData> getRoom_info() {
        return room_info;
    }

    public void setRoom_info(List<BookRoomData> room_info) {
        this.room_info = room_info;
    }

    public int getMax_month() {
        return max_month;
    }

    public void setMax_month(int max_month) {
        this.max_month = max_month;
    }

    public long getMax_date() {
        return max_date;
    }

    public void setMax_date(long max_date) {
        this.max_date = max_date;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public boolean is_min() {
        return is_min;
    }

    public void setIs_min(boolean is_min) {
        this.is_min = is_min;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeStringList(tag);
        dest.writeString(address);
        dest.writeInt(reserve_count);
        dest.writeFloat(price);
        dest.writeString(distance);
        dest.writeString(city);
        // The flag is stored as a byte, 1 for true and 0 for false.
        dest.writeByte((byte) (is_min ? 1 : 0));
        dest.writeString(img);
        dest.writeString(reserve_remark);
        // Each element is written through its own writeToParcel; a null list is written as a
        // marker and read back as null.
        dest.writeTypedList(room_info);
        dest.writeTypedList(arrival_info);
        dest.writeInt(max_month);
        dest.writeLong(max_date);
    }

    public static final Creator<StoreData> CREATOR = new Creator<StoreData>() {
        @Override
        public StoreData createFromParcel(Parcel in) {
            return new StoreData(in);
        }

        @Override
        public StoreData[] newArray(int size) {
            return new StoreData[size];
        }
    };

    protected StoreData(Parcel in) {
        id = in.readInt();
        name = in.readString();
        tag = in.createStringArrayList();
        address = in.readString();
        reserve_count = in.readInt();
        price = in.readFloat();
        distance = in.readString();
        city = in.readString();
        // Any non-zero byte reads as true, matching the 1 or 0 written above.
        is_min = in.readByte() != 0;
        img = in.readString();
        reserve_remark = in.readString();
        // The element CREATORs rebuild each nested BookRoomData and BookArriveTime, so those
        // classes' own write and read orders must also agree.
        room_info = in.createTypedArrayList(BookRoomData.CREATOR);
        arrival_info = in.createTypedArrayList(BookArriveTime.CREATOR);
        max_month = in.readInt();
        max_date = in.readLong();
    }

}
