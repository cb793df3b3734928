/*
 * Holds one notice with the same fields as MessageData: id, title, author, time string, jump
 * target and read flag. The two classes share no supertype, so code that handles both must treat
 * them separately; here the read flag's getter is is_read() rather than isIs_read().
 */
package com.miletro.school.model;

/**
 * 公告
 */
public class NoticeData {
    private int id;
    private String title;
    private String author;
    private String time;
    private JumpData jump;
    private boolean is_read;

    public NoticeData() {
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

    public boolean is_read() {
        return is_read;
    }

    public void setIs_read(boolean is_read) {
        this.is_read = is_read;
    }
}
