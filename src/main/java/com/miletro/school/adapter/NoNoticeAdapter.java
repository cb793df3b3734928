/*
 * Shows one fixed view for a home section with no notices. getItemCount always returns 1, whatever
 * the inherited item list holds. The holder inflates adapter_home_no_notice_item_view, and binding
 * goes to the empty bindNoNotice hook, so the row shows only what its layout defines.
 */
package com.miletro.school.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.miletro.school.R;

import me.pelsatix.android.util.DisplayUtils;

public class NoNoticeAdapter extends BaseListAdapter<Object, NoNoticeAdapter.NoNoticeViewHolder> {

    public NoNoticeAdapter(Context context) {
        super(context);
    }

    @Override
    public NoNoticeViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflateHolder(inflater, parent, viewType);
    }

    @Override
    public void bindViewHolder(NoNoticeViewHolder holder, int position, int viewType) {
        bindNoNotice(holder, position, viewType);
    }

    /**
     * Empty hook. The position passed in is always 0, because the count is fixed at 1.
     */
    public void bindNoNotice(NoNoticeViewHolder holder, int position, int viewType)
    {
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // The section gets a 5 dp bottom margin, converted to pixels with the context's
        // display density.
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        layoutHelper.setMarginBottom((int)DisplayUtils.dpToPx(context, 5.0F));
        return layoutHelper;
    }

    public NoNoticeViewHolder inflateHolder(LayoutInflater inflater, ViewGroup parent, int viewType)
    {
        return new NoNoticeViewHolder(inflater.inflate(R.layout.adapter_home_no_notice_item_view, parent, false));
    }


    /**
     * ButterKnife.bind is called, but this holder declares no bound fields for it to assign.
     */
    static class NoNoticeViewHolder extends RecyclerView.ViewHolder {

        public NoNoticeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
