package com.miletro.school.activity;

import android.os.Bundle;

import com.miletro.school.R;
import com.miletro.school.base.BaseToolBarActivity;
import com.miletro.school.fragment.OrderFragment;

/**
 * Order list screen, opened by Navigator.openOrderList with the order type in the extra "data"
 * ("all", "confirmed", "payed", "finished", "refunding"): an OrderFragment of that type.
 */
public class OrderListActivity extends BaseToolBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            // The order type is passed on unchanged as the fragment's "data" argument, and is null
            // when the extra is missing.
            args.putString("data", getIntent().getStringExtra("data"));
            OrderFragment fragment = new OrderFragment();
            fragment.setArguments(args);
            // Added only on the first creation, so a recreated activity does not stack a second
            // fragment.
            getSupportFragmentManager().beginTransaction().add(R.id.id_fragment_layout, fragment).commit();
        }
    }
}
