/*
 * Holds no fields; only a public no-argument constructor is declared.
 */
package com.miletro.school.model;

/**
 * 单项费用（RoomFeeData 按费用种类各持一个）
 */
public class BalanceData {
    public BalanceData() {
    }
}
