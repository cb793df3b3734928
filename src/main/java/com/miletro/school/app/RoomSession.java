/*
 * Process-wide singleton holding the user's current browsing choice: the selected room and its
 * fee, the room list, a book and the depot. Store and checkin ids are derived from the room each
 * time it is set. Only the room (on request) and the depot are written to AppPreferences, and the
 * depot is read back from there when the singleton is first created.
 */
package com.miletro.school.app;

import android.content.Context;

import com.miletro.school.model.BookData;
import com.miletro.school.model.DepotData;
import com.miletro.school.model.RoomData;
import com.miletro.school.model.RoomFeeData;
import com.miletro.school.prefs.AppPreferences;

import java.util.List;

public class RoomSession {

    private RoomData room;
    private RoomFeeData roomFee;
    private List<RoomData> roomList;
    private DepotData depot;
    private BookData book;
    private int checkinId;
    private int storeId;

    /**
     * Runs on the first getInstance call, so GlobalContext.getInstance() must already be set.
     */
    private RoomSession() {
        depot = AppPreferences.getDepot(GlobalContext.getInstance());
    }

    public static RoomSession getInstance() {
        return RoomHolder.instance;
    }

    /**
     * 清除浏览状态
     */
    public void clear() {
        // Drops the list, the book and the room. It goes through setRoom so the derived ids reset
        // to 0, and it keeps the depot and the room fee.
        roomList = null;
        book = null;
        setRoom(null);
    }

    public int getCheckinId() {
        return checkinId;
    }

    public String getCheckinIdText() {
        return String.valueOf(checkinId);
    }

    public int getStoreId() {
        return storeId;
    }

    public String getStoreIdText() {
        return String.valueOf(storeId);
    }

    public RoomData getRoom() {
        return room;
    }

    public void setRoom(RoomData room) {
        setRoomAndPersist(room, false);
    }

    /**
     * Keeps storeId and checkinId in step with the room. A room with store_id 5 and checkin_id 12
     * gives 5 and 12, and null gives 0 and 0. With needPersist set, the room is saved even when it
     * is null.
     */
    public void setRoomAndPersist(RoomData room, boolean needPersist) {
        this.room = room;

        storeId = this.room != null ? room.getStore_id() : 0;
        checkinId = this.room != null ? room.getCheckin_id() : 0;

        if (needPersist) {
            AppPreferences.saveRoom(GlobalContext.getInstance(), room);
        }
    }

    public RoomFeeData getRoomFee() {
        return roomFee;
    }

    public void setRoomFee(RoomFeeData roomFee) {
        this.roomFee = roomFee;
    }

    public boolean isRoomListEmpty() {
        return roomList == null || roomList.isEmpty();
    }

    public List<RoomData> getRoomList() {
        return roomList;
    }

    public void setRoomList(List<RoomData> roomList) {
        this.roomList = roomList;
    }

    public DepotData getDepot() {
        return depot;
    }

    /**
     * 获取库房ID
     */
    public int getDepotId() {
        // 0 when no depot was stored or set.
        return depot != null ? depot.getId() : 0;
    }

    public void setDepot(Context context, DepotData depot) {
        this.depot = depot;

        // 持久化库房信息
        AppPreferences.saveDepot(context, depot);
    }

    public BookData getBook() {
        return book;
    }

    public void setBook(BookData book) {
        this.book = book;
    }

    private static class RoomHolder {
        private static RoomSession instance = new RoomSession();
    }
}
