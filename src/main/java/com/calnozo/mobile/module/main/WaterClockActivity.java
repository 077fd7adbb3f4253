/*
 * Runs a daily water-drinking check-in screen. It shows a grid of drink slots from the presenter,
 * a check-in button whose look and countdown follow the returned status, and a dialog listing the
 * same slots. Every request goes through WaterClockImpl with target id 1 and the user id from
 * shared preferences, and results come back through the WaterClockView callbacks newDatas and
 * onSuccess. When getStepSwitch is 1, tapping a slot plays a rewarded video first, and the claim
 * for that slot is sent only from the video's close callback. Each successful claim and each
 * resume reloads the detail, so the grid and button stay current.
 */
package com.calnozo.mobile.module.main;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnozo.mobile.MyApplication;
import com.calnozo.mobile.R;
import com.calnozo.mobile.adapter.DialogScheduleAdapter;
import com.calnozo.mobile.adapter.WaterClockAdapter;
import com.calnozo.mobile.base.BaseActivity;
import com.calnozo.mobile.bean.AdvertisingBean;
import com.calnozo.mobile.bean.CardDetailBean;
import com.calnozo.mobile.bean.GoldBean;
import com.calnozo.mobile.constant.ParamUtil;
import com.calnozo.mobile.constant.SharedPreferenceHelper;
import com.calnozo.mobile.event.ExceptionEvent;
import com.calnozo.mobile.module.DoubleAwardActivity;
import com.calnozo.mobile.mvp.task.present.WaterClockImpl;
import com.calnozo.mobile.mvp.task.view.WaterClockView;
import com.calnozo.mobile.netdata.httpdata.HttpData;
import com.calnozo.mobile.pangolin.PangolinIncentiveVideo;
import com.calnozo.mobile.qqunion.QQIncentiveVideo;
import com.calnozo.mobile.util.ToastUtil;
import com.calnozo.mobile.util.Utils;
import com.calnozo.mobile.view.CountdownTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;

public class WaterClockActivity extends BaseActivity implements WaterClockView {
    @BindView(R.id.title_tv_title)
    TextView mTitle;
    @BindView(R.id.water_clock_recycler)
    RecyclerView mWaterClockRecycler;
    @BindView(R.id.water_clock_btn)
    TextView mWaterClock;
    @BindView(R.id.title_layout_right)
    RelativeLayout relativeLayout;
    @BindView(R.id.title_iv_right)
    ImageView mTitleIv;
    @BindView(R.id.water_titles)
    TextView titles;
    public WaterClockImpl waterClock;
    WaterClockAdapter waterClockAdapter;
    CardDetailBean cardDetailBean;
    private boolean isClock = false;
    /**
     * Slot number of the last tapped grid item, read later by both video close callbacks, so it
     * must be set before a video starts.
     */
    private int Num;
    /**
     * Countdown for status 4, cancelled in newDatas and onDestroy so that at most one runs and
     * none outlives the activity.
     */
    private CountDownTimer timer;
   QQIncentiveVideo qqIncentiveVideo;
   PangolinIncentiveVideo pangolinIncentiveVideo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_water_clock;
    }

    @Override
    protected void initData() {
        // Paired with the unregister in onDestroy; onNetworkEvent only receives events while
        // registered.
        EventBus.getDefault().register(this);
        if (MyApplication.userBean.getStepSwitch() == 1) {
            titles.setText("喝水赚金币");
        } else {
            titles.setText("每天八杯水");
        }
        mTitle.setText("");
        relativeLayout.setVisibility(View.VISIBLE);
        mWaterClock.setBackgroundResource(R.drawable.shape_water_clock_no);
        // The presenter must exist before getTargetDetail runs on the next line, since that method
        // calls it.
        waterClock = new WaterClockImpl(this);
        getTargetDetail();
        waterClockAdapter = new WaterClockAdapter(this);
        // Eight columns, so a list of eight slots fills exactly one row.
        GridLayoutManager manager = new GridLayoutManager(this, 8);
        mWaterClockRecycler.setLayoutManager(manager);
        mWaterClockRecycler.setNestedScrollingEnabled(false);
        mWaterClockRecycler.setAdapter(waterClockAdapter);
 // Closing the video sends the claim with the Num saved at tap time; the complete and error
 // callbacks do nothing, so a claim depends only on the close.
 pangolinIncentiveVideo = new PangolinIncentiveVideo(WaterClockActivity.this, "PANGOLIN_CODE_ID", 1, new PangolinIncentiveVideo.GiftRainListener() {
            @Override
            public void onAdClose() {
                Map<String, Object> map2 = new HashMap<>();
                map2.put("userId", SharedPreferenceHelper.getUerID(WaterClockActivity.this));
                map2.put("num", Num);
                map2.put("targetId",1);
                waterClock.getTargetClock(ParamUtil.getParam(map2));
            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onVideoError() {

            }
        });
        // Same close handling as the pangolinIncentiveVideo listener, so either player ends in the
        // same claim request.
        qqIncentiveVideo = new QQIncentiveVideo("QQ_UNION_POS_ID", WaterClockActivity.this, new QQIncentiveVideo.GiftRainListener() {
            @Override
            public void onAdClose() {
                Map<String, Object> map2 = new HashMap<>();
                map2.put("userId", SharedPreferenceHelper.getUerID(WaterClockActivity.this));
                map2.put("num", Num);
                map2.put("targetId",1);
                waterClock.getTargetClock(ParamUtil.getParam(map2));
            }

            @Override
            public void onVideoComplete() {

            }
        });
        /**
         *
         * 领取打卡
         *
         */
        waterClockAdapter.setOnItemClickListener(new WaterClockAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // beans holds the same list handed to the adapter in newDatas, so a grid position
                // indexes the right slot.
                Num = beans.get(position).getNum();
                // With the switch on, the claim is deferred to a video's onAdClose; otherwise it
                // is sent at once with the slot number.
                if (MyApplication.userBean.getStepSwitch() == 1) {
                    getAdvertising(8);
                }else {
                    Map<String, Object> map2 = new HashMap<>();
                    map2.put("userId", SharedPreferenceHelper.getUerID(WaterClockActivity.this));
                    map2.put("num", Num);
                    map2.put("targetId",1);
                    waterClock.getTargetClock(ParamUtil.getParam(map2));
                }

            }
        });

    }

    /**
     * Latest drink list, shared by the grid click handler and the schedule dialog; replaced in
     * place on each reload.
     */
    List<CardDetailBean.DrinkListBean> beans = new ArrayList<>();

    @OnClick({R.id.water_clock_btn, R.id.title_layout_right, R.id.android_water_clock, R.id.title_layout_back})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.title_layout_back:
                finish();
                break;
            case R.id.water_clock_btn://领取打卡
                // The tap goes ahead only when Utils.isFastClick returns true.
                if (!Utils.isFastClick()) {
                    return;
                }
                // Unlike a slot tap, this claim sends no num.
                getTargetClock();
                break;
            case R.id.title_layout_right:
                // The right title area is shown but has no action.
                break;
            case R.id.android_water_clock://查看排课
                if (!Utils.isFastClick()) {
                    return;
                }
                showRedAlerta();
                break;

        }
    }

    /**
     * Requests the detail of target 1; the answer arrives in newDatas.
     */
    public void getTargetDetail() {
        Map<String, Object> map2 = new HashMap<>();
        map2.put("userId", SharedPreferenceHelper.getUerID(this));
        map2.put("targetId",1);
        waterClock.getTargetDetail(ParamUtil.getParam(map2));
    }

    public void getTargetClock() {
        Map<String, Object> map2 = new HashMap<>();
        map2.put("userId", SharedPreferenceHelper.getUerID(this));
        map2.put("targetId",1);
        waterClock.getTargetClock(ParamUtil.getParam(map2));
    }

    @Override
    public void newDatas(CardDetailBean cardDetailBean) {
        if (timer != null) timer.cancel();
        mWaterClock.setText("喝水打卡");
        beans.clear();
        this.cardDetailBean = cardDetailBean;
        beans.addAll(cardDetailBean.getDrinkList());
        waterClockAdapter.loadData(cardDetailBean.getDrinkList());
        if (cardDetailBean.getStatus() == 1) {
            isClock = true;
            mWaterClock.setBackgroundResource(R.drawable.shape_water_clock_yes);
        } else {
            if (cardDetailBean.getStatus() == 4) {
                // Counts down getTime seconds, ticking each second; with a time of 90 the timer
                // runs 90,000 ms and the first tick shows about 90 seconds left.
                timer = new CountDownTimer(cardDetailBean.getTime() * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        mWaterClock.setText("距离打卡" + "(" + CountdownTextView.convertSecToTimeString(millisUntilFinished / 1000) + ")");
                    }

                    @Override
                    public void onFinish() {

                        // Reloading re-enters newDatas, which resets the text and may start a new
                        // countdown.
                        getTargetDetail();
                    }
                }.start();
            }
            mWaterClock.setBackgroundResource(R.drawable.shape_water_clock_no);
            isClock = false;
        }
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


    /**
     * Opens the double-award screen with the gold result, requests a fresh ad in both video
     * objects, then reloads the detail so the claimed slot shows.
     */
    @Override
    public void onSuccess(GoldBean bean) {
        DoubleAwardActivity.start(bean, WaterClockActivity.this, "喝水打卡", "0");
        qqIncentiveVideo.loadAD("QQ_UNION_POS_ID");
        pangolinIncentiveVideo.loadAd("PANGOLIN_CODE_ID", 1);

        getTargetDetail();
    }

    /**
     * Opens a full-screen dialog with a transparent background, listing beans as they are when it
     * opens. Back and outside touches are disabled, so only the close view dismisses it.
     */
    private void showRedAlerta() {
        final Dialog dialog = new Dialog(this, R.style.HelpDialog);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.dialog_water_clock_layout, null);
        RecyclerView view = layout.findViewById(R.id.dialog_recycle);
        DialogScheduleAdapter adapter = new DialogScheduleAdapter(WaterClockActivity.this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        view.setLayoutManager(manager);
        view.setNestedScrollingEnabled(false);
        view.setAdapter(adapter);

        adapter.loadData(beans);
        layout.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(layout);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.height = WindowManager.LayoutParams.FILL_PARENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkEvent(ExceptionEvent exceptionEvent) {
        ToastUtil.showTip(exceptionEvent.getMessage());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On first launch this repeats the request already made in initData; later it refreshes
        // after returning to the screen.
        getTargetDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) timer.cancel();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Asks the server which platform serves the placement. Platform 1 plays pangolinIncentiveVideo
     * and 2 plays qqIncentiveVideo; any other value plays nothing, so no claim is sent.
     */
    private void getAdvertising(int adPlaceId) {
        Map<String, Object> map2 = new HashMap<>();
        map2.put("adPlaceId", 8);
        map2.put("userId", SharedPreferenceHelper.getUerID(WaterClockActivity.this));
        HttpData.getInstance().getAdvertising(ParamUtil.getParam(map2), new Observer<AdvertisingBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(AdvertisingBean bean) {
                if (bean.getAdPlatform() == 1) {
                        pangolinIncentiveVideo.starte();
                } else if (bean.getAdPlatform() == 2) {
                    qqIncentiveVideo.start();
                }
            }
        });
    }
}
