/*
 * Builds the "mine" page list from SettingData rows: a null entry stands for a divider, and any
 * other entry for a tappable section with an icon and a title. getItemViewType picks the row kind,
 * createViewHolder inflates the matching layout, and bindViewHolder fills only section rows,
 * resolving their icon, title and view id through MineResolver. The shared click listener switches
 * on that resolved view id, so an entry opens a page only if MineResolver maps its tag to one of
 * the ids listed there. Every tap first checks the user session.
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

import com.miletro.school.R;
import com.miletro.school.app.UserSession;
import com.miletro.school.model.SettingData;
import com.miletro.school.util.MineResolver;
import com.miletro.school.util.Navigator;

import me.pelsatix.android.adapter.ModelRecyclerAdapter;

/**
 * 我的
 */
public class MineAdapter extends ModelRecyclerAdapter<SettingData, RecyclerView.ViewHolder> {

    // Section Header
    private static final int TYPE_SECTION = 0;
    // Section Divide
    private static final int TYPE_DIVIDER = 1;

    /**
     * Every section row shares this listener and is told apart by the view id that bindViewHolder
     * gives it. A guest is sent to mobile login before any entry runs, including settings.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!UserSession.getInstance().isLoggedIn()) {
                Navigator.openMobileLogin(context);
                return;
            }
            // A resolved id not listed below falls through the switch, so a logged-in tap on it
            // does nothing.
            switch (v.getId()) {
                case R.id.id_mine_repair:
                    Navigator.openRepairRecordList(context, "repair");
                    break;
                case R.id.id_mine_punch:
                    Navigator.openClockList(context);
                    break;
                case R.id.id_mine_coupon:
                    Navigator.openCoupon(context);
                    break;
                case R.id.id_mine_alter_pwd:
                    Navigator.openForgetPwd(context);
                    break;
                case R.id.id_mine_protocol:
                    Navigator.openX5Web(context,"http://campus.example/text-template/dormitory","");
                    break;

                case R.id.id_mine_setting:  // 设置
                    Navigator.openSetting(context);
                    break;
            }
        }
    };

    public MineAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        SettingData item = getItem(position);
        // For example, the list [section, null, section] yields types 0, 1, 0, so the null entry
        // becomes a divider row.
        return item == null ? TYPE_DIVIDER : TYPE_SECTION;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_SECTION) {
            return new ViewHolder(layoutInflater.inflate(R.layout.adapter_mine_section_view, viewGroup, false));
        } else if (viewType == TYPE_DIVIDER) {
            // RecyclerView.ViewHolder is abstract, so the divider uses an empty anonymous
            // subclass. It carries no fields and is never bound.
            return new RecyclerView.ViewHolder(layoutInflater.inflate(R.layout.adapter_mine_divide_view, viewGroup, false)) {
            };
        }
        return null;
    }

    @Override
    public void bindViewHolder(View itemView, RecyclerView.ViewHolder holder, int position, int viewType) {
        // Divider rows are skipped here, which also keeps getItem's null away from item.getTag().
        if (viewType == TYPE_SECTION) {
            ViewHolder viewHolder = (ViewHolder) holder;
            SettingData item = getItem(position);
            viewHolder.itemView.setTag(item);
            // The id replaces the layout's own id on every bind, so a recycled view takes the id
            // of its new entry.
            viewHolder.itemView.setId(MineResolver.resolveId(context, item.getTag()));
            viewHolder.itemView.setOnClickListener(itemClickListener);
            viewHolder.mTitleTextView.setText(MineResolver.resolveTitle(context, item.getTitle()));
            viewHolder.mIconImageView.setImageResource(MineResolver.resolveIcon(context, item.getIcon()));
        }
    }

    /**
     * mRemarkTextView is bound but never written in bindViewHolder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.id_icon_imageView)
        ImageView mIconImageView;
        @Bind(R.id.id_title_textView)
        TextView mTitleTextView;
        @Bind(R.id.id_remark_textView)
        TextView mRemarkTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
