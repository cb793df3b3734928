/*
 * Groups a DepotData, a password string, a QR-code image URL and a list of info lines; the getters
 * hand back the stored objects, so changes to the returned list affect this instance.
 */
package com.miletro.school.model;

import java.util.List;

/**
 * 付款码：库房、取货密码、二维码地址和说明
 */
public class PayCodeData {
    private DepotData depot;
    /**
     * Kept as plain text in memory.
     */
    private String password;
    private String qcode_url;
    private List<String> info;

    public PayCodeData() {
    }

    public DepotData getDepot() {
        return depot;
    }

    public void setDepot(DepotData depot) {
        this.depot = depot;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getQcode_url() {
        return qcode_url;
    }

    public void setQcode_url(String qcode_url) {
        this.qcode_url = qcode_url;
    }

    public List<String> getInfo() {
        return info;
    }

    public void setInfo(List<String> info) {
        this.info = info;
    }
}
