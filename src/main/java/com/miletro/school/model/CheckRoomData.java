/*
 * Declares no fields or methods beyond an empty public no-argument constructor.
 */
package com.miletro.school.model;

/**
 * 入住房间信息
 */
public class CheckRoomData {
    public CheckRoomData() {
    }
}
