/*
 * Carries one room check-in record and lets Android pass it between components as a Parcelable.
 * The record holds check-in and room ids, a text label, a full name, a store id and name, and a
 * check-in time string. writeToParcel flattens the seven fields, and the Parcel constructor,
 * reached through CREATOR, reads them back in the same order.
 */
package com.miletro.school.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RoomData implements Parcelable {

    private int checkin_id;
    private int room_id;
    private String text;
    private String full_name;
    private int store_id;
    private String store_name;
    private String checkin_time;

    public RoomData() {
    }

    /**
     * Sets only the check-in id and text; room and store ids stay 0 and the other strings stay
     * null.
     */
    public RoomData(int checkin_id, String text) {
        this.checkin_id = checkin_id;
        this.text = text;
    }

    /**
     * Reads in exactly the order writeToParcel writes: int, int, string, string, int, string,
     * string. Changing one side alone shifts every later value.
     */
    protected RoomData(Parcel in) {
        checkin_id = in.readInt();
        room_id = in.readInt();
        text = in.readString();
        full_name = in.readString();
        store_id = in.readInt();
        store_name = in.readString();
        checkin_time = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field when rebuilding a RoomData; newArray
     * returns an array of nulls.
     */
    public static final Creator<RoomData> CREATOR = new Creator<RoomData>() {
        @Override
        public RoomData createFromParcel(Parcel in) {
            return new RoomData(in);
        }

        @Override
        public RoomData[] newArray(int size) {
            return new RoomData[size];
        }
    };

    public int getCheckin_id() {
        return checkin_id;
    }

    public void setCheckin_id(int checkin_id) {
        this.checkin_id = checkin_id;
    }

    public int getRoom_id() {
        return room_id;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public int getStore_id() {
        return store_id;
    }

    public void setStore_id(int store_id) {
        this.store_id = store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getCheckin_time() {
        return checkin_time;
    }

    public void setCheckin_time(String checkin_time) {
        this.checkin_time = checkin_time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with the Parcel constructor.
        dest.writeInt(checkin_id);
        dest.writeInt(room_id);
        dest.writeString(text);
        dest.writeString(full_name);
        dest.writeInt(store_id);
        dest.writeString(store_name);
        dest.writeString(checkin_time);
    }
}
