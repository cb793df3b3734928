/*
 * Shows a non-cancellable dialog asking the user to accept a security protocol, with HTML text
 * taken from a string resource. Tapping the text opens a web page and keeps the dialog open.
 * Refusing dismisses it and finishes every activity on the app's stack, and agreeing dismisses it
 * and opens the signature screen. Only the refuse and agree handlers close it.
 */
package com.miletro.school.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.miletro.school.R;
import com.miletro.school.base.BaseDialogFragment;
import com.miletro.school.util.Navigator;

import me.pelsatix.android.stack.ActivityStack;
import me.pelsatix.android.util.DisplayUtils;

public class SecurityProtocolFragment extends BaseDialogFragment {

    private static final String TAG = "SecurityProtocolFragment";

    @Bind(R.id.id_content_textView) TextView mContentTextView;
    @Bind(R.id.id_refuse_textView) TextView mRefuseTextView;
    @Bind(R.id.id_agree_textView) TextView mAgreeTextView;

    /**
     * MainActivity and MineFragment each hold one and show it into the activity's fragment
     * manager; one already shown there (by either) is not shown twice. The transaction runs at
     * once so that a second call right after sees the first.
     */
    public void showDialog(FragmentManager fragmentManager) {
        if (!isAdded() && fragmentManager.findFragmentByTag(TAG) == null) {
            this.show(fragmentManager, TAG);
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setCancelable(false) blocks dismissal by the back key and by touches outside, leaving
        // refuse or agree as the way out.
        setCancelable(false);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_AppCompat_Dialog);
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_security_protocol_dialog, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The width is the screen width less the converted 50 dp margin, a smaller inset than the
        // refund dialog's 80 dp.
        int margin = (int) DisplayUtils.dpToPx(getContext(), 50); // 左右边距
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
        attributes.width = DisplayUtils.getScreenWidth(getActivity()) - margin;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(attributes);

        // Set after binding and parsed as HTML, so markup in the resource shows as styled text.
        mContentTextView.setText(Html.fromHtml(getString(R.string.string_security_protocol_content_text)));
    }

    @OnClick({R.id.id_content_textView, R.id.id_refuse_textView, R.id.id_agree_textView})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_content_textView: {
                String url = "http://protocol.example/text-template/dormitory"; // 网站上面的地址
                // Hands the page address to Navigator with an empty third argument and leaves the
                // dialog showing.
                Navigator.openX5Web(getActivity(), url, "");
            }
            break;
            case R.id.id_refuse_textView: {
                // The dismiss comes before finishAll, so the dialog is removed while its host
                // activity still exists.
                dismiss();
                ActivityStack.getInstance().finishAll(); // "拒绝"，清空所有界面
            }
            break;
            case R.id.id_agree_textView: {
                dismiss();
                Navigator.openSignature(getActivity()); // 打开签名界面
            }
            break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
