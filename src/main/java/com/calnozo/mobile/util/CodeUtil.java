package com.calnozo.mobile.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens outside apps for the contact screen.
 */
public class CodeUtil {

    /**
     * Opens a QQ chat with the given number; without QQ installed it only tells the user so.
     */
    public static void jumpToQQ(Context context, String qq) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showTip("请先安装QQ");
        }
    }
}
