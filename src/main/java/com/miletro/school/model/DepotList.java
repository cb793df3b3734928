/*
 * Groups a named list of DepotData; the list field starts null and the getter returns the same
 * list object that was set.
 */
package com.miletro.school.model;

import java.util.List;

/**
 * 一组库房
 */
public class DepotList {
    private String name;
    private List<DepotData> list;

    public DepotList() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<DepotData> getList() {
        return list;
    }

    public void setList(List<DepotData> list) {
        this.list = list;
    }
}
