/*
 * Key and value are fixed by the constructor, having no setters; value is an Object, so readers
 * cast it by key.
 */
package com.miletro.school.model;

/**
 * 分组列表的一行：key 区分行的种类（如 "_title" 标题行、"_value" 内容行），value 为该行的数据
 */
public class SectionData {
    private String key;
    private Object value;

    public SectionData(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }
}
