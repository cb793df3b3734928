package com.miletro.school.activity;

import com.miletro.school.base.BaseToolBarActivity;

/**
 * Order list screen, opened by Navigator.openOrderList with the order type in the extra "data".
 */
public class OrderListActivity extends BaseToolBarActivity {
}
