/*
 * Shows search history words in a list framed by an optional title row and footer row, both on by
 * default. getItemCount and getItemViewType add the extra rows around the stored words, and
 * getWord maps a list position back to a stored word by skipping the title. Word rows report taps
 * to the SearchWordView listener as search or remove, and the footer asks it to clear the history.
 */
package com.miletro.school.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.miletro.school.R;
import com.miletro.school.view.SearchWordView;

import me.pelsatix.android.adapter.ModelRecyclerAdapter;

public class SearchWordAdapter extends ModelRecyclerAdapter {

    /**
     * These flags feed getItemCount, getItemViewType and getWord, which must agree on where the
     * extra rows sit.
     */
    private boolean showTitle = true;
    private boolean showFooter = true;

    private static final int TYPE_TITLE = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_ITEM = 2;

    private SearchWordView listener;


    public void setListener(SearchWordView listener) {
        this.listener = listener;
    }

    public SearchWordAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        // An empty history shows nothing at all, not even the title or footer; otherwise 3 words
        // with both rows give 5 positions.
        if (count == 0) {
            return 0;
        }
        if (showTitle) {
            count += 1;
        }
        if (showFooter) {
            count += 1;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        if (showTitle && position == 0) {
            return TYPE_TITLE;
        }
        // The footer is found through getItemCount as the last position; for example, 3 words give
        // title, item, item, item, footer for positions 0 to 4.
        if (showFooter && position == (getItemCount() - 1)) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_TITLE) {
            View item = inflater.inflate(R.layout.widget_search_keyword_title_view, parent, false);
            holder = new RecyclerView.ViewHolder(item) {
            };
        } else if (viewType == TYPE_FOOTER) {
            View item = inflater.inflate(R.layout.widget_search_keyword_footer_view, parent, false);
            // The footer listener is set once at creation, since the row holds no per-item data.
            item.setOnClickListener(footerClickListener);
            holder = new RecyclerView.ViewHolder(item) {
            };
        } else if (viewType == TYPE_ITEM) {
            View item = inflater.inflate(R.layout.widget_search_keyword_item_view, parent, false);
            // Anonymous subclass of the local holder; the listener is handed in so clicks can
            // report back.
            holder = new ViewHolder(item, listener) {
            };
        }
        return holder;
    }

    @Override
    public void bindViewHolder(View view, RecyclerView.ViewHolder holder, int position, int type) {
        if (type == TYPE_ITEM) {
            // The same word tags the row, the clear icon and the text view, so the holder's click
            // handlers can read it from whichever view was tapped.
            String keyword = getWord(position);
            ViewHolder keywordHolder = (ViewHolder) holder;
            keywordHolder.itemView.setTag(keyword);
            keywordHolder.mClearImageView.setTag(keyword);
            keywordHolder.mWordTextView.setTag(keyword);
            keywordHolder.mWordTextView.setText(keyword);
        }
    }

    /**
     * header
     * body
     * footer
     * 如果默认添加了header或者footer项，position需要根据情况 进行调整
     */
    @Override
    public Object getItem(int position) {
        // Callers asking for an item by list position get the shifted word, and null for title or
        // footer rows.
        return getWord(position);
    }

    public String getWord(int position) {
        int type = getItemViewType(position);
        if (type == TYPE_ITEM) {
            if (showTitle) {
                // With the title on, list position 1 is stored index 0, so position p reads index
                // p - 1.
                return (String) super.getItem(position - 1);
            } else {
                return (String) super.getItem(position);
            }
        }
        // Title and footer positions have no word.
        return null;
    }

    private View.OnClickListener footerClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.clearHistory();
            }

        }
    };


    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.id_textView)
        TextView mWordTextView;

        @Bind(R.id.id_imageView)
        ImageView mClearImageView;

        /**
         * The listener is copied in at creation, so a later setListener on the adapter does not
         * reach holders that already exist.
         */
        private SearchWordView listener;

        public ViewHolder(View itemView, SearchWordView listener) {
            super(itemView);
            this.listener = listener;
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.id_item_view)
        public void onWordClickEvent(View view) {
            if (listener != null) {
                // The word comes from the tapped view's tag, set in bindViewHolder.
                listener.searchWord(view.getTag().toString());
            }
        }

        @OnClick(R.id.id_imageView)
        public void onRemoveWordEvent(View view) {
            if (listener != null) {
                listener.removeWord(view.getTag().toString());
            }
        }
    }
}
