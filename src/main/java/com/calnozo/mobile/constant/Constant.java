package com.calnozo.mobile.constant;

import com.calnozo.mobile.MyApplication;

import java.io.File;

/**
 * Fixed paths.
 */
public class Constant {
    /**
     * Directory (ending in a separator) where the share image share.png is written: the app's
     * external files directory, else its internal one. Set when this class is first used, which
     * is after MyApplication.onCreate.
     */
    public static String SHARE_PATH = sharePath();

    private static String sharePath() {
        MyApplication app = MyApplication.getInstance();
        File dir = app.getExternalFilesDir(null);
        if (dir == null) {
            dir = app.getFilesDir();
        }
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}
