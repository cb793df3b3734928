package com.miletro.school.activity;

import com.miletro.school.base.BaseToolBarActivity;

/**
 * Order refund screen, opened by Navigator.openRefundOrder with the extra "data" (String).
 */
public class RefundOrderActivity extends BaseToolBarActivity {
}
