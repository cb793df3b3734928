/*
 * Puts one view supplied by the caller into a vlayout section. getItemCount is fixed at 1,
 * SingleLayoutHelper lays the view out, and every holder request wraps that same view instance.
 * The inherited item list plays no part in what is shown.
 */
package com.miletro.school.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

public class SingleViewAdapter extends BaseListAdapter<Object, SingleViewAdapter.SingleViewHolder> {
    /**
     * This same instance goes into every holder created, so it must not already sit inside another
     * parent when the RecyclerView attaches it.
     */
    private final View view;

    public SingleViewAdapter(Context context, View view) {
        super(context);
        this.view = view;
    }

    @Override
    public SingleViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflateHolder(inflater, parent, viewType);
    }

    @Override
    public void bindViewHolder(SingleViewHolder holder, int position, int viewType) {
        bindSingleView(holder, position, viewType);
    }

    /**
     * Empty hook, so the view is shown exactly as the caller built it.
     */
    public void bindSingleView(SingleViewHolder holder, int position, int viewType)
    {

    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    // Wraps the view passed to the constructor instead of inflating a layout
    public SingleViewHolder inflateHolder(LayoutInflater inflater, ViewGroup parent, int viewType)
    {
        return new SingleViewHolder(view);
    }


    static class SingleViewHolder extends RecyclerView.ViewHolder {

        public SingleViewHolder(View itemView) {
            super(itemView);
        }
    }
}
