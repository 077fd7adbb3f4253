package com.calnozo.mobile.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.calnozo.mobile.MyApplication;

/**
 * Reads the clipboard (an invite code copied from a share).
 */
public class ClipBoardUtil {

    /** The text of the first clip item, or "" when the clipboard holds no text. */
    public static String paste() {
        ClipboardManager manager = (ClipboardManager) MyApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager == null || !manager.hasPrimaryClip()) {
            return "";
        }
        ClipData clip = manager.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return "";
        }
        return clip.getItemAt(0).getText().toString();
    }
}
