/*
 * Turns a drawable's intrinsic width and height into gaps between RecyclerView items, for linear,
 * grid and staggered grid layouts. getItemOffsets asks getSpanInfo for the item's span count, span
 * index, span size and orientation, held in one SpanInfo shape. It then passes them to
 * applyColumnOffsets for vertical lists or applyRowOffsets for horizontal ones. The drawable
 * supplies only its size: the class overrides no draw method, so the gaps show the RecyclerView
 * background.
 */
package com.miletro.school.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class DrawableItemDecoration extends RecyclerView.ItemDecoration {
	private final Drawable divider;
	private final boolean includeEdge;
	/**
	 * Horizontal gap in pixels, read once in the constructor, so later changes to the drawable do
	 * not change the offsets.
	 */
	private final int dividerWidth;
	private final int dividerHeight;
	
	public DrawableItemDecoration(@NonNull Context context, @DrawableRes int resId) {
		// Defaults to keeping gaps on the outer edges as well as between items.
		this(context, resId, true);
	}
	
	/**
	 * 分割线装饰器
	 *
	 * @param includeEdge 是否在边缘保留间隙
	 */
	public DrawableItemDecoration(@NonNull Context context,
								  @DrawableRes int resId,
								  boolean includeEdge) {
		this.divider = ContextCompat.getDrawable(context, resId);
		this.dividerWidth = divider.getIntrinsicWidth();
		this.dividerHeight = divider.getIntrinsicHeight();
		this.includeEdge = includeEdge;
	}
	
	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		SpanInfo spanInfo = getSpanInfo(parent, view);
		int adapterCount = parent.getAdapter().getItemCount();
		// The layout position: a view being removed keeps it, while its adapter position is
		// NO_POSITION (-1).
		int itemPosition = parent.getChildLayoutPosition(view);
		int spanCount = spanInfo.getSpanCount();
		int spanIndex = spanInfo.getSpanIndex();
		int spanSize = spanInfo.getSpanSize();
		int orientation = spanInfo.getOrientation();
		
		// The grid constant has the same value as the vertical constant of the linear and
		// staggered managers, so this one check covers all three.
		if (orientation == GridLayoutManager.VERTICAL) {
			applyColumnOffsets(outRect, itemPosition, spanCount, spanIndex, spanSize, adapterCount);
		}
		else {
			applyRowOffsets(outRect, itemPosition, spanCount, spanIndex, spanSize, adapterCount);
		}
	}
	
	/**
	 * 垂直方向偏移：按列均分左右间隙
	 * includeEdge 为 true 时首行设置上间隙、每项设置下间隙，否则从第二行起设置上间隙
	 */
	private void applyColumnOffsets(Rect outRect, int position, int spanCount, int spanIndex, int spanSize, int adapterCount) {
		if (includeEdge) {
			// Example with spanCount 3, spanSize 1 and a width of 30: index 0 gets left 30 and
			// right 10, index 1 gets 20 and 20, and index 2 gets 10 and 30. Each touching pair
			// adds up to 30, and every item loses 40 in total, so the columns stay the same width.
			outRect.left = dividerWidth * (spanCount - spanIndex) / spanCount;
			outRect.right = dividerWidth * (spanIndex + spanSize) / spanCount;
			// Only layout positions 0 to spanCount-1 get the top edge gap. Every item gets a
			// bottom gap, so rows are spaced by one dividerHeight.
			if (position < spanCount) {
				outRect.top = dividerHeight;
			}
			outRect.bottom = dividerHeight;
		}
		else {
			// Example with spanCount 3 and a width of 30: index 0 gets left 0 and right 20, index
			// 1 gets 10 and 10, and index 2 gets 20 and 0. Neighbours still add up to 30, and the
			// outer edges get nothing.
			outRect.left = dividerWidth * spanIndex / spanCount;
			outRect.right = dividerWidth * (spanCount - spanSize - spanIndex) / spanCount;
			// Every row after the first gets a top gap and no item gets a bottom gap, so there is
			// space only between rows.
			if (position >= spanCount) {
				outRect.top = dividerHeight;
			}
		}
	}
	
	/**
	 * 水平方向偏移：按行均分上下间隙
	 * includeEdge 为 true 时首列设置左间隙、每项设置右间隙，否则从第二列起设置左间隙
	 */
	private void applyRowOffsets(Rect outRect, int position, int spanCount, int spanIndex, int spanSize, int adapterCount) {
		if (includeEdge) {
			// Mirrors applyColumnOffsets with the axes swapped: the height is shared between
			// spans, and the width spaces the columns along the scroll direction.
			outRect.top = dividerHeight * (spanCount - spanIndex) / spanCount;
			outRect.bottom = dividerHeight * (spanIndex + spanSize) / spanCount;
			if (position < spanCount) {
				outRect.left = dividerWidth;
			}
			outRect.right = dividerWidth;
		}
		else {
			outRect.top = dividerHeight * spanIndex / spanCount;
			outRect.bottom = dividerHeight * (spanCount - spanSize - spanIndex) / spanCount;
			if (position >= spanCount) {
				outRect.left = dividerWidth;
			}
		}
	}
	
	/**
	 * GridLayoutManager extends LinearLayoutManager, so it must be tested before the linear
	 * branch. Otherwise grids would be treated as one span. Any other manager throws.
	 */
	private SpanInfo getSpanInfo(RecyclerView parent, View target) {
		SpanInfo spanInfo;
		RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
		if (layoutManager instanceof GridLayoutManager) {
			spanInfo = getSpanInfo((GridLayoutManager) layoutManager, target);
		}
		else if (layoutManager instanceof StaggeredGridLayoutManager) {
			spanInfo = getSpanInfo((StaggeredGridLayoutManager) layoutManager, target);
		}
		else if (layoutManager instanceof LinearLayoutManager) {
			spanInfo = getSpanInfo((LinearLayoutManager) layoutManager, target);
		}
		else {
			throw new UnsupportedOperationException("decoration only supports "
							+ LinearLayoutManager.class.getName() + ", "
							+ GridLayoutManager.class.getName() + " and "
							+ StaggeredGridLayoutManager.class.getName()
			);
		}
		return spanInfo;
	}
	
	private SpanInfo getSpanInfo(LinearLayoutManager layoutManager, View target) {
		// A linear list is treated as a grid with one span. With the edge gap on, both sides get
		// the full divider: w*1/1 and w*(0+1)/1.
		int spanCount = 1;
		int spanIndex = 0;
		int spanSize = 1;
		int orientation = layoutManager.getOrientation();
		return new SpanInfo(spanCount, spanIndex, spanSize, orientation);
	}
	
	private SpanInfo getSpanInfo(GridLayoutManager layoutManager, View view) {
		int orientation = layoutManager.getOrientation();
		
		int spanCount = layoutManager.getSpanCount();
		// The span index and size come from layout params that GridLayoutManager fills in while
		// laying out the child.
		GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
		int spanIndex = layoutParams.getSpanIndex();
		int spanSize = layoutParams.getSpanSize();
		return new SpanInfo(spanCount, spanIndex, spanSize, orientation);
	}
	
	private SpanInfo getSpanInfo(StaggeredGridLayoutManager layoutManager, View view) {
		int orientation = layoutManager.getOrientation();
		
		int spanCount = layoutManager.getSpanCount();
		StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
		int spanIndex = layoutParams.getSpanIndex();
		// A full-span staggered item covers every span, so its size is the span count. Any other
		// item covers one span.
		int spanSize = layoutParams.isFullSpan() ? layoutManager.getSpanCount() : 1;
		return new SpanInfo(spanCount, spanIndex, spanSize, orientation);
	}
	
	/**
	 * Holds the span data in one form for all three layout managers.
	 */
	private static class SpanInfo {
		private final int spanCount;
		private final int spanIndex;
		private final int spanSize;
		private final int orientation;
		
		private SpanInfo(int spanCount, int spanIndex, int spanSize, int orientation) {
			this.spanCount = spanCount;
			this.spanIndex = spanIndex;
			this.spanSize = spanSize;
			this.orientation = orientation;
		}
		
		public int getSpanCount() {
			return spanCount;
		}
		
		public int getSpanIndex() {
			return spanIndex;
		}
		
		public int getSpanSize() {
			return spanSize;
		}
		
		public int getOrientation() {
			return orientation;
		}
	}
}
