/*
 * Keeps a single app-wide ProgressDialog in static fields, behind one shared MyProgressDialog
 * instance. getInstance records the Context that new dialogs are built with; the show methods
 * create or reuse the dialog, and cancel tears it down. A change of Context cancels the old dialog
 * first, so later dialogs are built from the new Context.
 */
package com.fentalia.QariSohaibOfficial.helper;

import android.app.ProgressDialog;
import android.content.Context;

public class MyProgressDialog {
    private static ProgressDialog progressDialog;
    private static MyProgressDialog myProgressDialog;
    private static Context context;
    private int progressStatus = 0;

    private MyProgressDialog() {

    }

    /**
     * Passing a different Context cancels the current dialog, which also clears the stored dialog.
     * The next show call then builds a new one from this Context.
     */
    public static MyProgressDialog getInstance(Context cntxt) {
        if (myProgressDialog != null && context != cntxt)
            myProgressDialog.cancel();
        context = cntxt;
        if (myProgressDialog == null)
            myProgressDialog = new MyProgressDialog();
        return myProgressDialog;
    }

    public void showDialog(String message) {
        // An existing dialog is reused with its new text. A null message throws inside the try,
        // the exception is printed, and no dialog is shown.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }
        try {
            // An empty message falls back to "Loading data...", so the dialog never shows blank
            // text.
            if (!message.isEmpty()) {
                progressDialog.setMessage(message);
            } else {
                progressDialog.setMessage("Loading data...");
            }
            progressDialog.setTitle(null);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }
        try {
            progressDialog.setMessage(null);
            progressDialog.setTitle(null);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showDialogWithTitle(String message, String title) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }
        try {
            if (!title.isEmpty()) {
                progressDialog.setTitle(title);
            } else {
                progressDialog.setTitle(null);
            }
            if (!message.isEmpty()) {
                progressDialog.setMessage(message);
            } else {
                progressDialog.setMessage("Loading data...");
            }
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always dismisses and rebuilds the dialog, because a dialog reused from the spinner methods
     * would keep the wrong style.
     */
    public void showDialogWithProgressBar(String message, String title) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog(context);
        try {
            if (!title.isEmpty()) {
                progressDialog.setTitle(title);
            } else {
                progressDialog.setTitle(null);
            }
            if (!message.isEmpty()) {
                progressDialog.setMessage(message);
            } else {
                progressDialog.setMessage("Loading data...");
            }
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            // A range of 0 to 100 means updateDialogProgress expects a percentage; for example, 50
            // fills half the bar.
            progressDialog.setMax(100);
            progressDialog.setProgress(0);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The context is cleared before the dialog, and the dialog field is nulled only if cancel
     * succeeds.
     */
    public void cancel() {
        context = null;
        if (progressDialog != null) {
            try {
                progressDialog.cancel();
                progressDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Static so that code without an instance can push progress; with no dialog open, the call
     * only logs.
     */
    public static void updateDialogProgress(int progress) {
        if (progressDialog != null) {
            try {
                progressDialog.setProgress(progress);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Debuger.e("updateDialogProgress", " Null");
        }
    }
}
