/*
 * Holds one calendar day and its clock-in type, both kept as strings exactly as set, with no
 * parsing or validation.
 */
package com.miletro.school.model;

/**
 * 打卡日历中的一天：日期和打卡类型
 */
public class ClockRecordData {
    private String day;
    private String type;

    public ClockRecordData() {
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
