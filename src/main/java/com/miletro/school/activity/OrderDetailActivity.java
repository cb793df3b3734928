package com.miletro.school.activity;

import com.miletro.school.base.BaseToolBarActivity;

/**
 * Order detail screen, opened by Navigator.openOrderDetail with the extra "id" (the order number).
 */
public class OrderDetailActivity extends BaseToolBarActivity {
}
