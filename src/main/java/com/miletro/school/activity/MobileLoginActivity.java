package com.miletro.school.activity;

import com.miletro.school.base.BaseToolBarActivity;

/**
 * Login by phone and SMS code, opened by Navigator.openMobileLogin (optional extra "data": String).
 */
public class MobileLoginActivity extends BaseToolBarActivity {
}
