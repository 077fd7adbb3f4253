/*
 * Measures download speed. A tap starts a worker thread that fetches SIZE bytes from the server
 * and counts the bytes read and the time taken, then hands bytes per second back to the UI thread,
 * with -1 meaning failure. The start button stays disabled from the tap until the result is shown.
 * showResult drops the result if the activity is finishing or already destroyed.
 */
package com.calnozo.mobile.module.main;

import android.widget.TextView;

import com.calnozo.mobile.R;
import com.calnozo.mobile.base.BaseActivity;
import com.calnozo.mobile.constant.ChatApi;

import java.io.InputStream;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络测速: downloads SIZE bytes from the app server (ChatApi.BASE_URL + "speedtest?bytes=N") on a
 * worker thread and shows the download speed measured over the whole transfer.
 */
public class SpeedNetActivity extends BaseActivity {
    /** Bytes downloaded per test. */
    private static final int SIZE = 2 * 1024 * 1024;

    private TextView mResultTv;
    private TextView mTipTv;
    private TextView mStartTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_speed_net;
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.title_tv_title)).setText("网络测速");
        findViewById(R.id.title_layout_back).setOnClickListener(v -> finish());
        mResultTv = findViewById(R.id.speed_result_tv);
        mTipTv = findViewById(R.id.speed_tip_tv);
        mStartTv = findViewById(R.id.speed_start_tv);
        mStartTv.setOnClickListener(v -> startTest());
    }

    private void startTest() {
        // Re-enabled only in showResult, so the button cannot start a second test while one is
        // running.
        mStartTv.setEnabled(false);
        mStartTv.setText("测速中…");
        mTipTv.setText("正在测试下载速度");
        final String url = ChatApi.BASE_URL + "speedtest?bytes=" + SIZE;
        new Thread(() -> {
            long speed = -1;
            try {
                long start = System.nanoTime();
                long total = 0;
                // A new client is built for each test. Try-with-resources closes the response and
                // its body stream. An unsuccessful status or a missing body leaves total at 0,
                // which counts as a failure below.
                try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                    if (response.isSuccessful() && response.body() != null) {
                        InputStream in = response.body().byteStream();
                        byte[] buffer = new byte[8192];
                        int n;
                        // The data is read and thrown away; only the byte count matters.
                        while ((n = in.read(buffer)) != -1) {
                            total += n;
                        }
                    }
                }
                // The floor of 1 keeps the divisor above zero if no time appears to have passed.
                long nanos = Math.max(1, System.nanoTime() - start);
                if (total > 0) {
                    // Example: 2,097,152 bytes in 1,600,000,000 ns gives 2,097,152 × 1,000,000,000
                    // / 1,600,000,000 = 1,310,720 bytes per second.
                    speed = total * 1000000000L / nanos;
                }
            } catch (Exception e) {
                // Any exception, such as a failed connection, reports -1.
                speed = -1;
            }
            final long bytesPerSecond = speed;
            // Views may only be changed on the UI thread, so the result is posted there.
            runOnUiThread(() -> showResult(bytesPerSecond));
        }).start();
    }

    /** Shows the speed in bytes per second, or the failure when it is negative. */
    private void showResult(long bytesPerSecond) {
        // The worker may finish after the user has left the screen; its result is then ignored.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        mStartTv.setEnabled(true);
        mStartTv.setText("重新测速");
        if (bytesPerSecond < 0) {
            mResultTv.setText("--");
            mTipTv.setText("测速失败，请检查网络");
            return;
        }
        // Example: 1,310,720 is at least 1,048,576, so it shows "1.25 MB/s". A value of 512,000
        // shows "500.0 KB/s".
        if (bytesPerSecond >= 1024 * 1024) {
            mResultTv.setText(String.format(Locale.CHINA, "%.2f MB/s", bytesPerSecond / 1048576f));
        } else {
            mResultTv.setText(String.format(Locale.CHINA, "%.1f KB/s", bytesPerSecond / 1024f));
        }
        mTipTv.setText("下载速度");
    }
}
