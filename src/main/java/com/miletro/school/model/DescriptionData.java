/*
 * Holds a label's id and display name, both strings; the id is kept as text rather than a number.
 */
package com.miletro.school.model;

/**
 * 故障描述标签
 */
public class DescriptionData {
    private String id;
    private String name;

    public DescriptionData() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
