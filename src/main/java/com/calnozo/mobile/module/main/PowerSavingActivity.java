/*
 * Lists the installed apps that are not system apps, not updated system apps and not stopped apps,
 * lets the user tick rows, and then plays a timed optimize sequence that ends in a reward request
 * or an ad screen. initData builds the list and adapter, fills them through getRunningApp, and
 * creates two reward-video wrappers when the user's step switch is 1. Closing either video calls
 * getClearGold. Tapping the optimize button swaps the list for a rotating image, and a shared
 * Handler then runs two delayed steps that either request the reward or open AdvertisingActivity.
 * onDestroy clears that Handler so neither step runs after the screen is gone, and getClearGold
 * routes to the result screens and finishes this activity.
 */
package com.calnozo.mobile.module.main;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnozo.mobile.MyApplication;
import com.calnozo.mobile.R;
import com.calnozo.mobile.adapter.AppManagerAdapter;
import com.calnozo.mobile.base.BaseActivity;
import com.calnozo.mobile.bean.AdvertisingBean;
import com.calnozo.mobile.bean.GoldBean;
import com.calnozo.mobile.constant.ParamUtil;
import com.calnozo.mobile.constant.SharedPreferenceHelper;
import com.calnozo.mobile.module.AdvertisingActivity;
import com.calnozo.mobile.module.DoubleAwardActivity;
import com.calnozo.mobile.netdata.httpdata.HttpData;
import com.calnozo.mobile.pangolin.PangolinIncentiveVideo;
import com.calnozo.mobile.qqunion.QQIncentiveVideo;
import com.calnozo.mobile.util.ToastUtil;
import com.calnozo.mvplibrary.entity.AppInfoEntity;
import com.calnozo.mvplibrary.uitl.AppSizeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

public class PowerSavingActivity extends BaseActivity {

    @BindView(R.id.title_tv_title)
    TextView title_tv_back;

    @BindView(R.id.all_cache_tv)
    TextView all_cache_tv;

    @BindView(R.id.occupation)
    TextView occupation;

    @BindView(R.id.data_layout)
    LinearLayout data_layout;

    @BindView(R.id.deive_view)
    View mDeive;

    @BindView(R.id.bg_layou)
    LinearLayout bg_layou;

    @BindView(R.id.power_iv)
    ImageView power_iv;

    @BindView(R.id.power_tv)
    TextView power_tv;

    @BindView(R.id.cleaning_ex_lv)
    RecyclerView recyclerView;

    AppManagerAdapter appManagerAdapter;
    /**
     * Filtered app rows. The click listener reads entries from this list by adapter position, so
     * the rows must appear in this list's order. getRunningApp hands this same list to the
     * adapter.
     */
    private List<AppInfoEntity> appInfoBases;

    PangolinIncentiveVideo pangolinIncentiveVideo;//激励视频
    QQIncentiveVideo qqIncentiveVideo;
    // 优化的延时步骤，onDestroy时移除未执行的
    private final Handler handler = new Handler();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_power_saving;
    }

    @Override
    protected void initData() {
        title_tv_back.setText("超强省电");
        appInfoBases = new ArrayList<AppInfoEntity>();
        appManagerAdapter = new AppManagerAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(appManagerAdapter);
        appManagerAdapter.setOnItemClickListener(new AppManagerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position, List<AppInfoEntity> list) {
                // Toggles the tapped row in appInfoBases rather than in the list passed to the
                // callback. It then recounts every checked row from scratch instead of adjusting a
                // running count.
                AppInfoEntity entity = appInfoBases.get(position);
                if (entity.isChecked()){
                    entity.setChecked(false);
                }else {
                    entity.setChecked(true);
                }
                appManagerAdapter.notifyDataSetChanged();
                // Example: with rows A, B and C checked, unchecking B leaves a count of 2, so the
                // button reads 一键优化（2）.
                int size = appInfoBases.size();
                int checkedCount = 0;
                for (int i = 0; i < size; i++) {
                    if (appInfoBases.get(i).isChecked()){
                        checkedCount++;
                    }
                }
                all_cache_tv.setText("一键优化（" + checkedCount + "）");
            }
        });
        // Runs after the adapter and listener exist, because getRunningApp fills appInfoBases and
        // notifies appManagerAdapter.
        getRunningApp();

        //激励视频
        if (MyApplication.userBean.getStepSwitch()==1) {
            // Both video wrappers exist only when getStepSwitch() is 1, and any call to starte()
            // or start() on them depends on that. Closing either video leads to getClearGold.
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
            qqIncentiveVideo=new QQIncentiveVideo("8011248425956719", this, new QQIncentiveVideo.GiftRainListener() {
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

    // 列出已安装的非系统应用
    public void getRunningApp(){
        // Flags 0 asks PackageManager for basic package data only. Each entry is then tested
        // against three ApplicationInfo flags.
        List<PackageInfo> packages = getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packages.size(); i++) {
            PackageInfo packageInfo = packages.get(i);
            AppInfoEntity tmpInfo = new AppInfoEntity();
            // A package is kept only when FLAG_SYSTEM, FLAG_UPDATED_SYSTEM_APP and FLAG_STOPPED
            // are all clear. For example, a force-stopped app has FLAG_STOPPED set and is left
            // out.
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0
                    && (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0
                    && (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_STOPPED) == 0) {
                tmpInfo.setAppName(packageInfo.applicationInfo.loadLabel(getPackageManager()).toString());
                tmpInfo.setPackageName(packageInfo.packageName);
                tmpInfo.setVersionName(packageInfo.versionName);
                tmpInfo.setVersionCode(packageInfo.versionCode);
                tmpInfo.setAppIcon(packageInfo.applicationInfo.loadIcon(getPackageManager()));
                tmpInfo.setInstallTime(packageInfo.firstInstallTime);
                tmpInfo.setAnim(1);
                // The size callback writes into the tmpInfo captured for this iteration, so the
                // data and code sizes land on the right row whenever AppSizeUtils reports them.
                // The cache size it also receives is not stored.
                AppSizeUtils.getInstance().setDatasListent(new AppSizeUtils.OnBackListent() {
                    @Override
                    public void backData(long cacheSize, long dataSize, long codeSize) {
                        tmpInfo.setDataSize(dataSize);
                        tmpInfo.setCodeSize(codeSize);
                    }
                }).init(this, packageInfo.packageName);

                appInfoBases.add(tmpInfo);

            }
        }
        // Both labels show the number of kept apps. For example, 7 kept apps give 一键优化（7） and
        // 有7个待休眠应用.
        all_cache_tv.setText("一键优化（" + appInfoBases.size() + "）");
        occupation.setText("有" + appInfoBases.size() + "个待休眠应用");
        // The adapter is refreshed once, after the loop, rather than once per package.
        appManagerAdapter.notifyAdapter(appInfoBases,false);
    }

    /**
     * Bound to two views: the back area finishes the screen, and the optimize button starts the
     * sequence.
     */
    @OnClick({R.id.title_layout_back, R.id.all_cache_tv})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.title_layout_back:
                finish();
                break;
            case R.id.all_cache_tv:
                // Hides the list area and the button and slides in the power text and image. Each
                // slide takes 500 ms.
                mDeive.setVisibility(View.GONE);
                bg_layou.setBackgroundResource(R.mipmap.power_bg);
                getGone(data_layout);
                getGone(all_cache_tv);
                getVISIBLE(power_tv);
                getVISIBLE(power_iv);
                Animation operatingAnim  = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
                power_iv.startAnimation(operatingAnim);
                // After 10 seconds of rotation the image stops, and one second later the outcome
                // runs, so the result appears about 11 seconds after the tap. The inner step is
                // posted to the same handler from inside the outer one, so
                // removeCallbacksAndMessages in onDestroy cancels whichever stage is still
                // pending.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        power_iv.clearAnimation();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // A step switch of 1 requests the reward directly. Any other value
                                // opens AdvertisingActivity titled 加速成功 and finishes this screen.
                                if (MyApplication.userBean.getStepSwitch()==1) {
                                    getClearGold();
                                }else {
                                    if (TextUtils.isEmpty(MyApplication.userBean.getStepSwitch() + "")) {
                                        return;
                                    }
                                    //未开启观看视频
                                    Intent intent = new Intent(PowerSavingActivity.this, AdvertisingActivity.class);
                                    intent.putExtra("title", "加速成功");
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        },1000);
                    }
                },10000);
                break;
        }
    }

    /**
     * Asks the server which ad platform to use for the given placement. A platform of 1 plays
     * pangolinIncentiveVideo and 2 plays qqIncentiveVideo; any other value, or an error, does
     * nothing. The wrappers are built only when the step switch is 1, so this must be called only
     * in that case.
     */
    private void getAdvertising(int adPlaceId){
        Map<String, Object> maps = new HashMap<>();
        maps.put("adPlaceId", adPlaceId);
        maps.put("userId", SharedPreferenceHelper.getUerID(this));
        HttpData.getInstance().getAdvertising(ParamUtil.getParam(maps),
                new Observer<AdvertisingBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(AdvertisingBean bean) {
                        if (bean.getAdPlatform()==1){
                            pangolinIncentiveVideo.starte();
                        }else if (bean.getAdPlatform()==2){
                            qqIncentiveVideo.start();
                        }
                    }
                }
        );
    }

    /**
     * Requests the reward for this action with type 4 and the stored user id. Whichever branch
     * runs, the activity finishes.
     */
    public void getClearGold(){
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SharedPreferenceHelper.getUerID(this));
        map.put("type", 4);
        HttpData.getInstance().getClearGold(ParamUtil.getParam(map), new Observer<GoldBean>() {
            @Override
            public void onCompleted() {

            }

            // A failed request shows the error message and closes the screen without opening any
            // result page.
            @Override
            public void onError(Throwable e) {
                ToastUtil.showTip(e.getMessage());
                finish();
            }

            @Override
            public void onNext(GoldBean bean) {
                // Zero coins: only the ad result page is shown.
                if (bean.getGetCoin() == 0) {
                    Intent intent = new Intent(PowerSavingActivity.this, AdvertisingActivity.class);
                    intent.putExtra("title", "优化成功");
                    startActivity(intent);
                    finish();
                } else {
                    // Coins earned: the ad page is started first and DoubleAwardActivity second,
                    // so the double-award screen sits on top and the ad page shows once it closes.
                    // The double-award screen gets the same ad id string that was given to the
                    // video wrapper in initData.
                    Intent intent = new Intent(PowerSavingActivity.this, AdvertisingActivity.class);
                    intent.putExtra("title", "优化成功");
                    startActivity(intent);
                    DoubleAwardActivity.start(bean, PowerSavingActivity.this, "加速成功", "945644662");
                    finish();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops both delayed optimize steps if they are still queued, so they cannot start
        // activities or call finish after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    // 平移显示
    private void getVISIBLE(View view){
        //平移动画
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1.0f, Animation. RELATIVE_TO_SELF,0.0f,
                Animation.RELATIVE_TO_SELF,0.0f,Animation. RELATIVE_TO_SELF,0.0f);
        // The view starts one of its own widths to the right (fromXDelta 1.0 relative to itself)
        // and slides to its resting place in 500 ms. It is made visible in the same call, so it
        // appears at the start of the slide.
        mHiddenAction.setDuration(500);
        view.startAnimation(mHiddenAction);
        view.setVisibility(View.VISIBLE);
    }

    // 平移隐藏
    private void getGone(View view){
        //平移动画
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation. RELATIVE_TO_SELF,1.0f,
                Animation.RELATIVE_TO_SELF,0.0f,Animation. RELATIVE_TO_SELF,0.0f);
        // Reverse slide: the view moves from rest to one own width to the right over 500 ms. It is
        // set to GONE in the same call, which also removes it from layout so its siblings reflow.
        mHiddenAction.setDuration(500);
        view.startAnimation(mHiddenAction);
        view.setVisibility(View.GONE);
    }

}
