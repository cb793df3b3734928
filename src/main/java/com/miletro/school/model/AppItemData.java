/*
 * Mutable bean with a no-argument constructor and a getter and setter for each field; icon_url
 * keeps its snake-case key, so its accessors are getIcon_url and setIcon_url.
 */
package com.miletro.school.model;

/**
 * 首页应用入口
 */
public class AppItemData {
    private String name;
    private String icon_url;
    private JumpData jump;

    public AppItemData() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public JumpData getJump() {
        return jump;
    }

    public void setJump(JumpData jump) {
        this.jump = jump;
    }
}
