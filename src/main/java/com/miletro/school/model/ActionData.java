/*
 * Mutable bean with a public no-argument constructor and a getter and setter for each field, the
 * shape the fastjson converter used by the API can fill; every field stays null until it is set.
 */
package com.miletro.school.model;

/**
 * 订单操作按钮：文字、样式（"orange" 等）、类型（"lookcode" 等）和点击跳转
 */
public class ActionData {
    private String text;
    private String style;
    private String type;
    private JumpData jump;

    public ActionData() {
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public JumpData getJump() {
        return jump;
    }

    public void setJump(JumpData jump) {
        this.jump = jump;
    }
}
