/*
 * Holds one record's numeric id plus its type, content, time and status as strings and a list of
 * image addresses. The list is stored and returned as the same object, so it may be null or empty
 * when a record has no images, and callers must handle both.
 */
package com.miletro.school.model;

import java.util.List;

/**
 * 记录详情：报修、投诉或宿管评价的一条记录，status 为 "not_deal" 表示未处理，img_url 为图片地址
 */
public class RecordDetailData {
    private int id;
    private String type;
    private String content;
    private String time;
    private String status;
    private List<String> img_url;

    public RecordDetailData() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public List<String> getImg_url() {
        return img_url;
    }

    public void setImg_url(List<String> img_url) {
        this.img_url = img_url;
    }
}
