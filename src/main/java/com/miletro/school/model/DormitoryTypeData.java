/*
 * Holds a dormitory type's numeric id, name and image address; id defaults to 0 and both strings
 * to null until their setters run.
 */
package com.miletro.school.model;

/**
 * 宿舍类型
 */
public class DormitoryTypeData {
    private int id;
    private String name;
    private String img_url;

    public DormitoryTypeData() {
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

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }
}
