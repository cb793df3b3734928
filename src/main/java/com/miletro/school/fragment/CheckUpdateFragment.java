/*
 * Shows an update dialog that cannot be cancelled, built from an UpdateData, offering to exit,
 * postpone or download the update. setUpdateData must be called before the dialog's activity is
 * created, because onActivityCreated reads the text, download path and level from it. The level
 * decides whether the later button is shown and whether starting the download also closes the
 * dialog.
 */
package com.miletro.school.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.miletro.school.R;
import com.miletro.school.util.LinkHelper;
import com.miletro.school.model.UpdateData;

import me.pelsatix.android.app.AppManager;

public class CheckUpdateFragment extends DialogFragment {

    private static final String TAG = "CheckUpdateFragment";
    /**
     * Level value that marks an update as mandatory.
     */
    private static final String FORCE_LEVEL = "force";

    @Bind(R.id.id_content_textView)
    TextView mContentTextView;
    @Bind(R.id.id_exit_textView)
    TextView mExitTextView;
    @Bind(R.id.id_later_textView)
    TextView mLaterTextView;

    private UpdateData updateData;
    private String filePath;
    private boolean forceUpdate;

    /**
     * Context passed in with the data and later used to start the download.
     */
    private Context context;

    public void showIfNotAdded(FragmentManager manager) {
        if (!isAdded()) {
            show(manager, TAG);
        }
    }

    public void setUpdateData(Context context, UpdateData updateData) {
        this.updateData = updateData;
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside taps cannot close the dialog, so a forced update leaves exit
        // and update as the only actions.
        setCancelable(false);
        setStyle(STYLE_NO_TITLE, R.style.Theme_AppCompat_Dialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_check_update, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        filePath = updateData.getFile_path();
        mContentTextView.setText(updateData.getText());
        // TextUtils.equals handles null, so a null level counts as optional, and only an exact
        // match of force hides the later button.
        if (TextUtils.equals(updateData.getLevel(), FORCE_LEVEL)) {
            forceUpdate = true;
            mLaterTextView.setVisibility(View.GONE);
        } else {
            forceUpdate = false;
            mLaterTextView.setVisibility(View.VISIBLE);
        }

    }


    @OnClick({R.id.id_exit_textView, R.id.id_later_textView, R.id.id_update_textView})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_exit_textView:
                dismiss();
                AppManager.getInstance().exitApp();
                break;
            case R.id.id_later_textView:
                // Later only closes the dialog and takes no further action.
                dismiss();
                break;
            case R.id.id_update_textView:
                startUpdate();
                break;
        }
    }

    private void startUpdate() {
        // a forced update keeps the dialog open
        if (!forceUpdate) {
            dismiss();
        }
        // The download starts whether or not the dialog was dismissed.
        LinkHelper.downloadUpdate(context, filePath);
    }
}
