package com.miletro.school.activity;

import com.miletro.school.base.BaseToolBarActivity;

/**
 * Web page screen, opened by Navigator.openX5Web with the extras "uri" and "title" (String).
 */
public class X5WebActivity extends BaseToolBarActivity {
}
