package com.calnozo.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * A text view for countdowns; its helper formats seconds as HH:mm:ss.
 */
public class CountdownTextView extends TextView {

    public CountdownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 3725 gives "01:02:05". */
    public static String convertSecToTimeString(long seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
