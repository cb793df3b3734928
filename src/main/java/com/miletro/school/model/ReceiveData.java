/*
 * Declares no fields; only an empty public no-argument constructor is present.
 */
package com.miletro.school.model;

/**
 * 订单收货人
 */
public class ReceiveData {
    public ReceiveData() {
    }
}
