/*
 * A flow-layout container of selectable repair types that follows the same pattern as the label
 * view. setRepairTypes inflates one TextView per Child, highlights the one whose name matches, and
 * hands the clicked Child object to the listener. onMeasure counts wrapped rows to size its
 * height, and onLayout places the items left to right, starting a new row at the right edge. The
 * spacing between items and between rows comes from XML attributes.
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
import com.miletro.school.model.RepairTypeData;

import java.util.List;

/**
 * 报修类型控件
 */
public class RepairTypeView extends ViewGroup {
    private static final String TAG = "LabelView";
    private OnRepairTypeSelectedListener itemSelectedListener;
    private int horizontalSpacing;
    private int verticalSpacing;

    public RepairTypeView(Context context) {
        this(context, null);
    }

    public RepairTypeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RepairTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads the LabelView styleable attributes, so the same horizontalSpacing and
        // verticalSpacing names work in XML; the horizontal default here is 120 px instead of 40.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LabelView);
        horizontalSpacing = array.getDimensionPixelSize(R.styleable.LabelView_horizontalSpacing, 120);
        verticalSpacing = array.getDimensionPixelSize(R.styleable.LabelView_verticalSpacing, 40);
        array.recycle();
    }

    /**
     * 设置报修类型，名称与 typeName 相同的类型为选中状态
     *
     * @param types    报修类型
     * @param typeName 选中的类型名称
     */
    public void setRepairTypes(List<RepairTypeData.Child> types, String typeName) {
        // Clears earlier items so that each call replaces the list; a null or empty list leaves
        // the view empty.
        removeAllViews();
        if (types != null && types.size() > 0) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (int i = 0; i < types.size(); i++) {
                final RepairTypeData.Child item = types.get(i);
                TextView typeView = (TextView) inflater.inflate(R.layout.widget_repair_type_item_view, null);
                typeView.setText(item.getName());
                // Matches by display name rather than id, so every type that shares the selected
                // name is highlighted.
                if (item.getName().equals(typeName)) {
                    typeView.setSelected(true);
                    typeView.setTextColor(getResources().getColor(R.color.color_light_yellow));
                } else {
                    typeView.setSelected(false);
                    typeView.setTextColor(getResources().getColor(R.color.color_gray));
                }
                typeView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the Child captured for this view; the highlight only moves when
                        // setRepairTypes is called again.
                        itemSelectedListener.onRepairTypeSelected(item);
                    }
                });
                addView(typeView);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured first because the row count reads their measured widths.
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
                // With width 400, items 100 wide and spacing 120: 400 goes to 300 and then 180,
                // then 80 and −40; the third item does not fit, so row 2 starts at
                // 400−100−120=180.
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
                    // The gap is subtracted even after the last item in a row, so the remaining
                    // space can go negative and force the next item to wrap.
                    currentWidth -= horizontalSpacing;
                }

                // 按照一个子View的总高度 + 所有垂直间距来计算View的总的高度
                int totalHeight = getChildAt(0).getMeasuredHeight() * row;
                // Row gaps use verticalSpacing, as onLayout does.
                heightResult = totalHeight + verticalSpacing * (row - 1);
            }
        }

        // The width always comes from the spec, whatever the items need.
        setMeasuredDimension(sizeWidth, heightResult);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int childLeft = 0;
        int row = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            int childWidth = childView.getMeasuredWidth();
            int childHeight = childView.getMeasuredHeight();

            int parentRight = childLeft + childWidth;
            // Each row's bottom is n*(childHeight+verticalSpacing)+childHeight, measured with the
            // current child's height.
            int parentBottom = (verticalSpacing + childHeight) * row + childHeight;
            // 超出右边界时换到下一行
            if (parentRight > r - l) {
                row++;
                parentBottom = (verticalSpacing + childHeight) * row + childHeight;
                parentRight = childWidth;
            }
            childView.layout(parentRight - childWidth, parentBottom - childHeight, parentRight, parentBottom);
            // After a wrap parentRight equals childWidth, so the next item starts one gap after an
            // item placed at x 0.
            childLeft = horizontalSpacing + parentRight;
        }
    }


    /**
     * 报修类型选中监听
     */
    public interface OnRepairTypeSelectedListener {
        void onRepairTypeSelected(RepairTypeData.Child type);
    }

    public void setOnItemSelectedListener(OnRepairTypeSelectedListener listener) {
        // Must be set before any item is clicked, because the click handlers call it directly.
        this.itemSelectedListener = listener;
    }
}
