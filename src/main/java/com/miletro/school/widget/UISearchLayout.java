/*
 * Lays out hot-search keywords as wrapping chips in a FlexboxLayout. setKeywords rebuilds one
 * TextView per keyword in list order, or hides the layout when the list is null or empty. Tapping
 * a chip passes its keyword to the SearchWordView given through setSearchTask; with none set, the
 * tap is ignored.
 */
package com.miletro.school.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.miletro.school.R;
import com.miletro.school.view.SearchWordView;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

/**
 * 搜索关键字布局
 */
public class UISearchLayout extends FlexboxLayout {

    private LayoutInflater inflater;
    private SearchWordView searchTask;

    public UISearchLayout(Context context) {
        this(context, null);
    }

    public UISearchLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UISearchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflater = LayoutInflater.from(context);
    }

    public void setSearchTask(SearchWordView task) {
        searchTask = task;
    }

    public void setKeywords(List<String> keywords) {
        // Hiding keeps earlier chips; they are replaced only when a non-empty list arrives.
        if (keywords == null || keywords.isEmpty()) {
            setVisibility(GONE);
        } else {
            removeAllViews();
            setVisibility(VISIBLE);
            for (int index = 0; index < keywords.size(); index ++) {
                String keyword = keywords.get(index);
                View keywordView = createKeywordView(keyword);
                addView(keywordView);
            }
        }
    }

    private View createKeywordView(final String keyword) {
        TextView keywordView = (TextView) inflater.inflate(R.layout.widget_hot_search_item_view, this, false);
        keywordView.setTag(keyword);
        keywordView.setText(keyword);
        // The listener reads searchTask when the tap happens, so a task set after the chips are
        // built is still used.
        keywordView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (searchTask != null) {
                    searchTask.searchWord(keyword);
                }
            }
        });
        return keywordView;
    }

}
