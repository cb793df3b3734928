/*
 * Holds one status step as display text, an icon string and a color string, all kept as given
 * without checks on the color format.
 */
package com.miletro.school.model;

/**
 * 订单状态（物流进度）
 */
public class OrderStatus {
    private String text;
    private String icon;
    private String color;

    public OrderStatus() {
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
