package com.miletro.school.activity;

import com.miletro.school.base.BaseToolBarActivity;

/**
 * Repair record list, opened by Navigator.openRepairRecordList with the extra "type" (String).
 */
public class RepairRecordListActivity extends BaseToolBarActivity {
}
