/*
 * Shows one check-in target's clock time, its streak of days, and a button whose look follows the
 * status the server returns. The card is fetched on every onResume, again after a successful
 * check-in, and when a wait countdown ends. Each result replaces the previous timer. Tapping the
 * button sends a check-in for the same userId and targetId; on success the double-award screen
 * opens. The activity registers on the EventBus in initData and unregisters in onDestroy, so it
 * can toast the error messages the network layer posts.
 */
package com.calnozo.mobile.module.main;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.calnozo.mobile.R;
import com.calnozo.mobile.base.BaseActivity;
import com.calnozo.mobile.bean.CardDetailBean;
import com.calnozo.mobile.bean.GoldBean;
import com.calnozo.mobile.constant.ParamUtil;
import com.calnozo.mobile.constant.SharedPreferenceHelper;
import com.calnozo.mobile.event.ExceptionEvent;
import com.calnozo.mobile.module.DoubleAwardActivity;
import com.calnozo.mobile.mvp.task.present.WaterClockImpl;
import com.calnozo.mobile.mvp.task.view.WaterClockView;
import com.calnozo.mobile.util.ToastUtil;
import com.calnozo.mobile.util.Utils;
import com.calnozo.mobile.view.CountdownTextView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One target's check-in card (early rise, early sleep, run, yoga, study, nap, squats): the extras
 * "title" and "type" name it, and type is the targetId of getTargetDetail / getTargetClock. The
 * server refuses a check-in outside the window or a second one the same day; its message is shown.
 */
public class TargetCardActivity extends BaseActivity implements WaterClockView {
    TextView mTime;
    TextView mDays;
    TextView mClock;
    /**
     * Presenter for both the detail and check-in requests; it reports back through this activity's
     * newDatas and onSuccess.
     */
    WaterClockImpl waterClock;
    /**
     * Countdown for the not-yet-open state. At most one runs at a time, because newDatas cancels
     * the old one before starting another.
     */
    CountDownTimer timer;
    String title;
    int type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_target_card;
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        title = getIntent().getStringExtra("title");
        // Falls back to 2 when the extra is missing.
        type = getIntent().getIntExtra("type", 2);
        mTime = findViewById(R.id.target_time);
        mDays = findViewById(R.id.target_days);
        mClock = findViewById(R.id.target_clock_btn);
        ((TextView) findViewById(R.id.title_tv_title)).setText(title);
        findViewById(R.id.title_layout_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mClock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is dropped unless Utils.isFastClick returns true.
                if (!Utils.isFastClick()) {
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                map.put("userId", SharedPreferenceHelper.getUerID(TargetCardActivity.this));
                map.put("targetId", type);
                waterClock.getTargetClock(ParamUtil.getParam(map));
            }
        });
        waterClock = new WaterClockImpl(this);
    }

    /** Reloads the card; runs on every return to the screen and after a check-in. */
    private void getTargetDetail() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SharedPreferenceHelper.getUerID(this));
        map.put("targetId", type);
        waterClock.getTargetDetail(ParamUtil.getParam(map));
    }

    @Override
    public void newDatas(CardDetailBean bean) {
        mTime.setText("打卡时间：" + bean.getClockTime());
        mDays.setText("已坚持打卡 " + bean.getClockDays() + " 天");
        // Cancelled first so an older countdown cannot overwrite the button text or trigger an
        // extra reload.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Only status 1, which shows "立即打卡", gets the "yes" background. Statuses 2, 4 and all
        // others get "no".
        mClock.setBackgroundResource(bean.getStatus() == 1 ? R.drawable.shape_water_clock_yes : R.drawable.shape_water_clock_no);
        switch (bean.getStatus()) {
            case 1:
                mClock.setText("立即打卡");
                break;
            case 2:
                mClock.setText("今日已打卡");
                break;
            case 4:
                // getTime is the wait in seconds. For example, 90 gives a 90,000 ms timer that
                // ticks every second and shows the remaining time.
                timer = new CountDownTimer(bean.getTime() * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        mClock.setText("距离打卡(" + CountdownTextView.convertSecToTimeString(millisUntilFinished / 1000) + ")");
                    }

                    @Override
                    public void onFinish() {
                        // When the wait ends, the card is reloaded so the server's current status
                        // decides the button.
                        getTargetDetail();
                    }
                }.start();
                break;
            default:
                // Any other status, such as 3 or 0, is shown as missed for today.
                mClock.setText("今日已错过打卡时间");
                break;
        }
    }

    @Override
    public void onSuccess(GoldBean bean) {
        DoubleAwardActivity.start(bean, TargetCardActivity.this, title, "0");
        // Reloaded so the button and day count show the server's state after the check-in.
        getTargetDetail();
    }

    @Override
    public void showLoadFailMsg(Throwable e) {
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    /** Shows the server's refusal (posted by the network layer). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkEvent(ExceptionEvent exceptionEvent) {
        ToastUtil.showTip(exceptionEvent.getMessage());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the status and any countdown are rebuilt from
        // fresh data.
        getTargetDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A running countdown would otherwise call getTargetDetail after the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
        // Pairs with the register call in initData; without it, EventBus would keep a reference to
        // the destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
