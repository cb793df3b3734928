/*
 * Builds the panel shown after a payment and fills it from a PayComplete. The constructor inflates
 * the layout hidden and unattached; showPayResult fills the texts, award, points and banner rows,
 * then shows the panel. It saves the order number and stores the award jump and banner image in
 * view tags, which onClick reads back to open the order detail or follow a jump, so showPayResult
 * must run before those taps.
 */
package com.miletro.school.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.miletro.school.R;
import com.miletro.school.model.CheckinImage;
import com.miletro.school.model.GoodsData;
import com.miletro.school.model.JumpData;
import com.miletro.school.model.PayComplete;
import com.miletro.school.util.Navigator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class UIPayResultView {

    @Bind(R.id.id_order_pay_remark_textView) TextView mOrderPayRemarkTextView;
    @Bind(R.id.id_order_pay_itemView) View mOrderPayItemView;

    @Bind(R.id.id_order_point_itemView) View mOrderPayPointView;
    @Bind(R.id.id_order_award_itemView) View mOrderPayAwardView;

    @Bind(R.id.id_order_award_textView) TextView mOrderAwardTextView;
    @Bind(R.id.id_order_point_textView) TextView mOrderPointTextView;

    @Bind(R.id.id_order_banner_imageView) ImageView mOrderBannerImageView;
    @Bind(R.id.id_recommend_title_textView) TextView mRecommendTitleTextView;
    @Bind(R.id.id_order_detail_textView) TextView mOrderDetailTextView;

    private Activity activity;
    private View rootView;
    /**
     * Order number from the latest showPayResult; read when the order detail link is tapped.
     */
    private String orderSn;

    public UIPayResultView(Activity activity, ViewGroup container) {
        this.activity = activity;
        // attachToRoot is false, so container only supplies layout params; the caller must add
        // getRootView() to a parent itself.
        this.rootView = LayoutInflater.from(activity).inflate(R.layout.widget_pay_result_item_view, container, false);
        rootView.setVisibility(View.GONE);
        // Binding must follow inflation, since the annotated fields are looked up inside rootView.
        ButterKnife.bind(this, rootView);
    }

    public void showPayResult(PayComplete payComplete) {
        orderSn = payComplete.getOrder_sn();
        mOrderPayRemarkTextView.setText(payComplete.getText());
        // A null or empty order number hides the detail link, so it is offered only when there is
        // an order to open.
        mOrderDetailTextView.setVisibility(TextUtils.isEmpty(orderSn) ? View.GONE : View.VISIBLE);
        PayComplete.AwardData award = payComplete.getLuck_draw();
        // The award row is used only when a draw time is present; its jump goes into the plain tag
        // for onClick to read.
        if(award != null && !TextUtils.isEmpty(award.luck_draw_time)) {
            mOrderPayAwardView.setTag(award.jump);
            mOrderPayItemView.setVisibility(View.VISIBLE);
            // The draw time fills the award string's format argument.
            String awardText = activity.getString(R.string.string_pay_order_success_award_text, award.luck_draw_time);
            mOrderAwardTextView.setText(awardText);
        } else {
            mOrderPayAwardView.setVisibility(View.GONE);
        }
        String integral = payComplete.getIntegral();
        // For example, an integral of 20 is formatted into the points string and shown, while a
        // null or empty one hides the points row.
        if(TextUtils.isEmpty(integral)) {
            mOrderPayPointView.setVisibility(View.GONE);
        } else {
            mOrderPayItemView.setVisibility(View.VISIBLE);
            String pointText = activity.getString(R.string.string_pay_order_success_point_text, payComplete.getIntegral());
            mOrderPointTextView.setText(pointText);
        }
        CheckinImage image = payComplete.getSlide();
        // The banner is loaded only when it has an image address; the tag keeps the whole image so
        // its jump is available on click. It is kept under a key, as Glide holds the
        // view's plain tag.
        if(image != null && !TextUtils.isEmpty(image.getImg())) {
            mOrderBannerImageView.setTag(R.id.id_item_data, image);
            mOrderBannerImageView.setVisibility(View.VISIBLE);
            RequestOptions options = new RequestOptions().placeholder(R.drawable.color_placeholder_drawable);
            Glide.with(activity).load(image.getImg()).apply(options).into(mOrderBannerImageView);
        }
        List<GoodsData> goodsList = payComplete.getIntro_list();
        // Only the title's visibility depends on the recommended goods list; null and empty both
        // hide it.
        if(goodsList != null && goodsList.size() > 0) {
            mRecommendTitleTextView.setVisibility(View.VISIBLE);
        } else {
            mRecommendTitleTextView.setVisibility(View.GONE);
        }
        // The panel becomes visible only once all rows are set.
        rootView.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.id_order_point_itemView, R.id.id_order_award_itemView, R.id.id_order_banner_imageView, R.id.id_order_detail_textView, R.id.id_order_back_textView})
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.id_order_point_itemView:
                break;
            case R.id.id_order_award_itemView:
                // Reads the JumpData that showPayResult put in the award row's plain tag.
                JumpData jumpData = (JumpData)view.getTag();
                Navigator.handleJump(activity, jumpData);
                break;
            case R.id.id_order_banner_imageView:
                // The banner's CheckinImage is read back from the keyed tag, and its jump is
                // followed.
                CheckinImage checkinImage = (CheckinImage)view.getTag(R.id.id_item_data);
                Navigator.handleJump(activity, checkinImage.getJump());
                break;
            case R.id.id_order_detail_textView:
                // Uses the order number saved by the latest showPayResult.
                Navigator.openOrderDetail(activity, orderSn);
                break;
            case R.id.id_order_back_textView:
                // Back returns to the main screen.
                Navigator.openMain(activity);
                break;
        }
    }

    public View getRootView() {
        return rootView;
    }
}
