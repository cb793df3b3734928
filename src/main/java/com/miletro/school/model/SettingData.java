/*
 * Holds a setting's title, icon and tag as three strings, each null until set; none is checked or
 * converted here.
 */
package com.miletro.school.model;

/**
 * 设置项（由 SettingXmlParser 从 res/xml 解析）
 */
public class SettingData {
    private String title;
    private String icon;
    /**
     * tag is a free string; nothing here limits it to known values.
     */
    private String tag;

    public SettingData() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
