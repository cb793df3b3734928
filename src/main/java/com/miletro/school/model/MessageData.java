/*
 * Holds one message's id, title, author, time, jump target and read flag. time is a plain string
 * and is never parsed, and is_read starts false until setIs_read is called; the read flag is
 * exposed as isIs_read here, unlike NoticeData, which names the same flag is_read().
 */
package com.miletro.school.model;

/**
 * 消息
 */
public class MessageData {
    private int id;
    private String title;
    private String author;
    private String time;
    private JumpData jump;
    private boolean is_read;

    public MessageData() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public JumpData getJump() {
        return jump;
    }

    public void setJump(JumpData jump) {
        this.jump = jump;
    }

    public boolean isIs_read() {
        return is_read;
    }

    public void setIs_read(boolean is_read) {
        this.is_read = is_read;
    }
}
