/*
 * Bundles a room's CheckRoomData with one BalanceData per charge: room fee, cold and hot water,
 * internet, electricity, deposit and air conditioning. It holds no logic and is not Parcelable.
 * Each field is null until its setter runs, so readers must check every getter's result before
 * use.
 */
package com.miletro.school.model;

public class RoomFeeData {

    /**
     * Room details kept next to the seven charge entries below; each field is set on its own, so
     * any mix of null and non-null fields can occur.
     */
    private CheckRoomData info;

    private BalanceData roomfee;

    private BalanceData cold_water_fee;

    private BalanceData hot_water_fee;

    private BalanceData internet;

    private BalanceData electric;

    private BalanceData deposit;

    private BalanceData air_conditioner;

    public CheckRoomData getInfo() {
        return info;
    }

    public void setInfo(CheckRoomData info) {
        this.info = info;
    }

    public BalanceData getRoomfee() {
        return roomfee;
    }

    public void setRoomfee(BalanceData roomfee) {
        this.roomfee = roomfee;
    }

    public BalanceData getCold_water_fee() {
        return cold_water_fee;
    }

    public void setCold_water_fee(BalanceData cold_water_fee) {
        this.cold_water_fee = cold_water_fee;
    }

    public BalanceData getHot_water_fee() {
        return hot_water_fee;
    }

    public void setHot_water_fee(BalanceData hot_water_fee) {
        this.hot_water_fee = hot_water_fee;
    }

    public BalanceData getInternet() {
        return internet;
    }

    public void setInternet(BalanceData internet) {
        this.internet = internet;
    }

    public BalanceData getElectric() {
        return electric;
    }

    public void setElectric(BalanceData electric) {
        this.electric = electric;
    }

    public BalanceData getDeposit() {
        return deposit;
    }

    public void setDeposit(BalanceData deposit) {
        this.deposit = deposit;
    }

    public BalanceData getAir_conditioner() {
        return air_conditioner;
    }

    public void setAir_conditioner(BalanceData air_conditioner) {
        this.air_conditioner = air_conditioner;
    }
}
