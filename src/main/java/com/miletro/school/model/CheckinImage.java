/*
 * Pairs an image address string with a JumpData; both start null and are set and read through
 * plain accessors.
 */
package com.miletro.school.model;

/**
 * 支付完成页的广告图
 */
public class CheckinImage {
    private String img;
    private JumpData jump;

    public CheckinImage() {
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public JumpData getJump() {
        return jump;
    }

    public void setJump(JumpData jump) {
        this.jump = jump;
    }
}
