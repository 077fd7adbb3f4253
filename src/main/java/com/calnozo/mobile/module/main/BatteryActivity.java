/*
 * Battery screen: initView registers a receiver for battery-changed broadcasts, and each broadcast
 * updates the shared BatteryStatsDemo state, the tip text and the estimated time. While charging,
 * each broadcast posts message 0, which moves an animated level up by 5 and wraps it after 100.
 * Otherwise the real percentage is stored and message 1 draws it. The receiver and the handler
 * share the power field. onDestroy clears pending messages and unregisters the receiver.
 */
package com.calnozo.mobile.module.main;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnozo.mobile.R;
import com.calnozo.mobile.base.BaseActivity;
import com.calnozo.mobile.receiver.BatteryStatsDemo;
import com.calnozo.mobile.util.LogUtil;
import com.calnozo.mobile.view.BatteryView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class BatteryActivity extends BaseActivity {
    @BindView(R.id.battery)
    BatteryView batteryView;
    @BindView(R.id.title_iv_back)
    ImageView title_iv_back;
    @BindView(R.id.title_tv_title)
    TextView title_tv_title;
    @BindView(R.id.title_iv_right)
    ImageView title_iv_right;
    @BindView(R.id.predict_time)
    TextView predict_time;
    @BindView(R.id.battery_tip)
    TextView battery_tip;


    /**
     * Shared by the receiver and the handler: the real percentage when not charging, and the
     * animation level while charging.
     */
    private int power;
    private boolean chargeState;

    @Override
    protected void initView() {
        title_tv_title.setText("电池管家");
        title_iv_back.setImageResource(R.mipmap.back_white);
        title_tv_title.setTextColor(getResources().getColor(R.color.white));
        // 注册广播监听
        registerReceiver(batteryChangedReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /**
     * title_layout_right opens the battery settings.
     */
    @OnClick({R.id.title_layout_back, R.id.title_layout_right})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.title_layout_back:
                this.finish();
                break;
            case R.id.title_layout_right:
                startActivity(new Intent(this, BatterySettingActivity.class));
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_battery;
    }

    private BroadcastReceiver batteryChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the battery-changed action is handled; any other intent is ignored.
            if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                // 获取当前电量
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                // 电量的总刻度
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);//0 未充电，1 交流充电，2 USB充电
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);//2 充电中，4 未充电，5 电池电满
                // The shared stats object gets the new status, plug type and raw level before any
                // time estimate is read from it.
                BatteryStatsDemo.getInstance().setBatteryState(status, plugged, level, getApplicationContext());

                // mLevel uses -1 as its default and is used only in the log lines below.
                int mLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                BatteryManager batteryManager = (BatteryManager) getSystemService(BATTERY_SERVICE);
                // computeChargeTimeRemaining on BatteryManager exists only from API 28, so this
                // logging is skipped on older devices.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    long mNanos = batteryManager.computeChargeTimeRemaining();
                    LogUtil.d("==--", mLevel + "status" + status + "time" + mNanos);
                    LogUtil.i("==--", "OnBattery--   " + BatteryStatsDemo.getInstance().computeBatteryTimeRemaining() + "\n" + BatteryStatsDemo.getInstance().computeChargeTimeRemaining());
                }

                // 转换成百分比
                int powers = level * 100 / scale;
                // powers is level scaled to 0–100 with integer division: a level of 90 on a scale
                // of 200 gives 45, and a level of 33 on a scale of 100 gives 33.
                if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
                    LogUtil.d("==--", "powers 充电中" + powers);
                    battery_tip.setText("预计充电");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        // Below API 28 the charge estimate is not set, so the time text keeps its
                        // previous value.
                        predict_time.setText("" + getTime(BatteryStatsDemo.getInstance().computeChargeTimeRemaining()));
                    }
                    // Each charging broadcast advances the animation by one step; power keeps its
                    // last value rather than the real level.
                    mHandler.sendEmptyMessage(0);
                } else {
                    power = powers;
                    LogUtil.d("==--", "powers 充电完成" + powers);
                    battery_tip.setText("预计可用");
                    predict_time.setText("" + getTime(BatteryStatsDemo.getInstance().computeBatteryTimeRemaining()));
                    chargeState = false;
                    batteryView.setLevelHeight(powers);
                    mHandler.sendEmptyMessage(1);
                }
            }
        }
    };


    /**
     * A Handler built without a looper uses the looper of the thread that creates the activity, so
     * handleMessage runs there and can update views.
     */
    private Handler mHandler = new Handler() {
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    power += 5;
                    batteryView.setLevelHeight(power);
                    // The level is drawn before the wrap: 95 becomes 100 and is drawn full, then
                    // resets to 0, so the next step draws 5.
                    if (power >= 100) {
                        power = 0;
                    }
                    break;
                case 1:
                    batteryView.setLevelHeight(power);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending messages are removed so that no queued redraw reaches the battery view after the
        // screen is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        unregisterReceiver(batteryChangedReceiver);
    }

    /**
     * Formats a duration in milliseconds as hours and minutes by treating it as an offset from the
     * epoch. For example, 5,400,000 ms gives 01 hours 30 minutes. Since HH runs from 0 to 23,
     * durations of 24 hours or more wrap around.
     */
    private String getTime(long times) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH小时mm分钟", Locale.CHINA);
        // GMT keeps the device's local time-zone offset out of the duration.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return sdf.format(new Date(times));
    }

}
