// Stands in for the com.barozzi.core framework: shows a help page from the app's assets.
package com.barozzi.core.view.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.webkit.WebView;

/**
 * Shows the asset page named by the "rawFileName" argument in a WebView, with an OK button.
 */
public class HelpDialogFragment extends DialogFragment {

    private static final String ARG_FILE_NAME = "rawFileName";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        String fileName = getArguments() == null ? null : getArguments().getString(ARG_FILE_NAME);
        if (fileName != null) {
            webView.loadUrl("file:///android_asset/" + fileName);
        }
        return new AlertDialog.Builder(getActivity())
                .setView(webView)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
