/*
 * Shows an agreement dialog that cannot be cancelled, whose text carries two tappable links, and
 * lets the user either agree or quit the app. A caller sets the callback and calls showIfNotAdded.
 * onCreateView inflates the layout and binds the views, onActivityCreated sizes the window and
 * builds the linked text, and onClick handles the two buttons. Agreeing dismisses the dialog,
 * notifies the callback and records acceptance in preferences, while refusing dismisses it and
 * exits the app.
 */
package com.miletro.school.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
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
import com.miletro.school.prefs.AppPreferences;
import com.miletro.school.util.LinkHelper;
import com.miletro.school.view.AgreementCallback;

import me.pelsatix.android.app.AppManager;
import me.pelsatix.android.util.DisplayUtils;

public class AgreementFragment extends DialogFragment {

    private static final String TAG = "AgreementFragment";

    @Bind(R.id.id_agreement_textView)
    TextView mAgreementTextView;
    @Bind(R.id.id_refuse_textView)
    TextView mRefuseTextView;
    @Bind(R.id.id_agree_textView)
    TextView mAgreeTextView;

    /**
     * Must be set before the agree button is tapped, since onClick calls it without a null check.
     */
    private AgreementCallback callback;


    public void showIfNotAdded(FragmentManager manager) {
        // Skips show when the fragment is already attached, so repeated calls do not stack a
        // second copy under the same tag.
        if (!isAdded()) {
            show(manager, TAG);
        }
    }

    public void setCallback(AgreementCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With cancel disabled, back presses and outside taps do not close the dialog, leaving the
        // two buttons as the only way out.
        setCancelable(false);
        setStyle(STYLE_NO_TITLE, R.style.Theme_AppCompat_Dialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_agreement_dialog_view, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Width is the screen width less 50dp converted to pixels; for example, a 1080px screen at
        // 3x density gives 150px of padding and a 930px wide dialog.
        int padding = (int) DisplayUtils.dpToPx(getContext(), 50f);

        Window window = getDialog().getWindow();
        // A transparent window background means only the layout's own drawing shows around the
        // content.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DisplayUtils.getScreenWidth(getActivity()) - padding;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);


        setupAgreementText();

    }

    @OnClick({R.id.id_refuse_textView, R.id.id_agree_textView})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_refuse_textView:
                dismiss();
                AppManager.getInstance().exitApp();
                break;
            case R.id.id_agree_textView:
                dismiss();
                // Acceptance is stored after the callback returns, so the callback runs before the
                // preference is written.
                callback.onAgree();
                AppPreferences.setAgreementAccepted(getContext(), true);
                break;
        }
    }

    private void setupAgreementText() {
        String text = getString(R.string.string_agreement_protocal_label_text);

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(text);
        // The single-argument AbsoluteSizeSpan sizes in pixels, so the whole label is drawn at
        // 45px regardless of screen density.
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(45);
        stringBuilder.setSpan(absoluteSizeSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        ClickableSpan serviceAgreementSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                LinkHelper.openProtocolPage(getContext(), "http://campus.example/service-agreement", "");
            }

            // Both link spans draw in a fixed color with no underline instead of the default link
            // style.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#208AFD"));
                ds.setUnderlineText(false);
            }
        };


        ClickableSpan userAgreementSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                LinkHelper.openWebPage(getContext(), "http://campus.example/text-template/user", "");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#208AFD"));
                ds.setUnderlineText(false);
            }
        };
        // The character ranges are fixed at 6 to 12 and 12 to 18, end exclusive, so the label
        // string needs at least 18 characters or setSpan throws, and its wording must line up with
        // these offsets.
        stringBuilder.setSpan(serviceAgreementSpan, 6, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(userAgreementSpan, 12, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what lets a ClickableSpan receive taps, and the transparent
        // highlight avoids a colored box over a pressed link.
        mAgreementTextView.setMovementMethod(LinkMovementMethod.getInstance());
        mAgreementTextView.setHighlightColor(Color.parseColor("#00000000"));
        mAgreementTextView.setText(stringBuilder);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

}
