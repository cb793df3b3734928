package com.miletro.school.activity;

import com.miletro.school.base.BaseToolBarActivity;

/**
 * Record detail screen, opened by Navigator.openRecordDetail with the extras "id" (int) and "type" (String).
 */
public class RecordDetailActivity extends BaseToolBarActivity {
}
