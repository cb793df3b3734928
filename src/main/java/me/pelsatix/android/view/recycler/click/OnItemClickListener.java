package me.pelsatix.android.view.recycler.click;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Row click of a RecyclerView, see ItemClickSupport.
 */
public interface OnItemClickListener {

    /**
     * position is the adapter position at click time and never NO_POSITION.
     */
    void onItemClick(RecyclerView parent, View view, int position, long id);
}
