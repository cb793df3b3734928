package me.pelsatix.android.view.recycler.helper;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * RecyclerView helper types.
 */
public final class RecyclerHelper {

    private RecyclerHelper() {}

    /**
     * Creates and binds the holders of one kind of row.
     */
    public interface HolderCallback<VH extends RecyclerView.ViewHolder> {

        /**
         * viewType is the value returned for the row by the adapter.
         */
        VH inflateItemHolder(LayoutInflater inflater, ViewGroup parent, int viewType);

        /**
         * Called for each bind with the holder that was created for itemViewType.
         */
        void bindItem(View view, VH holder, int position, int itemViewType);
    }
}
