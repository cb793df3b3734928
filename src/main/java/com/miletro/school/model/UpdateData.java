/*
 * Holds an update's description, level and file path as three strings; level is free text rather
 * than an enum, so comparisons on it must match its exact spelling.
 */
package com.miletro.school.model;

/**
 * 版本更新：说明、更新级别和安装包地址
 */
public class UpdateData {
    private String text;
    private String level;
    private String file_path;

    public UpdateData() {
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }
}
