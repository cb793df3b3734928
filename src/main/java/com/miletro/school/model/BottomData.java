/*
 * Bean for a bottom menu entry, with separate Android icon strings for the normal and clicked
 * states; fields keep their snake-case names, so the accessors read like getAndroid_click_icon.
 */
package com.miletro.school.model;

/**
 * 底部菜单项
 */
public class BottomData {
    private String type;
    private String title;
    private String android_default_icon;
    private String android_click_icon;
    /**
     * A primitive boolean defaults to false, so the entry reads as not shown unless it is set to
     * true; its getter is isIs_show.
     */
    private boolean is_show;

    public BottomData() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAndroid_default_icon() {
        return android_default_icon;
    }

    public void setAndroid_default_icon(String android_default_icon) {
        this.android_default_icon = android_default_icon;
    }

    public String getAndroid_click_icon() {
        return android_click_icon;
    }

    public void setAndroid_click_icon(String android_click_icon) {
        this.android_click_icon = android_click_icon;
    }

    public boolean isIs_show() {
        return is_show;
    }

    public void setIs_show(boolean is_show) {
        this.is_show = is_show;
    }
}
