/*
 * Generic envelope for a server response, where T is the type of the data payload.
 */
package com.miletro.school.model;

/**
 * 接口返回结果：code 为 "SUCCESS" 时成功，data 为数据，msg 为提示信息，is_end 表示分页已到最后一页
 */
public class HttpResult<T> {
    private String code;
    private String msg;
    private T data;
    private boolean is_end;
    /**
     * time is an int and type a string; neither is read by isOk.
     */
    private int time;
    private String type;

    public HttpResult() {
    }

    /**
     * Compares with the literal on the left so a null code gives false instead of throwing; the
     * match is case-sensitive, so "success" also counts as failure.
     */
    public boolean isOk() {
        return "SUCCESS".equals(code);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean is_end() {
        return is_end;
    }

    public void setIs_end(boolean is_end) {
        this.is_end = is_end;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
