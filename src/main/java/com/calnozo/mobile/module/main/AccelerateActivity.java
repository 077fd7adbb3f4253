/*
 * Screen that counts installed apps that are not system, updated-system or stopped apps, then runs
 * a "speed-up" that walks the package list again on a worker thread. The walk pauses 300 ms after
 * each package and sends each kept app to mHandler, which updates a percentage and the list. A
 * scan starts from the start view or from an AccelerateEvent. The total from the first pass
 * divides the progress count, and process keeps counting on the worker. At the end, the screen
 * opens AdvertisingActivity or requests a coin reward through getClearGold, which the
 * rewarded-video close callbacks also call.
 */
package com.calnozo.mobile.module.main;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.calnozo.mobile.MyApplication;
import com.calnozo.mobile.R;
import com.calnozo.mobile.adapter.AcclerateListAdapter;
import com.calnozo.mobile.base.BaseActivity;
import com.calnozo.mobile.bean.GoldBean;
import com.calnozo.mobile.constant.ParamUtil;
import com.calnozo.mobile.constant.SharedPreferenceHelper;
import com.calnozo.mobile.event.AccelerateEvent;
import com.calnozo.mobile.module.AdvertisingActivity;
import com.calnozo.mobile.module.DoubleAwardActivity;
import com.calnozo.mobile.netdata.httpdata.HttpData;
import com.calnozo.mobile.pangolin.PangolinIncentiveVideo;
import com.calnozo.mobile.qqunion.QQIncentiveVideo;
import com.calnozo.mobile.util.ToastUtil;
import com.calnozo.mobile.view.WaveView;
import com.calnozo.mvplibrary.entity.AppInfoEntity;
import com.calnozo.mvplibrary.uitl.AppSizeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;

public class AccelerateActivity extends BaseActivity {
    @BindView(R.id.title_tv_title)
    TextView title_tv_title;
    @BindView(R.id.phone_number)
    TextView phone_number;
    @BindView(R.id.xiao_rocket_iv)
    ImageView xiao_rocket_iv;
    @BindView(R.id.all_cache_tv)
    TextView all_cache_tv;
    @BindView(R.id.anim_iv)
    ImageView anim_iv;
    @BindView(R.id.number_cv)
    ConstraintLayout constraintLayout;
    @BindView(R.id.app_name)
    TextView app_name;
    @BindView(R.id.speed_tip)
    TextView mTip;
    @BindView(R.id.textWatchers)
    WaveView mWaveView;
    @BindView(R.id.accelerate_rl)
    RecyclerView recyclerView;
    @BindView(R.id.textView)
    TextView textView;
    /**
     * Created in initData. Each scan first hands it appInfoEntities through notifyAdapter, and
     * mHandler then calls notifyDataSetChanged after adding each row.
     */
    AcclerateListAdapter acclerateListAdapter;
    @BindView(R.id.view_details)
    TextView view_details;

    /**
     * Rows shown during a scan; only mHandler adds to it, on the main thread.
     */
    private List<AppInfoEntity> appInfoEntities = new ArrayList<AppInfoEntity>();

    /**
     * Apps found by getRunningApp; its size sets total, and it is sent as JSON to the details
     * screen.
     */
    private List<AppInfoEntity> appInfoBases;

    /**
     * Kept-app count from getRunningApp, used by mHandler as the divisor for the percentage.
     */
    private int total;

    /**
     * Incremented only on the worker thread for each kept package and copied into arg1. Nothing
     * resets it between scans, so a second scan continues from where the first one stopped.
     */
    private int process;

    /**
     * Set to the current instance in initData(), and cleared when that instance is destroyed.
     */
    static AccelerateActivity accelerateActivity;

    /**
     * Message codes for mHandler: SCANNING is sent once per kept app, and SCAN_FINISH once when
     * the walk ends.
     */
    protected static final int SCANNING = 101;

    protected static final int SCAN_FINISH = 102;

    /**
     * Both rewarded-video helpers are created only when the step switch is 1; otherwise they stay
     * null.
     */
    PangolinIncentiveVideo pangolinIncentiveVideo;
    QQIncentiveVideo qqIncentiveVideo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_accelerate;
    }


    /**
     * With 0, SCAN_FINISH opens AdvertisingActivity directly. Any other value, including the
     * default 1 when the extra is missing, lets the step switch decide whether a reward is
     * requested.
     */
    private int isSpeedAward;

    @Override
    protected void initData() {
        // Paired with the unregister in onDestroy. While registered, a posted AccelerateEvent
        // starts a scan through onAccelerateEvent.
        EventBus.getDefault().register(this);
        accelerateActivity = this;
        appInfoBases = new ArrayList<>();

        isSpeedAward = getIntent().getIntExtra("isSpeedAward", 1);

        // A missing or empty title extra falls back to the default title. A non-empty one also
        // makes getClearGold send type 3 instead of 2.
        if (TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            title_tv_title.setText("一键加速");
        } else {
            title_tv_title.setText(getIntent().getStringExtra("title"));
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        acclerateListAdapter = new AcclerateListAdapter(this, recyclerView);
        recyclerView.setAdapter(acclerateListAdapter);

        // Only configures the wave; scanVirus starts it, and SCAN_FINISH stops it.
        mWaveView.setDuration(5000);
        mWaveView.setStyle(Paint.Style.FILL);
        mWaveView.setSpeed(300);
        mWaveView.setColor(Color.parseColor("#448AFF"));
        mWaveView.setInterpolator(new AccelerateInterpolator(1.0f));

        // Runs on the main thread, loading the label and icon of every kept package, and sets
        // total before any scan can start.
        getRunningApp();

        // Reads the user stored by SplashActivity.newDatas, so MyApplication.userBean must already
        // be set. Step switch 0 hides the details link.
        if (MyApplication.userBean.getStepSwitch() == 0) {
            findViewById(R.id.view_details).setVisibility(View.GONE);
        }

        if (MyApplication.userBean.getStepSwitch() == 1) {
            // The ad id strings and the 1 are passed through unchanged. Closing either video ad
            // calls getClearGold.
            pangolinIncentiveVideo = new PangolinIncentiveVideo(this, "945644662", 1, new PangolinIncentiveVideo.GiftRainListener() {
                @Override
                public void onAdClose() {
                    getClearGold();
                }

                @Override
                public void onVideoComplete() {

                }

                @Override
                public void onVideoError() {

                }
            });
            qqIncentiveVideo = new QQIncentiveVideo("8011248425956719", this, new QQIncentiveVideo.GiftRainListener() {
                @Override
                public void onAdClose() {
                    getClearGold();
                }

                @Override
                public void onVideoComplete() {

                }
            });
        }
    }

    @OnClick({R.id.title_layout_back, R.id.view_details, R.id.all_cache_tv})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.title_layout_back:
                finish();
                break;
            case R.id.view_details:

                Intent intent = new Intent(this, AccelerateDetailsActivity.class);
                intent.putExtra("accelerate", JSON.toJSONString(appInfoBases));
                startActivity(intent);

                break;
            case R.id.all_cache_tv:
                acclerateListAdapter.notifyAdapter(appInfoEntities, false);
                scanVirus();
                break;
        }
    }

    /**
     * Keeps a package only when none of FLAG_SYSTEM, FLAG_UPDATED_SYSTEM_APP and FLAG_STOPPED is
     * set, the same test that scanVirus uses. Each kept package becomes an AppInfoEntity with anim
     * 0. Data and code sizes are set only inside the AppSizeUtils callback, and cacheSize is
     * ignored. Entities are appended to appInfoBases, which initData creates empty.
     */
    public void getRunningApp() {//获取应用信息

        //用packageManager.getInstalledPackages方法获取系统安装的软件集合
        List<PackageInfo> packageInfos = getPackageManager().getInstalledPackages(0);
        //遍历集合
        for (int i = 0; i < packageInfos.size(); i++) {
            //获取packageInfo
            PackageInfo packageInfo = packageInfos.get(i);
            final AppInfoEntity tmpInfo = new AppInfoEntity();
            //用packageInfo的flags来过滤系统应用、更新过的系统应用和已停止的应用
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0 &&
                    (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0
                    && (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_STOPPED) == 0) {
                //获取应用名
                String appName = packageInfo.applicationInfo.loadLabel(getPackageManager()).toString();
                //获取版本名
                String versionName = packageInfo.versionName;
                //获取版本号
                int versionCode = packageInfo.versionCode;
                //获取图标
                Drawable drawable = packageInfo.applicationInfo.loadIcon(getPackageManager());
                //获取安装时间
                long firstInstallTime = packageInfo.firstInstallTime;
                tmpInfo.setAppName(appName);
                tmpInfo.setPackageName(packageInfo.packageName);
                tmpInfo.setVersionName(versionName);
                tmpInfo.setVersionCode(versionCode);
                tmpInfo.setAppIcon(drawable);
                tmpInfo.setInstallTime(firstInstallTime);
                tmpInfo.setAnim(0);

                AppSizeUtils.getInstance()
                        .setDatasListent(new AppSizeUtils.OnBackListent() {
                            @Override
                            public void backData(long cacheSize, long dataSize, long codeSize) {

                                tmpInfo.setDataSize(dataSize);
                                tmpInfo.setCodeSize(codeSize);
                            }
                        })
                        .init(this, packageInfo.packageName);

                appInfoBases.add(tmpInfo);
            }
        }
        // Label and total come from the same count; for example, 42 kept apps show "42", and each
        // reported app later moves the percentage by about 100/42.
        textView.setText(appInfoBases.size() + "");

        total = appInfoBases.size();

    }

    /**
     * Hides the start views and shows the progress views. The package walk runs on a worker
     * thread, and all view changes go through mHandler. The walk stops once the screen is
     * destroyed.
     */
    private void scanVirus() {
        // Start views are hidden and progress views shown. SCAN_FINISH brings back only anim_iv.
        view_details.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        xiao_rocket_iv.setVisibility(View.GONE);
        phone_number.setVisibility(View.VISIBLE);
        mWaveView.setVisibility(View.VISIBLE);
        anim_iv.setVisibility(View.GONE);
        constraintLayout.setVisibility(View.GONE);
        mTip.setVisibility(View.VISIBLE);
        all_cache_tv.setVisibility(View.GONE);

        mWaveView.start();
        title_tv_title.setText("正在加速");
        // loadLabel and loadIcon run here instead of on the main thread. Each entity is handed
        // over in message.obj, and the rows are added later in mHandler.
        new Thread() {


            @Override
            public void run() {

                //获取系统安装的软件包的集合
                PackageManager pm = getPackageManager();
                List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
                //遍历集合
                for (int i = 0; i < packageInfos.size() && !isDestroyed(); i++) {
                    //获取packageInfo
                    PackageInfo packageInfo = packageInfos.get(i);
                    final AppInfoEntity tmpInfo = new AppInfoEntity();
                    //用packageInfo的flags来过滤系统应用、更新过的系统应用和已停止的应用
                    if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0 &&
                            (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0
                            && (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_STOPPED) == 0) {
                        //获取应用名
                        String appName = packageInfo.applicationInfo.loadLabel(getPackageManager()).toString();
                        //获取版本名
                        String versionName = packageInfo.versionName;
                        //获取版本号
                        int versionCode = packageInfo.versionCode;
                        //获取图标
                        Drawable drawable = packageInfo.applicationInfo.loadIcon(getPackageManager());
                        //获取安装时间
                        long firstInstallTime = packageInfo.firstInstallTime;
                        tmpInfo.setAppName(appName);
                        tmpInfo.setPackageName(packageInfo.packageName);
                        tmpInfo.setVersionName(versionName);
                        tmpInfo.setVersionCode(versionCode);
                        tmpInfo.setAppIcon(drawable);
                        tmpInfo.setInstallTime(firstInstallTime);
                        tmpInfo.setAnim(0);

                        AppSizeUtils.getInstance()
                                .setDatasListent(new AppSizeUtils.OnBackListent() {
                                    @Override
                                    public void backData(long cacheSize, long dataSize, long codeSize) {

                                        tmpInfo.setDataSize(dataSize);
                                        tmpInfo.setCodeSize(codeSize);
                                    }
                                })
                                .init(AccelerateActivity.this, packageInfo.packageName);

                        Message message = Message.obtain();
                        message.what = SCANNING;
                        // Counts only packages that pass the filter. If the installed set hasn't
                        // changed since getRunningApp, the last SCANNING message of a first scan
                        // carries arg1 equal to total.
                        process++;
                        message.obj = tmpInfo;
                        message.arg1 = process;
                        mHandler.sendMessage(message);

                    }

                    // The pause follows every package, kept or skipped, so scan time depends on
                    // the full installed count; for example, 200 packages take about 60 s.
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                // Sent once the loop ends, whatever was found; a destroyed screen ignores it.
                Message message2 = Message.obtain();
                message2.what = SCAN_FINISH;
                mHandler.sendMessage(message2);
            }
        }.start();
    }

    /**
     * Created while the activity is being constructed, so messages are handled on the main thread,
     * where views may be touched. Messages that arrive after the screen is destroyed are dropped.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isDestroyed()) return;

            switch (msg.what) {

                case SCANNING:

                    AppInfoEntity appInfoEntity = (AppInfoEntity) msg.obj;

                    int process = msg.arg1;

                    // Integer division rounds down: with total 42, arg1 10 gives 1000/42 = 23, and
                    // arg1 42 gives 100.
                    int baifenbi = process * 100 / total;

                    app_name.setText(baifenbi + "%");

                    // The span runs from the last '%' to the end of the text, so in "23%" only the
                    // '%' is drawn at 19 sp, which sp2px converts to pixels.
                    SpannableString spannableString = new SpannableString(app_name.getText().toString());
                    AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan((int) sp2px(AccelerateActivity.this, 19));//sp
                    spannableString.setSpan(sizeSpan, app_name.getText().toString().lastIndexOf("%"), app_name.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    app_name.setText(spannableString);

                    // The row is added first, then the list scrolls to the newest row at size - 1.
                    appInfoEntities.add(appInfoEntity);

                    acclerateListAdapter.notifyDataSetChanged();
                    recyclerView.smoothScrollToPosition(appInfoEntities.size() - 1);

                    break;

                // Shows the finished state, stops the wave and picks the exit. isSpeedAward 0
                // opens AdvertisingActivity and finishes. Otherwise, step switch 1 calls
                // getClearGold, whose response opens AdvertisingActivity, and any other value
                // opens it directly.
                case SCAN_FINISH:
                    mTip.setText("加速完成");
                    title_tv_title.setText("加速完成");

                    anim_iv.setVisibility(View.VISIBLE);
                    mWaveView.stopImmediately();

                    if (isSpeedAward == 0) {
                        if (TextUtils.isEmpty(MyApplication.userBean.getStepSwitch() + "")) {
                            return;
                        }
                        Intent intent = new Intent(AccelerateActivity.this, AdvertisingActivity.class);
                        intent.putExtra("title", "加速成功");
                        startActivity(intent);
                        finish();
                    } else {
                        if (MyApplication.userBean.getStepSwitch() == 1) {
                            // The screen stays open here until the getClearGold response or error
                            // finishes it.
                            getClearGold();
                        } else {
                            if (TextUtils.isEmpty(MyApplication.userBean.getStepSwitch() + "")) {
                                return;
                            }
                            Intent intent = new Intent(AccelerateActivity.this, AdvertisingActivity.class);
                            intent.putExtra("title", "加速成功");
                            startActivity(intent);
                            finish();
                        }
                    }

                    break;
            }
        }
    };

    /**
     * Delivered on the main thread. It does the same as tapping the start view, including hiding
     * the start views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccelerateEvent(AccelerateEvent event) {
        acclerateListAdapter.notifyAdapter(appInfoEntities, false);
        scanVirus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clears the static only while it still points at this instance, so a newer instance that
        // already replaced it keeps its entry.
        if (accelerateActivity == this) accelerateActivity = null;
    }

    /**
     * Requests the coin reward. The type is 3 when a title extra was passed and 2 otherwise. On
     * error the message is shown and this screen closes.
     */
    public void getClearGold() {

        Map<String, Object> maps = new HashMap<>();
        maps.put("userId", SharedPreferenceHelper.getUerID(this));
        if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            maps.put("type", 3);
        } else {
            maps.put("type", 2);
        }
        HttpData.getInstance().getClearGold(ParamUtil.getParam(maps), new Observer<GoldBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showTip(e.getMessage());
                finish();
            }

            @Override
            public void onNext(GoldBean goldBean) {

                // Both branches open AdvertisingActivity and finish. A non-zero coin count also
                // launches DoubleAwardActivity with the result and the same ad id as the rewarded
                // video; it starts second, so it opens above AdvertisingActivity.
                if (goldBean.getGetCoin() == 0) {
                    Intent intent = new Intent(AccelerateActivity.this, AdvertisingActivity.class);
                    intent.putExtra("title", "加速成功");
                    AccelerateActivity.this.startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(AccelerateActivity.this, AdvertisingActivity.class);
                    intent.putExtra("title", "加速成功");
                    AccelerateActivity.this.startActivity(intent);
                    DoubleAwardActivity.start(goldBean, AccelerateActivity.this, "加速成功", "945644662");
                    finish();
                }

            }
        });
    }


}
