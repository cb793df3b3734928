/*
 * A flow-layout container of selectable labels. setLabels inflates one TextView per
 * DescriptionData, highlights the one whose id matches, and routes clicks to the listener as label
 * ids. onMeasure works out how many rows the labels wrap into to size its height, and onLayout
 * places them left to right, starting a new row when the next label would pass the right edge.
 * Both use horizontalSpacing between labels and verticalSpacing between rows, so the two passes
 * must wrap the same way.
 */
package com.miletro.school.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miletro.school.R;
import com.miletro.school.model.DescriptionData;

import java.util.List;

/**
 * 工单标签控件
 */
public class LabelView extends ViewGroup {

    private static final String TAG = "LabelView";
    private OnLabelSelectedListener itemSelectedListener;
    /**
     * Gap in pixels between neighbouring labels in a row, taken from the horizontalSpacing
     * attribute, or 40 px when it is absent.
     */
    private int horizontalSpacing;
    /**
     * Gap in pixels between rows, taken from the verticalSpacing attribute, or 40 px when it is
     * absent.
     */
    private int verticalSpacing;

    public LabelView(Context context) {
        this(context, null);
    }

    public LabelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LabelView);
        horizontalSpacing = array.getDimensionPixelSize(R.styleable.LabelView_horizontalSpacing, 40);
        verticalSpacing = array.getDimensionPixelSize(R.styleable.LabelView_verticalSpacing, 40);
        array.recycle();
    }

    /**
     * 设置工单标签，id 与 labelId 相同的标签为选中状态
     *
     * @param labels  工单标签
     * @param labelId 选中的标签 id
     */
    public void setLabels(List<DescriptionData> labels, String labelId) {
        // Clears earlier labels so that repeated calls replace the labels rather than add to them;
        // a null or empty list leaves the view empty.
        removeAllViews();
        if (labels != null && labels.size() > 0) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (int i = 0; i < labels.size(); i++) {
                final DescriptionData item = labels.get(i);
                TextView labelView = (TextView) inflater.inflate(R.layout.widget_label_item_view, null);
                labelView.setText(item.getName());
                // The item's id is the receiver of equals, so a null labelId simply selects
                // nothing.
                if (item.getId().equals(labelId)) {
                    labelView.setSelected(true);
                    labelView.setTextColor(getResources().getColor(R.color.color_light_yellow));
                } else {
                    labelView.setSelected(false);
                    labelView.setTextColor(getResources().getColor(R.color.color_gray));
                }
                labelView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The selection styling is not changed here; the highlight only moves when
                        // setLabels is called again with the new id.
                        itemSelectedListener.onLabelSelected(item.getId());
                    }
                });
                addView(labelView);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children must be measured first, because the row count below reads their measured
        // widths.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);

        int heightResult = 0;
        // 固定高度
        if (modeHeight == MeasureSpec.EXACTLY) {
            heightResult = sizeHeight;
        } else {
            if (getChildCount() > 0) {
                // currentWidth is the space left in the current row. Example with width 300,
                // labels 100 wide and spacing 40: 300 goes to 200 and then 160, then 60 and 20;
                // the third label does not fit in 20, so row 2 starts with 300−100−40=160.
                int currentWidth = sizeWidth;
                int row = 1;
                for (int i = 0; i < getChildCount(); i++) {
                    View childView = getChildAt(i);
                    int childWidth = childView.getMeasuredWidth();

                    if (currentWidth >= childWidth) {
                        currentWidth -= childWidth;
                    } else {
                        row++;
                        currentWidth = sizeWidth - childWidth;
                    }
                    // A label wider than the whole view adds one more row on top of any wrap
                    // counted above.
                    if (childWidth > sizeWidth) {
                        row++;
                    }

                    currentWidth -= horizontalSpacing;
                }

                // 按照一个子View的总高度 + 所有垂直间距来计算View的总的高度
                int totalHeight = getChildAt(0).getMeasuredHeight() * row;
                // Adds verticalSpacing between rows, as onLayout does.
                heightResult = totalHeight + verticalSpacing * (row - 1);
            }
        }

        // The width is always the size from the spec, whatever the labels need.
        setMeasuredDimension(sizeWidth, heightResult);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Positions are relative to this view, so the wrap test compares them against its width.
        int childLeft = 0;
        int row = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            int childWidth = childView.getMeasuredWidth();
            int childHeight = childView.getMeasuredHeight();

            int parentRight = childLeft + childWidth;
            // Rows are spaced by the current child's height: row n has its bottom at
            // n*(childHeight+verticalSpacing)+childHeight. With height 60 and spacing 40, row 1
            // spans 100 to 160.
            int parentBottom = (verticalSpacing + childHeight) * row + childHeight;
            // 超出右边界时换到下一行
            if (parentRight > r - l) {
                row++;
                parentBottom = (verticalSpacing + childHeight) * row + childHeight;
                parentRight = childWidth;
            }
            childView.layout(parentRight - childWidth, parentBottom - childHeight, parentRight, parentBottom);
            // The next label starts after this one plus the gap; after a wrap parentRight equals
            // childWidth, so the new row began at x 0.
            childLeft = horizontalSpacing + parentRight;
        }
    }


    /**
     * 工单标签项选中监听
     */
    public interface OnLabelSelectedListener {
        void onLabelSelected(String id);
    }

    /**
     * Must be set before any label can be clicked, because each label's click handler calls it
     * directly.
     */
    public void setOnItemSelectedListener(OnLabelSelectedListener listener) {
        this.itemSelectedListener = listener;
    }
}
