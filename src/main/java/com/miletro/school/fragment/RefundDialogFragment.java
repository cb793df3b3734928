/*
 * Shows a titleless confirmation dialog whose single button dismisses it and tells the RefundView
 * listener to confirm the refund. In onActivityCreated, once the dialog exists, its window is made
 * transparent, given wrapped height and sized to the screen width less a fixed margin.
 */
package com.miletro.school.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.miletro.school.R;
import com.miletro.school.view.RefundView;

import me.pelsatix.android.util.DisplayUtils;

public class RefundDialogFragment extends DialogFragment {

    private static final String TAG = "RefundDialogFragment";
    @Bind(R.id.id_sure_buttton) Button mSureButton;

    private RefundView listener;

    /**
     * Skips showing while this instance is already added; the check covers only this instance, not
     * other fragments under the same tag.
     */
    public void showDialog(FragmentManager fragmentManager) {
        if (!isAdded()) {
            this.show(fragmentManager, TAG);
        }
    }

    /**
     * Must be set before the button can be tapped, as onClick calls the listener without checking
     * it.
     */
    public void setListener(RefundView listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_refund_dialog, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Example: if the margin converts to 240 px on a 1080 px wide screen, the dialog is 840 px
        // wide.
        int margin = (int) DisplayUtils.dpToPx(getContext(), 80); // 左右边距
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
        attributes.width = DisplayUtils.getScreenWidth(getActivity()) - margin;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(attributes);
    }

    @OnClick(R.id.id_sure_buttton)
    public void onClick() {
        // Dismisses first, then notifies, so the listener runs with the dialog already closing.
        dismiss();
        listener.confirmRefund();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
