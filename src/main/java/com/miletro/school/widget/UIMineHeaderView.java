/*
 * Wraps the personal-center header layout without being a View itself, so callers add getView() to
 * their own hierarchy. The constructor inflates the layout and binds the annotated fields through
 * ButterKnife. refreshUserInfo fills in either the logged-in user's avatar, nickname and info or a
 * login prompt. It also shows or hides the order rows according to the market preference. Both
 * click handlers check UserSession first and send logged-out users to mobile login.
 */
package com.miletro.school.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.miletro.school.R;
import com.miletro.school.app.UserSession;
import com.miletro.school.model.UserData;
import com.miletro.school.prefs.AppPreferences;
import com.miletro.school.util.Navigator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 个人中心顶部信息布局
 */
public class UIMineHeaderView {

    /**
     * Kept for preference reads, Glide loads and navigation.
     */
    private Context context;
    /**
     * The bound fields are package-private so the binder can assign them.
     */
    @Bind(R.id.id_header_imageView) CircleImageView mHeaderImageView;
    @Bind(R.id.id_name_textView) TextView mNameTextView;
    @Bind(R.id.id_content_textView) TextView mInfoTextView;
    @Bind(R.id.id_type_textView) TextView mTypeTextView;
    @Bind(R.id.id_order_item_view) FrameLayout mOrderItemView;
    @Bind(R.id.id_order_state_view) LinearLayout mOrderStateView;
    private View rootView;

    public View getView() {
        return rootView;
    }

    public UIMineHeaderView(Context context, ViewGroup parent) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Because attachToRoot is false, the root is not added to parent. The caller must add
        // getView() itself.
        rootView = inflater.inflate(R.layout.widget_mine_header_item_view, parent, false);
        // The fields stay null until this bind, so any method that touches them needs construction
        // to have finished.
        ButterKnife.bind(this, rootView);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden order rows take no space when the market is turned
     * off.
     */
    private void updateOrderVisibility() {
        boolean isOpenMarket = AppPreferences.isShowMarket(context);
        mOrderItemView.setVisibility(isOpenMarket ? View.VISIBLE : View.GONE);
        mOrderStateView.setVisibility(isOpenMarket ? View.VISIBLE : View.GONE);
    }

    public void refreshUserInfo() {
        // Visibility is refreshed before the login check, so it applies in both states.
        updateOrderVisibility();
        if (UserSession.getInstance().isLoggedIn()) {
            UserData user = UserSession.getInstance().getUser();
            RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_mine_header);
            // ic_mine_header is used as the placeholder while the avatar loads, the same drawable
            // as the logged-out avatar.
            Glide.with(context).load(user.getFace_url()).apply(options).into(mHeaderImageView);
            mNameTextView.setText(user.getNickname());
            mInfoTextView.setText(user.getInfo());
        } else {
            // The logged-out branch clears the info and type texts, so values from an earlier
            // login are not left on screen.
            mInfoTextView.setText("");
            mHeaderImageView.setImageResource(R.drawable.ic_mine_header);
            mNameTextView.setText(R.string.string_mine_header_login_register_text);
            mTypeTextView.setText("");
        }
    }

    /**
     * When logged in, tapping the name reaches the default branch and does nothing. Only the
     * avatar opens user detail.
     */
    @OnClick({R.id.id_header_imageView, R.id.id_name_textView})
    public void onClick(View view) {
        if (!UserSession.getInstance().isLoggedIn()) {
            Navigator.openMobileLogin(context);
        } else {
            switch (view.getId()) {
                case R.id.id_header_imageView:
                    // 打开用户信息界面
                    Navigator.openUserDetail(context);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Each id maps to a status string for openOrderList. For example, a tap on the wait-pay text
     * while logged in opens the list filtered by "confirmed", and the order row opens "all". While
     * logged out, every one of these ids opens login instead.
     */
    @OnClick({R.id.id_order_item_view,
            R.id.id_order_wait_pay_textView, R.id.id_order_wait_send_textView,
            R.id.id_order_received_textView, R.id.id_order_after_sell_textView})
    public void startOrderClickTask(View view) {
        if (!UserSession.getInstance().isLoggedIn()) {
            Navigator.openMobileLogin(context);
        } else {
            switch (view.getId()) {
                case R.id.id_order_item_view:
                    // 跳转到订单列表
                    Navigator.openOrderList(context, "all");
                    break;
                case R.id.id_order_wait_pay_textView:
                    // 跳转到订单列表--待付款
                    Navigator.openOrderList(context, "confirmed");
                    break;
                case R.id.id_order_wait_send_textView:
                    // 跳转到订单列表--待发货
                    Navigator.openOrderList(context, "payed");
                    break;
                case R.id.id_order_received_textView:
                    // 跳转到订单列表--待收货
                    Navigator.openOrderList(context, "finished");
                    break;
                case R.id.id_order_after_sell_textView:
                    // 跳转到订单列表--售后申请
                    Navigator.openOrderList(context, "refunding");
                    break;
                default:
                    break;
            }
        }
    }

}
