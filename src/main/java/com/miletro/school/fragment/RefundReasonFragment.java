/*
 * Bottom-anchored dialog listing refund reasons from a string array resource, starting from a
 * reason handed in through setReason. Confirm reads the reason the adapter reports and passes it
 * to the RefundView listener through showReason, while cancel only dismisses. The window spans the
 * full width with wrapped height and bottom gravity, so it sits along the screen's lower edge.
 */
package com.miletro.school.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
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
import com.miletro.school.adapter.ReasonListAdapter;
import com.miletro.school.view.RefundView;

import java.util.Arrays;

public class RefundReasonFragment extends DialogFragment {

    private static final String TAG = "RefundReasonFragment";

    @Bind(R.id.id_title_textView) TextView mTitleTextView;
    @Bind(R.id.id_recyclerView) RecyclerView mRecyclerView;

    private RefundView listener;
    private ReasonListAdapter adapter;
    /**
     * Set by setReason and handed to the adapter in onViewCreated; after a confirm with a
     * listener, it holds the reason read back from the adapter.
     */
    private String reason; // 退货理由

    public void showDialog(FragmentManager fragmentManager) {
        if (!isAdded()) {
            this.show(fragmentManager, TAG);
        }
    }

    /**
     * Takes effect only if called before the view is created, because onViewCreated is where the
     * value reaches the adapter.
     */
    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setListener(RefundView listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter lives with the fragment, not the view; onViewCreated refills it each time
        // the view is built.
        adapter = new ReasonListAdapter(getActivity());
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_room_type, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTitleTextView.setText(R.string.string_after_sale_dialog_title_text);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);

        DividerItemDecoration decoration =
                new DividerItemDecoration(getActivity(), layoutManager.getOrientation());
        decoration.setDrawable(ContextCompat.getDrawable(getActivity(),
                R.drawable.ll_divide_item_drawable));
        mRecyclerView.addItemDecoration(decoration);

        String[] reasons = getResources().getStringArray(R.array.string_refund_reason);
        // The reason goes in before the items, so it is in place when notifyDataSetChanged redraws
        // the list.
        adapter.setReason(reason);
        adapter.setItems(Arrays.asList(reasons));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // By now the dialog has been created, so getDialog() and its window can be used.
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
        attributes.width= ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.gravity= Gravity.BOTTOM;
        dialogWindow.setAttributes(attributes);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.id_cancel_button, R.id.id_confirm_button})
    public void onClick(View view) {
        // Each case block closes before its break, so every case still stops there and none falls
        // through.
        switch (view.getId()) {
            case R.id.id_cancel_button: {
                dismiss();
            }
            break;
            case R.id.id_confirm_button: {
                dismiss();
                // Dismissed first; the adapter stays held by the fragment, so submitReason can
                // still read it.
                submitReason();
            }
            break;
        }
    }

    private void submitReason() {
        // Without a listener nothing is read or reported, and the stored reason stays as set.
        if (listener != null) {
            reason = adapter.getReason();
            listener.showReason(reason);
        }
    }
}
