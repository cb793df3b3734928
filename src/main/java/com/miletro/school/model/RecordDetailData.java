package com.miletro.school.model;

/**
 * 记录详情
 */
public class RecordDetailData {
    public RecordDetailData() {
    }
}
