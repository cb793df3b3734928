/*
 * Declares no fields; only a public no-argument constructor exists.
 */
package com.miletro.school.model;

/**
 * 预订信息
 */
public class BookData {
    public BookData() {
    }
}
