package com.miletro.school.activity;

import com.miletro.school.base.BaseToolBarActivity;

/**
 * User detail screen, opened by Navigator.openUserDetail.
 */
public class UserDetailActivity extends BaseToolBarActivity {
}
