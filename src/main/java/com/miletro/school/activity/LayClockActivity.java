package com.miletro.school.activity;

import com.miletro.school.base.BaseToolBarActivity;

/**
 * Clock-in screen, opened by Navigator.openLayClock.
 */
public class LayClockActivity extends BaseToolBarActivity {
}
