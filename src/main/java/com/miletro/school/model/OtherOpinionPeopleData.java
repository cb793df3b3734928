/*
 * Holds a numeric id, a display name and a color string, each stored exactly as set; nothing here
 * validates or parses the color.
 */
package com.miletro.school.model;

/**
 * 投诉对象，color 为不带 # 的十六进制颜色
 */
public class OtherOpinionPeopleData {
    private int id;
    private String name;
    private String color;

    public OtherOpinionPeopleData() {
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

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
