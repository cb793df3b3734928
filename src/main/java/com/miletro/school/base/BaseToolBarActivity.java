/*
 * Activity base that wraps each subclass layout inside activity_base and uses that layout's
 * toolbar as the action bar, with a separate title TextView. onCreate sets the frame layout
 * through super.setContentView. The overridden setContentView then inflates subclass layouts into
 * the content container, so subclasses must call it only after super.onCreate. Activity titles are
 * copied to titleView, and the home button acts as back.
 */
package com.miletro.school.base;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miletro.school.R;

public class BaseToolBarActivity extends BaseActivity {

    public TextView titleView;
    private LinearLayout contentLayout;
    private ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super is required here, because the override below would inflate into contentLayout,
        // which is still null at this point.
        super.setContentView(R.layout.activity_base);

        // Find the toolbar view inside the activity layout
        Toolbar toolbar = (Toolbar) findViewById(R.id.id_toolbar);
        titleView = (TextView) findViewById(R.id.id_toolbar_text);
        contentLayout = (LinearLayout) findViewById(R.id.id_content_base);

        // Sets the Toolbar to act as the ActionBar for this Activity window.
        // Make sure the toolbar exists in the activity and is not null
        toolbar.setTitle("");
        // The empty title set just above stops the toolbar from drawing its own title beside
        // titleView.
        setSupportActionBar(toolbar);

        actionBar = getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        // Subclasses override shouldDisplayHomeAsUp to hide the up arrow.
        actionBar.setDisplayHomeAsUpEnabled(shouldDisplayHomeAsUp());
    }

    public void setCustomView(View view) {
        actionBar.setCustomView(view);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        // Called when the activity title changes, so setTitle text shows in the custom titleView.
        titleView.setText(title);
        super.onTitleChanged(title, color);
    }

    @Override
    public void setContentView(int layoutResID) {
        // attachToRoot is true, so the layout is added into contentLayout under the toolbar
        // instead of replacing the window content.
        LayoutInflater.from(this).inflate(layoutResID, contentLayout, true);
    }

    /**
     * Whether the ActionBar shows the home-as-up button
     */
    public boolean shouldDisplayHomeAsUp() {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        final boolean result;
        // The toolbar's up button behaves like a back press.
        if (itemId == android.R.id.home) {
            onBackPressed();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
