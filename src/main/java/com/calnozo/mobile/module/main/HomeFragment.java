/*
 * Drives the home screen: it scans installed non-system apps for cache, loads the user's home data
 * from the server, and sends taps to the cleaning, speed, card and reward screens. initView starts
 * a background scan whose result lands in allApplist, and posts message 1 to mHandler, which stops
 * the spinning backgrounds. Each onResume calls index(), which refills bean, the timers, the task
 * list and the banner carousel. These fields are then read by the click handler and the ad
 * callbacks. mGoldType chooses what a closed reward video pays out: a random reward, or a task
 * update followed by another index() call.
 */
package com.calnozo.mobile.module.main;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.calnozo.mobile.MyApplication;
import com.calnozo.mobile.R;
import com.calnozo.mobile.adapter.HomeAdapter;
import com.calnozo.mobile.adapter.ImageAdapter;
import com.calnozo.mobile.base.BaseFragment;
import com.calnozo.mobile.bean.AdvertisingBean;
import com.calnozo.mobile.bean.BaseBean;
import com.calnozo.mobile.bean.GoldBean;
import com.calnozo.mobile.bean.HomeBean;
import com.calnozo.mobile.constant.ParamUtil;
import com.calnozo.mobile.constant.SharedPreferenceHelper;
import com.calnozo.mobile.event.FileClearEvent;
import com.calnozo.mobile.module.DoubleAwardActivity;
import com.calnozo.mobile.module.task.CarveGoldActivity;
import com.calnozo.mobile.module.task.LuckyDrawActivity;
import com.calnozo.mobile.netdata.httpdata.HttpData;
import com.calnozo.mobile.pangolin.PangolinBanner;
import com.calnozo.mobile.pangolin.PangolinBanner2;
import com.calnozo.mobile.pangolin.PangolinIncentiveVideo;
import com.calnozo.mobile.qqunion.QQ2NativeBanner;
import com.calnozo.mobile.qqunion.QQBanner;
import com.calnozo.mobile.qqunion.QQIncentiveVideo;
import com.calnozo.mobile.qqunion.QQNativeBanner;
import com.calnozo.mobile.util.AnimationUtil;
import com.calnozo.mobile.util.FileUtils;
import com.calnozo.mobile.util.LogUtil;
import com.calnozo.mobile.util.ToastUtil;
import com.calnozo.mobile.util.Utils;
import com.calnozo.mvplibrary.bean.FileSizeEvent;
import com.calnozo.mvplibrary.entity.AppInfoEntity;
import com.calnozo.mvplibrary.service.AppsInfoServiceImpl;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;

public class HomeFragment extends BaseFragment {


    @BindView(R.id.guard_day_number_tv)
    TextView guard_day_number_tv;
    @BindView(R.id.farm_name_tv)
    TextView farm_name_tv;
    @BindView(R.id.app_size)
    TextView app_size;
    /**
     * Latest home response, set in index(). It stays null until the first response arrives, so
     * taps that read it return early before then.
     */
    HomeBean bean;
    HomeAdapter homeAdapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Countdown for refreshing the banner ad. AdvertTime cancels any running instance before it
     * replaces this one.
     */
    CountDownTimer countDownTimer;

    @BindView(R.id.home_bg_1)
    ImageView home_bg_1;

    @BindView(R.id.home_bg_2)
    ImageView home_bg_2;

    @BindView(R.id.home_bg_4)
    ImageView home_bg_4;

    @BindView(R.id.imageView7)
    ImageView imageView7;

    @BindView(R.id.home_carve)
    ImageView home_carve;

    @BindView(R.id.home_random)
    ImageView home_random;

    @BindView(R.id.banner)
    Banner banner;

    @BindView(R.id.number_gold)
    TextView number_gold;

    /**
     * chestTime and lastRedPacketTime come from the home response, and a value of 0 is what lets
     * the chest or red packet open. advertTime is in seconds and sets the first banner countdown.
     */
    private int chestTime,advertTime;
    private int lastRedPacketTime;
    /**
     * Copied from the home response and passed to homeAdapter.
     */
    private int isJoinMoreTask;

    PangolinBanner pangolinBanner;
    PangolinIncentiveVideo pangolinIncentiveVideo;

    QQBanner qqBanner;
    QQ2NativeBanner qq2NativeBanner;
    QQIncentiveVideo qqIncentiveVideo;

    @BindView(R.id.express_container)
    FrameLayout mExpressContainer;
    @BindView(R.id.express_container2)
    FrameLayout mExpressContainer2;

    @BindView(R.id.farm_name_layout)
    RelativeLayout farm_name_layout;

    @BindView(R.id.audit_layout)
    LinearLayout audit_layout;

    @BindView(R.id.more_layout)
    LinearLayout more_layout;

    AppsInfoServiceImpl appsInfoService;
    /**
     * Running total of cache bytes from FileSizeEvents. onFileClearEvent changes only the text,
     * not this total.
     */
    long finalCacheSizes = 0l;
    /**
     * volatile because the scan thread writes it while click handling on the main thread reads it.
     */
    volatile List<AppInfoEntity> allApplist;
    /**
     * Cleared when the cleaning screen opens and set again in onResume. While it is false, size
     * events are ignored.
     */
    private boolean isShow = true;
    /**
     * Reused backing list for the banner carousel. index() clears and refills it on each response.
     */
    List<HomeBean.targetBanner> mImages= new ArrayList<>();

    /**
     * 1 means the next reward video close pays a random reward. Any other value makes the close
     * update the task named by bean.
     */
    private int mGoldType;

    /**
     * Set false on each countdown tick and true when the countdown ends or when the server sends
     * no delay.
     */
    private boolean isAdvertTimes;
    @Override
    protected int getLayoutId() {
        // The layout whose views the @BindView fields refer to.
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroy. Without it the size and clear events would
        // never reach this fragment.
        EventBus.getDefault().register(this);
        appsInfoService = new AppsInfoServiceImpl(getActivity());
        // Runs off the main thread. It cannot touch views, so it reports back by sending message 1
        // to mHandler, which stops the animations and styles the size text.
        Runnable scanTask = new Runnable() {

            @Override
            public void run() {
                scanApps();
                final Message message =  new Message();
                message.what = 1;
                mHandler.sendMessage(message);
            }
        };

        // Each background gets its own Animation instance. The spins last until mHandler clears
        // them after the scan.
        final Animation anim1 = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_anim);
        home_bg_1.startAnimation(anim1);
        final Animation anim2 = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_anim);
        home_bg_2.startAnimation(anim2);
        final Animation animB1 = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate2_anim);
        home_bg_4.startAnimation(animB1);

        // Started after the animations, so they are already spinning while the scan runs.
        new Thread(scanTask).start();


        // Step switch 1 turns on the reward features: the banner ad (place 3), both reward video
        // wrappers, and the coin views. Any other value hides those views and never creates the
        // video objects.
        if (MyApplication.userBean.getStepSwitch() == 1){
            getAdvertising(3);
            pangolinIncentiveVideo = new PangolinIncentiveVideo(getActivity(), "PANGOLIN_REWARD_VIDEO_ID", 1, new PangolinIncentiveVideo.GiftRainListener() {
                @Override
                public void onAdClose() {
                    // mGoldType 1 comes from the home_random tap. The server picks the reward, a
                    // toast shows the amount as coins or points depending on the step switch, and
                    // index() refreshes the counts.
                    if (mGoldType== 1) {
                        Map map = new HashMap();
                        map.put("userId", SharedPreferenceHelper.getUerID(getActivity()));
                        HttpData.getInstance().getRandom(ParamUtil.getParam(map), new Observer<GoldBean>(){
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(GoldBean s) {
                                if(MyApplication.userBean.getStepSwitch()==1)
                                    ToastUtil.showTip("恭喜获得"+s.getGetCoin()+"金币");
                                else
                                    ToastUtil.showTip("恭喜获得"+s.getGetCoin()+"积分");

                                index();
                            }
                        });
                    }else
                        getUpdateTask(bean.getTaskId()+"");
                }

                @Override
                public void onVideoComplete() {

                }

                @Override
                public void onVideoError() {

                }

            });

            // Same close handling as the Pangolin wrapper, so the reward follows mGoldType
            // whichever platform played the video.
            qqIncentiveVideo = new QQIncentiveVideo("QQ_REWARD_VIDEO_ID", getActivity(), new QQIncentiveVideo.GiftRainListener() {
                @Override
                public void onAdClose() {
                    if (mGoldType== 1) {
                        Map map = new HashMap();
                        map.put("userId", SharedPreferenceHelper.getUerID(getActivity()));
                        HttpData.getInstance().getRandom(ParamUtil.getParam(map), new Observer<GoldBean>(){
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(GoldBean s) {
                                if(MyApplication.userBean.getStepSwitch()==1)
                                    ToastUtil.showTip("恭喜获得"+s.getGetCoin()+"金币");
                                else
                                    ToastUtil.showTip("恭喜获得"+s.getGetCoin()+"积分");

                                index();
                            }
                        });
                    }else
                        getUpdateTask(bean.getTaskId()+"");
                }

                @Override
                public void onVideoComplete() {

                }
            });
            farm_name_layout.setVisibility(View.VISIBLE);
            home_carve.setVisibility(View.VISIBLE);
            home_random.setVisibility(View.VISIBLE);
            imageView7.setVisibility(View.VISIBLE);
            number_gold.setVisibility(View.VISIBLE);
            audit_layout.setVisibility(View.VISIBLE);
            more_layout.setVisibility(View.VISIBLE);
        }else{
            home_carve.setVisibility(View.GONE);
            farm_name_layout.setVisibility(View.GONE);
            home_random.setVisibility(View.GONE);
            imageView7.setVisibility(View.GONE);
            number_gold.setVisibility(View.GONE);
            audit_layout.setVisibility(View.GONE);
            more_layout.setVisibility(View.GONE);
        }
        // The adapter receives this fragment. index() later fills it with the task list and the
        // join flag.
        homeAdapter = new HomeAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(homeAdapter);


    }

    /**
     * 详细内容
     */
    private void scanApps() {

        // Runs on the scan thread, and replaces the service created in initView. The list is
        // filtered here and handed to allApplist only when done, so a tap never reads it half-way.
        appsInfoService = new AppsInfoServiceImpl(getActivity());
        List<AppInfoEntity> list = appsInfoService.getAllNonsystemProgramInfo();// 获取所有非系统程序信息

        // Walks from the end so that removing an entry does not shift entries still to be visited.
        // With 3 apps, a runs 3, 2, 1 and reads indexes 2, 1, 0. Apps with zero cache are dropped,
        // and the rest are pre-checked.
        for(int a=list.size();a>0;a--){
            AppInfoEntity appinfo = list.get(a-1);

            if(appinfo.getCacheSize()==0){
                list.remove(appinfo);
            }else{
                appinfo.setChecked(true);
            }
        }
        allApplist = list;
    }

    /**
     * 定时器
     */
    private void AdvertTime() {

        // Cancelling first keeps a single countdown alive when index() runs again on each resume.
        if(countDownTimer!=null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
        LogUtil.i(chestTime+"");
        // Total length in milliseconds with a one-second tick. For example, advertTime 30 gives
        // 30000 ms. Each finish resets advertTime to 60 and restarts, so after the first delay the
        // banner ad (place 3) is requested every 60 seconds.
        countDownTimer = new CountDownTimer(advertTime * 1000,1000) {
            @Override
            public void onTick(long l) {
                isAdvertTimes = false;

            }

            @Override
            public void onFinish() {
                advertTime = 60;
                AdvertTime();
                isAdvertTimes = true;
                getAdvertising(3);
                LogUtil.i(chestTime+"onFinish");
            }
        };
        countDownTimer.start();
    }

    @OnClick({R.id.home_title, R.id.file_clear_layout, R.id.wx_clear_layout, R.id.phone_cool_layout,
            R.id.phone_accelerate_layout, R.id.speed_layout,R.id.flow_monitoring_layout,R.id.windpower_layout,R.id.battery_layout,R.id.phone_electricity_layout,R.id.tv_action
            ,R.id.home_carve,R.id.number_gold,R.id.home_random,R.id.imageView7
            ,R.id.imageView9,R.id.imageView10,R.id.imageView11})
    void OnClick(View view) {

        // One Intent is shared across all cases. Each case sets its target class and extras before
        // starting it.
        Intent intent = new Intent();
        switch (view.getId()) {


            case R.id.home_title:
                // Requires both storage and phone-state permissions. Otherwise both are
                // requested, and the click is dropped.
                if (!hasStorageAndPhonePermission()) {
                    ToastUtil.showTip("无文件读取权限");
                    return;
                }
                // Waits for the home data and the scan's list.
                if (bean == null || allApplist == null) return;
                intent.setClass(getActivity(), PhoneCleaningActivity.class);
                // The scanned app list goes over as a JSON string in the extra, and the server
                // status goes with it.
                intent.putExtra("list", JSON.toJSONString(allApplist));
                intent.putExtra("status",bean.getStatus());
                startActivity(intent);
                // Stops onFileSizeEvent from adding to the running total while the cleaning screen
                // is in front. onResume turns it back on.
                isShow = false;
                break;

            case R.id.file_clear_layout:
                if (!hasStorageAndPhonePermission()) {
                    ToastUtil.showTip("无文件读取权限");
                    return;
                }
                intent.setClass(getActivity(), FileClearActivity.class);
                startActivity(intent);
                break;
            case R.id.wx_clear_layout:
                if (!hasStorageAndPhonePermission()) {
                    ToastUtil.showTip("无文件读取权限");
                    return;
                }
                intent.setClass(getActivity(), WxFileClearActivity.class);
                startActivity(intent);

                break;
            case R.id.phone_cool_layout:
                // Needs bean for the speed-award flag. The usage-stats check shows the settings
                // dialog when access is missing.
                if (bean == null) return;
                if (!checkUsagePermission()) {
                    return;
                }

                intent.setClass(getActivity(), AccelerateActivity.class);
                intent.putExtra("isSpeedAward",bean.getIsSpeedAward());
                // Same screen as acceleration, told apart only by this title extra.
                intent.putExtra("title", "手机降温");
                startActivity(intent);
                break;
            case R.id.phone_accelerate_layout:
                if (bean == null) return;
                if (!checkUsagePermission()) {
                    return;
                }
                intent.setClass(getActivity(), AccelerateActivity.class);
                intent.putExtra("isSpeedAward",bean.getIsSpeedAward());
                startActivity(intent);
                break;
            case R.id.speed_layout:
                intent.setClass(getActivity(), SpeedNetActivity.class);
                startActivity(intent);
                break;
            case R.id.flow_monitoring_layout:
                // Needs storage and phone-state permission and usage access. Either check failing
                // stops the click.
                if (!hasStorageAndPhonePermission()) {
                    ToastUtil.showTip("无文件读取权限");
                    return;
                }
                if (!checkUsagePermission()) {
                    return;
                }
                intent.setClass(getActivity(), NetManagerActivity.class);
                startActivity(intent);
                break;
            case R.id.windpower_layout:
                intent.setClass(getActivity(), WindpowerActivity.class);
                startActivity(intent);
                break;
            case R.id.battery_layout:
                intent.setClass(getActivity(), BatteryActivity.class);
                startActivity(intent);
                break;
            case R.id.phone_electricity_layout:
                intent.setClass(getActivity(), PowerSavingActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_action:
                intent.setClass(getActivity(), CardActivity.class);
                startActivity(intent);
                break;
            case R.id.home_carve:

                // Continues only when Utils.isFastClick() returns true. The same guard is used on
                // the red packet, chest and banner taps.
                if (!Utils.isFastClick()) {
                    return;
                }
                intent.setClass(getActivity(), CarveGoldActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.number_gold:
                getHomeLottery();
                break;
            case R.id.home_random:
                // Marks the coming video close as a random reward. Place 2 is not 3, so
                // getAdvertising plays a reward video instead of a banner.
                mGoldType = 1;
                getAdvertising(2);
                break;
            case R.id.imageView7:
            case R.id.imageView9://红包雨

                if (!Utils.isFastClick()) {
                    return;
                }
                // Opens only when the server's value is 0. onResume sets it to -1 until the
                // response arrives, so early taps show the not-ready toast.
                if (lastRedPacketTime==0){

                    intent.setClass(getActivity(), RedPacketActivity.class);
                    startActivity(intent);
                }else {
                    ToastUtil.showTip("红包雨还未准备好");
                }
                break;
            case R.id.imageView10://幸运抽奖
                intent.setClass(getActivity(), LuckyDrawActivity.class);
                startActivity(intent);
                break;
            case R.id.imageView11://宝箱

                if (!Utils.isFastClick()) {
                    return;
                }
                // chestTime holds the server's time value. The chest opens only when it is 0,
                // and type 2 makes onAdClose report the task.
                if (bean == null) return;
                if (chestTime==0){
                    mGoldType= 2;
                    getAdvertising(25);
                }else
                    ToastUtil.showTip("未到开箱子时间");
                break;
        }


    }




    /**
     * 首页
     */
    public void index() {

        // With no user loaded, the screen keeps its previous data and no request is sent.
        if (MyApplication.userBean==null)
            return;

        Map map = new HashMap();
        map.put("userId", SharedPreferenceHelper.getUerID(getActivity()));
        HttpData.getInstance().getHome(ParamUtil.getParam(map), new Observer<HomeBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showTip(e.getMessage());
            }

            @Override
            public void onNext(HomeBean s) {
                // Reloads both reward videos after each response, so a video is ready for the next
                // tap.
                if(MyApplication.userBean.getStepSwitch()==1){
                    pangolinIncentiveVideo.loadAd("PANGOLIN_REWARD_VIDEO_ID", 1);
                    qqIncentiveVideo.loadAD("QQ_REWARD_VIDEO_ID");
                }

                bean = s;
                guard_day_number_tv.setText("已守护" + s.getGuardDay() + "天");
                farm_name_tv.setText(s.getCoin()+"");
                chestTime = s.getTime();
                lastRedPacketTime = s.getLastRedPacketTime();
                // An empty task list hides both the list and the more section; a later non-empty one
                // shows them again (the more section in step mode 1 only).
                if (s.getMoreTaskList().size()>0){
                    homeAdapter.notifyAdapter(s.getMoreTaskList(), false);
                    recyclerView.setVisibility(View.VISIBLE);
                    if (MyApplication.userBean.getStepSwitch()==1) more_layout.setVisibility(View.VISIBLE);
                }else {
                    recyclerView.setVisibility(View.GONE);
                    more_layout.setVisibility(View.GONE);
                }

                isJoinMoreTask = s.getIsJoinMoreTask();
                homeAdapter.setJoinMoreTask(isJoinMoreTask);

                // INVISIBLE keeps the view's space. The step-switch check at the end of this
                // handler can still switch it to GONE.
                if (s.getIsLottery()==0){
                    number_gold.setVisibility(View.INVISIBLE);
                }else {
                    number_gold.setVisibility(View.VISIBLE);
                }
                number_gold.setText(s.getLotteryCoin()+"");

                mImages.clear();
                mImages.addAll( s.getTargetBannerList());
                // The whole carousel is set up again on each response, with a new adapter over the
                // refilled mImages list.
                banner.addBannerLifecycleObserver(getActivity())//添加生命周期观察者

                        .setAdapter(new ImageAdapter(mImages,getActivity(),1))
                        .setIndicator(new CircleIndicator(getActivity()))
                        .setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(Object data, int position) {

                                HomeBean.targetBanner wrap = (HomeBean.targetBanner) data;

                                Intent intent = new Intent();

                                // Type 1 opens the water clock. Types 2 to 8 open the same card
                                // screen with their own title and the type number as extras. Any
                                // other type does nothing.
                                switch (wrap.getType()){
                                    case 1:
                                        if (!Utils.isFastClick()) {
                                            return;
                                        }
                                        intent.setClass(getActivity(), WaterClockActivity.class);
                                        startActivity(intent);
                                        break;
                                    case 2:
                                        if (!Utils.isFastClick()) {
                                            return;
                                        }
                                        intent.setClass(getActivity(), TargetCardActivity.class);
                                        intent.putExtra("title", "早起打卡");
                                        intent.putExtra("type", 2);
                                        startActivity(intent);
                                        break;
                                    case 3:
                                        if (!Utils.isFastClick()) {
                                            return;
                                        }
                                        intent.setClass(getActivity(), TargetCardActivity.class);
                                        intent.putExtra("title", "早睡打卡");
                                        intent.putExtra("type", 3);
                                        startActivity(intent);
                                        break;
                                    case 4:
                                        if (!Utils.isFastClick()) {
                                            return;
                                        }
                                        intent.setClass(getActivity(), TargetCardActivity.class);
                                        intent.putExtra("title", "晨跑打卡");
                                        intent.putExtra("type", 4);
                                        startActivity(intent);
                                        break;
                                    case 5:
                                        if (!Utils.isFastClick()) {
                                            return;
                                        }
                                        intent.setClass(getActivity(), TargetCardActivity.class);
                                        intent.putExtra("title", "瑜伽练习");
                                        intent.putExtra("type", 5);
                                        startActivity(intent);
                                        break;
                                    case 6:
                                        if (!Utils.isFastClick()) {
                                            return;
                                        }
                                        intent.setClass(getActivity(), TargetCardActivity.class);
                                        intent.putExtra("title", "每日学习");
                                        intent.putExtra("type", 6);
                                        startActivity(intent);
                                        break;
                                    case 7:
                                        if (!Utils.isFastClick()) {
                                            return;
                                        }
                                        intent.setClass(getActivity(), TargetCardActivity.class);
                                        intent.putExtra("title", "午休打卡");
                                        intent.putExtra("type", 7);
                                        startActivity(intent);
                                        break;
                                    case 8:
                                        if (!Utils.isFastClick()) {
                                            return;
                                        }
                                        intent.setClass(getActivity(), TargetCardActivity.class);
                                        intent.putExtra("title", "深蹲练习");
                                        intent.putExtra("type", 8);
                                        startActivity(intent);
                                        break;
                                }
                            }
                        });
                advertTime = s.getAdvertTime();

                // Zero or a negative delay marks the ad time as reached at once, without a
                // countdown. Otherwise the countdown starts from advertTime seconds.
                if (advertTime<=0){
                    isAdvertTimes = true;
                }else {
                    isAdvertTimes = false;
                    AdvertTime();
                    LogUtil.i(chestTime+"");
                }
                if (s.getIsRandom()==1){
                    home_random.setVisibility(View.VISIBLE);
                }else {
                    home_random.setVisibility(View.INVISIBLE);
                }

                // Runs last, so outside step mode 1 it overrides the lottery and random visibility
                // set above.
                if (MyApplication.userBean.getStepSwitch()!=1){
                    number_gold.setVisibility(View.GONE);
                    home_random.setVisibility(View.GONE);
                }

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileSizeEvent(FileSizeEvent event) {
        // Events arriving while the cleaning screen is open are dropped, not added later.
        if (!isShow) {
            return;
        }
        // Added before the null check, so the total grows even when the view is gone. Each event
        // posts its own update after 200 ms. The update reads the total when it runs, so events of
        // 1000 and 2000 bytes both end up showing 3000 bytes as converted by FileUtils.byteToMB.
        finalCacheSizes += event.getSize();
        if (app_size == null) {
            return;
        }
        app_size.postDelayed(new Runnable() {
            @Override
            public void run() {
                app_size.setText(FileUtils.byteToMB(finalCacheSizes));
            }
        }, 200);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileClearEvent(FileClearEvent event) {
        // Shows the size carried by the event and leaves finalCacheSizes as it is.
        app_size.setText(FileUtils.byteToMB(event.getCacheSizes()));
    }

    private boolean checkUsagePermission() {
        // The usage-stats app op is only checked on KitKat and later. Older versions always pass.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager appOps = (AppOpsManager) getActivity().getSystemService(Context.APP_OPS_SERVICE);
            int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                    android.os.Process.myUid(), getActivity().getPackageName());
            // Any mode other than allowed, default included, opens the dialog that leads to the
            // settings screen, and the caller stops.
            if (mode != AppOpsManager.MODE_ALLOWED) {
                //没有授权
                getPermissionDialog();
                return false;
            } else {
                return true;
            }
        } else {
            return true;

        }
    }

    private boolean hasStorageAndPhonePermission() {
        int storagePermission = ContextCompat.checkSelfPermission(getActivity().getApplication(),
                Manifest.permission.READ_EXTERNAL_STORAGE);
        int phonePermission = ContextCompat.checkSelfPermission(getActivity().getApplication(),
                Manifest.permission.READ_PHONE_STATE);
        // True only when both permissions are held. Otherwise both are requested with code 18
        // and false makes the caller stop.
        if ( storagePermission == PackageManager.PERMISSION_GRANTED && phonePermission == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}, 18);
        return false;
    }

    /**
     * 广告
     */
    private void getAdvertising(int PlaceId) {

        // adPlaceId 3 fills a banner container. Every other id here (2 for random, 25 for the
        // chest) plays a reward video. Network errors are ignored.
        Map map = new HashMap();
        map.put("adPlaceId", PlaceId);
        map.put("userId", SharedPreferenceHelper.getUerID(getActivity()));
        HttpData.getInstance().getAdvertising(ParamUtil.getParam(map), new Observer<AdvertisingBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(AdvertisingBean s) {
                if (PlaceId==3){


                    // Platform 1 uses the Pangolin banner and platform 2 the QQ native banner.
                    // Each shows its own container and hides the other. Any other platform value
                    // changes nothing.
                    if (s.getAdPlatform()==1){
                        mExpressContainer2.setVisibility(View.GONE);
                        mExpressContainer.setVisibility(View.VISIBLE);
                        new PangolinBanner2(getActivity(), 0, mExpressContainer,"PANGOLIN_BANNER_ID" );
                    }else if (s.getAdPlatform()==2){
                        mExpressContainer.setVisibility(View.GONE);
                        mExpressContainer2.setVisibility(View.VISIBLE);
                        new QQNativeBanner(getActivity(),mExpressContainer2).refreshAd("QQ_NATIVE_BANNER_ID");
                    }

                }else {
                    // Uses the video objects created in initView, which exist only in step mode 1.
                    // The close callback then acts on mGoldType.
                    if (s.getAdPlatform()==1){
                        pangolinIncentiveVideo.starte();
                    }else if (s.getAdPlatform()==2)
                        qqIncentiveVideo.start();

                }

            }
        });
    }

    public void getPermissionDialog() {
        // A full-screen dialog with a transparent background. The go button opens usage-access
        // settings with request code 1, and a tap on the backdrop dismisses it.
        Dialog dialog = new Dialog(mActivity, R.style.HelpDialog);
        LinearLayout inflate = (LinearLayout) ((LayoutInflater) mActivity.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_permission_layout, null);

        inflate.findViewById(R.id.go_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                startActivityForResult(intent, 1);
                dialog.dismiss();
            }
        });

        inflate.findViewById(R.id.dialog_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = android.view.ViewGroup.LayoutParams.MATCH_PARENT;

        dialogWindow.setAttributes(layoutParams);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the register in initView, so a destroyed fragment gets no
        // more size events.
        EventBus.getDefault().unregister(this);
        // Stops the banner countdown, which would otherwise restart itself every minute.
        if (countDownTimer != null) countDownTimer.cancel();
    }


    /***
     *更新多任务
     */
    public void getUpdateTask(String taskId) {

        Map map = new HashMap();
        map.put("userId", SharedPreferenceHelper.getUerID(getActivity()));
        map.put("taskId", taskId);
        // On success, both reward videos are reloaded and the home data refreshed. Errors are
        // ignored, and the screen keeps its current state.
        HttpData.getInstance().getUpdateTask(ParamUtil.getParam(map), new Observer<BaseBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(BaseBean s) {
                pangolinIncentiveVideo.loadAd("PANGOLIN_REWARD_VIDEO_ID", 1);
                qqIncentiveVideo.loadAD("QQ_REWARD_VIDEO_ID");
                index();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        isShow = true;
        // Any non-zero value blocks the red packet until index() stores the server's value.
        lastRedPacketTime = -1;
        // The response handler in index() uses homeAdapter and, with step switch 1, both reward
        // video objects. All of these are assigned in initView.
        index();
    }
    /***
     *抽奖
     */
    private void getHomeLottery() {

        Map map = new HashMap();
        map.put("userId", SharedPreferenceHelper.getUerID(getActivity()));
        // Refreshes the home first, then opens the double-award screen. The ad id is passed only
        // in step mode 1, and points mode gets null.
        HttpData.getInstance().getHomeLottery(ParamUtil.getParam(map), new Observer<GoldBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(GoldBean s) {
                index();
                if(MyApplication.userBean.getStepSwitch()==1)
                    DoubleAwardActivity.start(s,getActivity(),"抽奖金币","PANGOLIN_DOUBLE_AWARD_ID");
                else
                    DoubleAwardActivity.start(s,getActivity(),"抽奖积分",null);
            }
        });
    }

    /**
     * Handles only what 1, sent by the scan thread once allApplist is set.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1){

                home_bg_1.clearAnimation();
                home_bg_2.clearAnimation();
                home_bg_4.clearAnimation();
                // Sets the last two characters of the size text to 13sp. This expects the text to
                // have at least two characters.
                SpannableString spannableString = new SpannableString(app_size.getText().toString());
                spannableString.setSpan(new AbsoluteSizeSpan((int) BaseFragment.sp2px(getActivity(),13)), app_size.length() - 2,
                        app_size.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                app_size.setText(spannableString);

                // Once scanning ends, the three reward views start floating.
                AnimationUtil.floatAnim(number_gold,100);
                AnimationUtil.floatAnim(home_carve,100);
                AnimationUtil.floatAnim(home_random,100);
            }

        }


    };
}
