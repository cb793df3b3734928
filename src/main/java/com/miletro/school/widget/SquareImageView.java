/*
 * An ImageView whose height is forced to its width divided by a ratio. The ratio is 1 by default,
 * which makes a square. A NaN ratio falls back to ordinary measuring.
 */
package com.miletro.school.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.miletro.school.R;

/**
 * 正方形ImageView
 */
public class SquareImageView extends AppCompatImageView {

    /**
     * NaN means no ratio; every constructor leads to the one that replaces it with the ratio
     * attribute or 1.
     */
    private float ratio = Float.NaN;

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SquareImageView, defStyleAttr, 0);
        setRatio(array.getFloat(R.styleable.SquareImageView_ratio, 1));
        array.recycle();
    }

    public SquareImageView(Context context) {
        this(context, null);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Takes effect at the next measure pass; NaN turns the forced height off.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!Float.isNaN(ratio)) {
            final int parentMeasuredWidth = View.MeasureSpec.getSize(widthMeasureSpec);
            // The height is width / ratio, truncated: width 300 with ratio 1.5 gives an exact
            // height of 200. The width spec passes through unchanged.
            final int ratioHeightSpec = View.MeasureSpec.makeMeasureSpec((int) (parentMeasuredWidth / ratio), View.MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, ratioHeightSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
