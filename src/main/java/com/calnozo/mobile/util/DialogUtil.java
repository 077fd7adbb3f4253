package com.calnozo.mobile.util;

import android.app.Dialog;
import android.content.Context;

import com.calnozo.mobile.R;

/**
 * The loading dialog: a spinner and a line of text.
 */
public class DialogUtil {
    public static Dialog showLoadingDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.HelpDialog);
        dialog.setContentView(R.layout.dialog_loading);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
