package com.miletro.school.activity;

import com.miletro.school.base.BaseToolBarActivity;

/**
 * Punch screen, opened by Navigator.openPunch.
 */
public class PunchActivity extends BaseToolBarActivity {
}
