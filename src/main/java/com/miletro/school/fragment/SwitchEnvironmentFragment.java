package com.miletro.school.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.miletro.school.prefs.AppPreferences;
import com.miletro.school.view.ToastView;

/**
 * Server environment picker opened from the settings screen. It lists the server the app talks
 * to; a pick is reported to the listener, which shows it and announces the switch.
 */
public class SwitchEnvironmentFragment extends DialogFragment {

    private static final String TAG = "SwitchEnvironmentFragment";

    private ToastView listener;
    private Context context;

    /**
     * Must be set before an environment is picked; the pick calls it without a null check.
     */
    public void setListener(ToastView listener) {
        this.listener = listener;
    }

    /**
     * Showing is skipped while the fragment is already added, so repeated taps never stack a
     * second copy. The context is kept to read the current server address.
     */
    public void showIfNotAdded(FragmentManager manager, Context context) {
        this.context = context;
        if (!isAdded()) {
            show(manager, TAG);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final String[] environments = {AppPreferences.getBaseUrl(context)};
        return new AlertDialog.Builder(getActivity())
                .setTitle("切换环境")
                .setItems(environments, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismiss();
                        listener.showToast(environments[which]);
                    }
                })
                .create();
    }
}
