/*
 * Shows an order's pickup code. onCreate reads the order sn from the "data" extra and asks the
 * presenter for it, and the answer arrives at showPayCode. bindPayCode then fills the address
 * view, the service password text, the QR image loaded through Glide, and one line for each info
 * entry.
 */
package com.miletro.school.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.miletro.school.R;
import com.miletro.school.base.BaseToolBarActivity;
import com.miletro.school.presenter.PayCodePresenter;
import com.miletro.school.model.PayCodeData;
import com.miletro.school.view.PayCodeView;
import com.miletro.school.widget.UIAddressView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class PayQrCodeActivity extends BaseToolBarActivity implements PayCodeView {

    @Bind(R.id.id_qr_imageView)
    ImageView      mQrCodeImageView;
    @Bind(R.id.id_address_itemView)
    UIAddressView  mAddressView;
    @Bind(R.id.id_service_pwd_textView)
    TextView       mServicePwdTextView;
    @Bind(R.id.id_provide_name_textView)
    TextView       mProvideNameTextView;

    private PayCodePresenter presenter;
    private String orderSn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_qrcode);
        ButterKnife.bind(this);
        orderSn = getIntent().getStringExtra("data");
        presenter = new PayCodePresenter(this, this);
        presenter.loadPayCode(orderSn);
    }

    @Override
    public void showPayCode(PayCodeData data) {
        // A null result leaves the screen unfilled.
        if (data != null) {
            bindPayCode(data);
        }
    }

    private void bindPayCode(PayCodeData data) {
        if (data != null) {
            mAddressView.bindData(data.getDepot());
            mServicePwdTextView.setText(getString(R.string.string_pay_qrcode_service_password_text, data.getPassword()));
            // 条码图片

            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.color_placeholder_drawable);
            // Glide ties the load to this activity's lifecycle and shows the placeholder until the
            // QR image arrives.
            Glide.with(this)
                    .load(data.getQcode_url())
                    .apply(options)
                    .into(mQrCodeImageView);
            // 提供方
            for (String s : data.getInfo()) {
                // append adds to the existing text, so each entry ends with its own newline; info
                // ["A", "B"] gives "A\nB\n".
                mProvideNameTextView.append(String.format("%s\n", s));
            }
        }
    }
}
