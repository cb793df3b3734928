/*
 * Lists repair categories, each row showing a category name over a RepairTypeView of its child
 * types. Picking a child opens the fault description screen through Navigator with the child id
 * and a combined title. The base adapter's create and bind hooks route straight to
 * createItemHolder and bindTypeItem.
 */
package com.miletro.school.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.miletro.school.R;
import com.miletro.school.model.RepairTypeData;
import com.miletro.school.util.Navigator;
import com.miletro.school.widget.RepairTypeView;

import me.pelsatix.android.adapter.ModelRecyclerAdapter;

public class RepairTypeAdapter extends ModelRecyclerAdapter {

    public RepairTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup viewGroup, int viewType) {
        return createItemHolder(inflater, viewGroup, viewType);
    }

    @Override
    public void bindViewHolder(View view, RecyclerView.ViewHolder viewHolder, int position, int viewType) {
        bindTypeItem(view, (ViewHolder) viewHolder, position, viewType);
    }

    public ViewHolder createItemHolder(LayoutInflater inflater, ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.adapter_repair_type_list_item_view, viewGroup, false);
        return new ViewHolder(view);
    }

    public void bindTypeItem(View view, ViewHolder viewHolder, int position, int viewType) {
        // typeData is final so the selection callback below keeps the item of this bind. A new
        // listener replaces the old one on each bind, so a recycled row never opens the previous
        // item's category.
        final RepairTypeData typeData = (RepairTypeData) getItem(position);
        viewHolder.mTitleTextView.setText(typeData.getName());
        viewHolder.mLabelView.setRepairTypes(typeData.getChild(), "");
        viewHolder.mLabelView.setOnItemSelectedListener(new RepairTypeView.OnRepairTypeSelectedListener() {
            @Override
            public void onRepairTypeSelected(RepairTypeData.Child child) {
                // The title joins parent and child names with two spaces; for example, "Water" and
                // "Leak" give "Water  Leak".
                String title = typeData.getName() + "  " + child.getName();
                Navigator.openFaultDescription(context, child.getId(), title);
            }
        });

    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.id_title_textView)
        TextView mTitleTextView;

        @Bind(R.id.id_label_view)
        RepairTypeView mLabelView;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
