package com.miletro.school.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.miletro.school.R;
import com.miletro.school.prefs.AppPreferences;
import com.miletro.school.view.ToastView;

import java.util.Arrays;

/**
 * Server environment picker opened from the settings screen. It lists the servers the app knows
 * (R.array.environment_names / environment_urls) with the current one checked; a pick is stored
 * as the server setting, which ApiService follows, and its name is reported to the listener, which
 * shows it and announces the switch.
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
        // Both arrays must have the same order and length: the picked index into the names is used
        // as the index into the urls.
        final String[] environments = getResources().getStringArray(R.array.environment_names);
        final String[] urls = getResources().getStringArray(R.array.environment_urls);
        // indexOf gives -1 when the stored address is not in the list, and -1 leaves no item
        // checked.
        int current = Arrays.asList(urls).indexOf(AppPreferences.getBaseUrl(context));
        return new AlertDialog.Builder(getActivity())
                .setTitle("切换环境")
                .setSingleChoiceItems(environments, current, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The address is stored first, so ApiService calls made from now on go to
                        // the new server.
                        AppPreferences.setBaseUrl(context, urls[which]);
                        dismiss();
                        // Reports the picked name, which matches the stored url through the shared
                        // index.
                        listener.showToast(environments[which]);
                    }
                })
                .create();
    }
}
