/*
 * FrameLayout whose width is forced to one column of a three-column grid that spans the screen
 * with 10dp spacing. The width is computed once at construction from the screen width. onMeasure
 * replaces the parent's width spec with an exact width and passes the height spec through
 * unchanged.
 */
package com.miletro.school.widget;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import me.pelsatix.android.util.DisplayUtils;

public class XFrameLayout extends FrameLayout {
	private static final int COLUMN_COUNT = 3;
	private static final int SPACING_DP = 10;
	private int itemWidth;
	
	public XFrameLayout(@NonNull Context context) {
		super(context);
		initItemWidth(context);
	}
	
	public XFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initItemWidth(context);
	}
	
	public XFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initItemWidth(context);
	}
	
	private void initItemWidth(Context context) {
		// Four gaps are subtracted: two outer edges and two between columns. Example: a 1080 px
		// screen with 10dp equal to 30 px gives (1080 - 30*4) / 3 = 320. The dp value is truncated
		// to an int before the multiply.
		itemWidth = (DisplayUtils.getScreenWidth(context) - (int) DisplayUtils.dpToPx(context, SPACING_DP) * (COLUMN_COUNT + 1)) / COLUMN_COUNT;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The parent's width limit is ignored, so the view stays at itemWidth even in a narrower
		// parent.
		super.onMeasure(View.MeasureSpec.makeMeasureSpec(itemWidth, View.MeasureSpec.EXACTLY), heightMeasureSpec);
	}
}
