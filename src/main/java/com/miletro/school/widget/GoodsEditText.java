/*
 * A horizontal quantity control built from a layout that holds a text field between decrease and
 * increase buttons. The buttons do not change the number themselves. Each click reports the
 * current text and its direction to the listener, and the listener decides the new value and
 * writes it back with setNumberValue.
 */
package com.miletro.school.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.miletro.school.R;

/**
 * 商品数量控件
 */
public class GoodsEditText extends LinearLayout implements View.OnClickListener {

    private EditText                editText;
    private OnNumberChangeListener  numberChangeListener;

    public GoodsEditText(Context context) {
        this(context, null);
    }

    public GoodsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        View.inflate(context, R.layout.widget_goods_count_item_view, this);
        editText = (EditText) findViewById(R.id.id_editext_view);
        findViewById(R.id.id_less_value_view).setOnClickListener(this);
        findViewById(R.id.id_add_value_view).setOnClickListener(this);
    }

    public int getNumberValue() {
        // Parses the field's text as a decimal integer, so empty or non-numeric text makes
        // Integer.valueOf throw NumberFormatException.
        return Integer.valueOf(editText.getText().toString());
    }

    public void setNumberValue(int value) {
        editText.setText(String.valueOf(value));
    }

    public interface OnNumberChangeListener {

        void onNumberChange(View v, CharSequence text, boolean isIncrease);
    }

    public void setOnNumberChangeListener(OnNumberChangeListener listener) {
        this.numberChangeListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (numberChangeListener != null) {
            // Any click other than the add button, which in practice is the decrease button,
            // reports isIncrease as false.
            boolean isIncrease = (v.getId() == R.id.id_add_value_view);
            numberChangeListener.onNumberChange(this, editText.getText(), isIncrease);
        }
    }
}
