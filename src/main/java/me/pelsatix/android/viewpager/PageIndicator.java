/*
 * Sizes come from screen density at construction: a 4 dp dot radius and 8 dp gaps between
 * neighbours. onMeasure asks for the row plus padding, and onDraw centres the row in whatever
 * space it is given.
 */
package me.pelsatix.android.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page; the active dot is drawn in the darker colour.
 */
public class PageIndicator extends View {

    private static final int ACTIVE_COLOR = 0xFF666666;
    private static final int INACTIVE_COLOR = 0xFFCCCCCC;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float spacing;

    private int dotCount;
    private int activeDot;

    public PageIndicator(Context context) {
        this(context, null);
    }

    public PageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        radius = 4 * density;
        spacing = 8 * density;
    }

    public void setDotCount(int count) {
        dotCount = count;
        // Shrinking from 5 dots to 3 while dot 4 is active resets it to dot 0.
        if (activeDot >= count) {
            activeDot = 0;
        }
        requestLayout();
        invalidate();
    }

    public void setActiveDot(int index) {
        // Not range-checked: an index outside 0 to dotCount-1 leaves every dot drawn inactive.
        activeDot = index;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 2.0, 5 dots need 5*16 + 4*16 = 144 px plus padding; max stops zero dots from
        // subtracting a gap.
        int width = (int) Math.ceil(getPaddingLeft() + getPaddingRight()
                + dotCount * 2 * radius + Math.max(0, dotCount - 1) * spacing);
        int height = (int) Math.ceil(getPaddingTop() + getPaddingBottom() + 2 * radius);
        // An exact or at-most parent size can override the wanted size.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (dotCount <= 0) {
            return;
        }
        // the row is centred in the view
        float rowWidth = dotCount * 2 * radius + (dotCount - 1) * spacing;
        // Centre of the first dot: the left padding, half the free space, then one radius.
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2 + radius;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < dotCount; i++) {
            paint.setColor(i == activeDot ? ACTIVE_COLOR : INACTIVE_COLOR);
            canvas.drawCircle(x, y, radius, paint);
            // Advance one diameter and one gap to the next centre.
            x += 2 * radius + spacing;
        }
    }
}
