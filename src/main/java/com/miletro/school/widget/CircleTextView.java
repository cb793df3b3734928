/*
 * Paints a filled pill-shaped backdrop over the view's full bounds before the normal text drawing,
 * and its color can be changed at runtime through setBackColor.
 */
package com.miletro.school.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 圆角标签: a TextView drawn on a filled round-ended (pill) background of the color set with
 * setBackColor; a square view gives a circle.
 */
public class CircleTextView extends TextView {

    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF backRect = new RectF();

    public CircleTextView(Context context) {
        this(context, null);
    }

    public CircleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backPaint.setStyle(Paint.Style.FILL);
        // Transparent until setBackColor is called, so by default nothing shows behind the text.
        backPaint.setColor(Color.TRANSPARENT);
    }

    public void setBackColor(int color) {
        backPaint.setColor(color);
        // invalidate makes onDraw run again with the new color.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        backRect.set(0, 0, getWidth(), getHeight());
        // Half the shorter side makes the ends fully round: 120 by 40 gives radius 20, and a 40 by
        // 40 view gives a circle.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawRoundRect(backRect, radius, radius, backPaint);
        super.onDraw(canvas);
    }
}
