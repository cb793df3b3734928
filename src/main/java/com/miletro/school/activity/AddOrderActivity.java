package com.miletro.school.activity;

import com.miletro.school.base.BaseToolBarActivity;

/**
 * Order confirmation screen, opened by Navigator.openAddOrder with the extras "type" (boolean) and "data" (String).
 */
public class AddOrderActivity extends BaseToolBarActivity {
}
