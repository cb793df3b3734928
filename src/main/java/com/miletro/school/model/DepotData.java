/*
 * Plain holder for one depot's id, name, title, address, contact way, distance, tag and rest flag,
 * read and written through getters and setters. Text fields start null, id starts at 0 and is_rest
 * at false until set.
 */
package com.miletro.school.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 库房。It is saved as JSON (AppPreferences.saveDepot), so is_rest() names its JSON key: without
 * that fastjson would write it as "rest" and not read it back.
 */
public class DepotData {
    private int id;
    private String name;
    private String title;
    private String address;
    private String contact_way;
    /**
     * Distance is kept as a string, so any unit or number format comes from whoever sets it.
     */
    private String distance;
    private String tag;
    private boolean is_rest;

    public DepotData() {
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContact_way() {
        return contact_way;
    }

    public void setContact_way(String contact_way) {
        this.contact_way = contact_way;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Pairs with setIs_rest below; renaming either side without keeping the is_rest key would
     * split reading and writing of the flag.
     */
    @JSONField(name = "is_rest")
    public boolean is_rest() {
        return is_rest;
    }

    public void setIs_rest(boolean is_rest) {
        this.is_rest = is_rest;
    }
}
