package com.miletro.school.activity;

import com.miletro.school.base.BaseToolBarActivity;

/**
 * Repair type screen, opened by Navigator.openRepairType.
 */
public class RepairTypeActivity extends BaseToolBarActivity {
}
