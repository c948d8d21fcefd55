/*
 * Builds the two dialogs the screens share: a bare progress spinner kept in a static field so a
 * later callback can dismiss it, and a rate prompt whose positive button opens this app's store
 * page.
 */
package com.dralavia.editor.punjabistatus.Custom;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.ProgressBar;

/**
 * Dialogs shared by the screens: the loader shown while an interstitial loads, and the rate
 * dialog shown on leaving the app.
 */
public class AppDialogs {
    /**
     * The loader most recently shown; the screens dismiss it when the interstitial answers.
     */
    public static Dialog loadingDialog;

    /**
     * Each call replaces loadingDialog with a new dialog, so the field only ever reaches the
     * latest loader.
     */
    public static void showLoader(Context context) {
        loadingDialog = new Dialog(context);
        loadingDialog.setContentView(new ProgressBar(context));
        loadingDialog.show();
    }

    /**
     * The dialog is already showing when it is returned; "Later" has no listener, so that button
     * only closes the dialog.
     */
    public static AlertDialog showRateDialog(final Context context) {
        return new AlertDialog.Builder(context)
                .setMessage("Enjoying Punjabi Status Editor? Please rate it.")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
                    }
                })
                .setNegativeButton("Later", null)
                .show();
    }
}
