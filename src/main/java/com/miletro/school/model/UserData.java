/*
 * Holds a user's numeric id, the strings auth, alias, phone, nickname, face_url and info, and the
 * is_sign flag, each through its own getter and setter.
 */
package com.miletro.school.model;

/**
 * 用户信息
 */
public class UserData {
    /**
     * user_id defaults to 0 until set, so 0 cannot be told apart from an unset id here.
     */
    private int user_id;
    private String auth;
    private String alias;
    private String phone;
    private String nickname;
    private String face_url;
    private String info;
    /**
     * is_sign defaults to false; its getter is isIs_sign, following the field name with an is
     * prefix.
     */
    private boolean is_sign;

    public UserData() {
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getFace_url() {
        return face_url;
    }

    public void setFace_url(String face_url) {
        this.face_url = face_url;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public boolean isIs_sign() {
        return is_sign;
    }

    public void setIs_sign(boolean is_sign) {
        this.is_sign = is_sign;
    }
}
