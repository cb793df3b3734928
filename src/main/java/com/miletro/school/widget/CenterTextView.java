/*
 * Draws the left compound drawable and the text as one block centered horizontally, by shifting
 * the whole default drawing to the right.
 */
package com.miletro.school.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A TextView that centers its left drawable and its text together as one block, instead of
 * pinning the drawable to the left edge.
 */
public class CenterTextView extends TextView {

    public CenterTextView(Context context) {
        this(context, null);
    }

    public CenterTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Start gravity makes the default drawing begin at the left padding, so the translation in
        // onDraw alone does the centering.
        setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        if (left != null) {
            float textWidth = getPaint().measureText(getText().toString());
            // Only one line of text is measured; drawable 20, padding 8 and text 100 in 200
            // available pixels shift by (200 - 128) / 2 = 36.
            float contentWidth = left.getBounds().width() + getCompoundDrawablePadding() + textWidth;
            float available = getWidth() - getPaddingLeft() - getPaddingRight();
            canvas.save();
            // Clamped at 0 so content wider than the view is never moved left past the padding.
            canvas.translate(Math.max(0, (available - contentWidth) / 2), 0);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
