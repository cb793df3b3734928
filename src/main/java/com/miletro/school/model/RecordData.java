/*
 * Holds one record's numeric id and its content, time, status, type and color as strings. No field
 * is checked or parsed here, so a status other than the expected text, or a color with a leading
 * hash, is kept as given.
 */
package com.miletro.school.model;

/**
 * 报修/投诉记录，status 为 "not_deal" 表示未处理，color 为不带 # 的十六进制颜色
 */
public class RecordData {
    private int id;
    private String content;
    private String time;
    private String status;
    private String type;
    private String color;

    public RecordData() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
