/*
 * A vertical block of address lines that shows one DepotData and hides itself when given null. It
 * inflates its rows into itself, binds the text fields through ButterKnife, and draws a divider
 * drawable between the children.
 */
package com.miletro.school.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.miletro.school.R;
import com.miletro.school.model.DepotData;

public class UIAddressView extends LinearLayoutCompat {

    @Bind(R.id.id_name_textView)
    TextView mNameTextView;
    @Bind(R.id.id_title_textView)
    TextView mTitleTextView;
    @Bind(R.id.id_mobile_textView)
    TextView mMobileTextView;
    @Bind(R.id.id_address_textView)
    TextView mAddressTextView;

    public UIAddressView(Context context) {
        this(context, null);
    }

    public UIAddressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UIAddressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // Dividers are drawn only between children, not before the first or after the last.
        setShowDividers(SHOW_DIVIDER_MIDDLE);
        setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.ll_divide_item_drawable));
        View.inflate(context, R.layout.widget_address_select_item_view, this);
        // Binding must come after the inflate so that the bound ids already exist among this
        // view's children.
        ButterKnife.bind(this, this);
    }

    public void bindData(DepotData data) {
        if (data != null) {
            setVisibility(VISIBLE);
            // The name line is not filled from the data; it keeps the layout's text unless
            // bindDataWithReceiveAddress sets it.
            mTitleTextView.setText(data.getName());
            mMobileTextView.setText(data.getContact_way());
            mAddressTextView.setText(data.getAddress());
        } else {
            setVisibility(GONE);
        }
    }

    public void bindDataWithReceiveAddress(DepotData data) {
        bindData(data);
        // Runs after bindData, so the label is set even when data is null and the view is hidden.
        mNameTextView.setText(R.string.string_pay_qrcode_receive_address_text);
    }
}
