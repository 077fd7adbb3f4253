/*
 * starte fetches a splash ad for a fixed position id and shows it in the container, with this
 * object as the listener. A dismissal or a missing ad both call goToMainActivity, which the done
 * flag limits to one run; the other callbacks do nothing.
 */
package com.calnozo.mobile.qqunion;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;

import com.calnozo.mobile.module.MainActivity;
import com.calnozo.mobile.util.LogUtil;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

/**
 * Tencent splash ad in the splash screen's container, shown by starte(). When the ad is dismissed
 * or none comes, it opens MainActivity and finishes the splash screen.
 */
public class QQSplash implements SplashADListener {
    private final Activity activity;
    private final FrameLayout container;
    private boolean done;

    public QQSplash(Activity activity, FrameLayout container) {
        this.activity = activity;
        this.container = container;
    }

    public void starte() {
        new SplashAD(activity, "YOUR_QQ_SPLASH_POS_ID", this, 0).fetchAndShowIn(container);
    }

    private void goToMainActivity() {
        // For example, a dismissal arriving after a no-ad callback returns here, so MainActivity
        // opens only once.
        if (done) {
            return;
        }
        done = true;
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }

    @Override
    public void onADDismissed() {
        goToMainActivity();
    }

    @Override
    public void onNoAD(AdError error) {
        LogUtil.i("QQSplash", "no ad: " + error.getErrorCode() + ", " + error.getErrorMsg());
        goToMainActivity();
    }

    @Override
    public void onADPresent() {
    }

    @Override
    public void onADClicked() {
    }

    @Override
    public void onADTick(long millisUntilFinished) {
    }

    @Override
    public void onADExposure() {
    }

    @Override
    public void onADLoaded(long expireTimestamp) {
    }
}
