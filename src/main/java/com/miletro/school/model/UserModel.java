/*
 * Pairs a user's UserData with a list of RoomData records.
 */
package com.miletro.school.model;

import java.util.List;

public class UserModel {

    private UserData info;

    private List<RoomData> room_list;


    public UserData getInfo() {
        return info;
    }

    public void setInfo(UserData info) {
        this.info = info;
    }

    public List<RoomData> getRoom_list() {
        return room_list;
    }


    /**
     * Returns a new empty RoomData instead of throwing when the list is null or empty, or when
     * position is outside 0..size-1. For example, with three rooms, position 3 or -1 yields the
     * empty object and position 2 yields the last room.
     */
    public RoomData getRoomData(int position) {
        if (room_list == null || room_list.isEmpty()) {
            return new RoomData();
        } else {
            if (position < 0 || position >= room_list.size()) {
                return new RoomData();
            } else {
                return room_list.get(position);
            }
        }
    }

    public void setRoom_list(List<RoomData> room_list) {
        this.room_list = room_list;
    }
}
