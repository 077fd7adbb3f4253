/*
 * Lists installed non-system apps that have a nonzero cache size, lets the user check or uncheck
 * them, and deletes the external cache directory of each checked app. initData starts a background
 * scan, and mHandler's what=1 branch then fills the list and shows the total. Confirming the
 * delete dialog runs getDelete on a new thread and later sends what=2, which removes the checked
 * entries, recomputes the total and posts a FileClearEvent. appInfoBases and cacheSizes are shared
 * by the scan thread, the handler, the item listener and the select-all button. After a clean,
 * either a reward request or AdvertisingActivity follows, depending on the user's step switch.
 */
package com.calnozo.mobile.module.main;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnozo.mobile.MyApplication;
import com.calnozo.mobile.R;
import com.calnozo.mobile.adapter.PhoneCleanAdapter;
import com.calnozo.mobile.base.BaseActivity;
import com.calnozo.mobile.bean.AdvertisingBean;
import com.calnozo.mobile.bean.GoldBean;
import com.calnozo.mobile.constant.ParamUtil;
import com.calnozo.mobile.constant.SharedPreferenceHelper;
import com.calnozo.mobile.dialog.DeleteDialog;
import com.calnozo.mobile.event.FileClearEvent;
import com.calnozo.mobile.module.AdvertisingActivity;
import com.calnozo.mobile.module.DoubleAwardActivity;
import com.calnozo.mobile.netdata.httpdata.HttpData;
import com.calnozo.mobile.pangolin.PangolinIncentiveVideo;
import com.calnozo.mobile.qqunion.QQIncentiveVideo;
import com.calnozo.mobile.util.FileUtils;
import com.calnozo.mobile.util.ToastUtil;
import com.calnozo.mvplibrary.entity.AppInfoEntity;
import com.calnozo.mvplibrary.service.AppsInfoServiceImpl;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;

public class PhoneCleaningActivity extends BaseActivity {
    /**
     * Created by scanApps on the scan thread and used there once to load the app list.
     */
    AppsInfoServiceImpl appsInfoService;
    @BindView(R.id.cleaning_ex_lv)
    RecyclerView recyclerView;
    @BindView(R.id.all_cache_tv)
    TextView all_cache_tv;
    @BindView(R.id.iv_state)
    ImageView ivState;
    @BindView(R.id.check_box)
    ImageView check_box;
    @BindView(R.id.cache_numer_tv)
    TextView cache_numer_tv;
    @BindView(R.id.title_tv_title)
    TextView title_tv_title;

    PhoneCleanAdapter phoneCleanAdapter;
    /**
     * Total cache bytes shown in the labels through FileUtils.byteToMB. After a scan or a toggle
     * it sums the checked entries; after a clean it sums every entry left.
     */
    long cacheSizes=0;
    // The scan starts every entry checked, so the first select-all tap unchecks them.
    private boolean isSelectAll = true;
    private List<AppInfoEntity> appInfoBases; //apk信息
    private int status ;
    /**
     * Kept in a field so the prompt listener can dismiss the same dialog it was registered on.
     */
    private DeleteDialog deleteDialog;
    /**
     * Both ad objects are created only when the step switch is 1, and closing either ad calls
     * getClearGold.
     */
    QQIncentiveVideo qqIncentiveVideo;
    PangolinIncentiveVideo pangolinIncentiveVideo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_cleaning;
    }

    @Override
    protected void initData() {
        title_tv_title.setText("放心清理");
        getDialogLoading("请稍后");
        status = getIntent().getIntExtra("status",0);
        // The scan runs off the main thread. Its result reaches the views only through mHandler,
        // which was created on the main thread while the activity was being built, so
        // handleMessage runs there.
        new Thread(new Runnable() {
            @Override
            public void run() {
                scanApps();
                Message message = new Message();
                message.what =1;
                mHandler.sendMessage(message);
            }
        }).start();
        // The adapter starts empty; entries arrive when the what=1 branch calls notifyAdapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        phoneCleanAdapter = new PhoneCleanAdapter(this);
        recyclerView.setAdapter(phoneCleanAdapter);
        phoneCleanAdapter.setOnItemClickListener(new PhoneCleanAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int pos, List<AppInfoEntity> appInfoBases) {
                // The listener's own list argument is ignored. The entry is read from the
                // activity's list by position, so the adapter has to show that same list in the
                // same order.
                AppInfoEntity appInfoSub = PhoneCleaningActivity.this.appInfoBases.get(pos);
                if (appInfoSub.isChecked()) {
                    appInfoSub.setChecked(false);
                } else {
                    appInfoSub.setChecked(true);
                }
                // The total is rebuilt from scratch rather than adjusted. For example, entries of
                // 2000 and 3000 bytes with only the first checked give 2000, and checking the
                // second as well gives 5000.
                cacheSizes = 0;
                for (int i = 0 ;i<PhoneCleaningActivity.this.appInfoBases.size();i++){
                    if (PhoneCleaningActivity.this.appInfoBases.get(i).isChecked()){
                        cacheSizes = cacheSizes + PhoneCleaningActivity.this.appInfoBases.get(i).getCacheSize();
                    }
                }

                all_cache_tv.setText("一键清理（"+FileUtils.byteToMB(cacheSizes)+"）");
                phoneCleanAdapter.notifyDataSetChanged();
            }
        });
        // Starts with the list open (arrow at 90 degrees) and the select-all icon checked, which
        // matches scanApps checking every entry it keeps.
        ivState.setRotation(90);
        check_box.setImageResource(R.mipmap.ic_check);
        // Without a step switch of 1 no ad objects exist, and the clean path goes straight to
        // AdvertisingActivity instead.
        if ( MyApplication.userBean.getStepSwitch()==1){
            pangolinIncentiveVideo = new PangolinIncentiveVideo(PhoneCleaningActivity.this, "945644662", 1, new PangolinIncentiveVideo.GiftRainListener() {
                @Override
                public void onVideoComplete() {

                }

                @Override
                public void onAdClose() {
                    getClearGold();

                }

                @Override
                public void onVideoError() {

                }
            });
            qqIncentiveVideo = new QQIncentiveVideo("8011248425956719", PhoneCleaningActivity.this, new QQIncentiveVideo.GiftRainListener() {
                @Override
                public void onVideoComplete() {
                }

                @Override
                public void onAdClose() {
                    getClearGold();
                }
            });
        }
    }

    /**
     * Requests the clean reward with type 1. A coin count of 0 opens AdvertisingActivity; any
     * other count opens DoubleAwardActivity. Both paths finish this screen, and so does an error,
     * after showing its message.
     */
    public  void  getClearGold(){
        Map<String, Object> params = new HashMap<>();
        params.put("userId", SharedPreferenceHelper.getUerID(this));
        params.put("type",1);
        HttpData.getInstance().getClearGold(ParamUtil.getParam(params), new Observer<GoldBean>() {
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
                if (goldBean.getGetCoin()==0){
                    if (!TextUtils.isEmpty(MyApplication.userBean.getStepSwitch()+"")){
                        Intent intent = new Intent(PhoneCleaningActivity.this
                                , AdvertisingActivity.class);
                        intent.putExtra("title","清理成功");
                        startActivity(intent);
                        finish();

                    }
                }else{
                    DoubleAwardActivity.start(goldBean,PhoneCleaningActivity.this,"清理成功", "945644662");
                    finish();

                }
            }
        });
    }


    /**
     * what=1 follows the scan and what=2 follows a delete; any other value is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                setText("已完成");
                stopAnimation();
                //刷新界面
                all_cache_tv.setText("一键清理（"+FileUtils.byteToMB(cacheSizes)+"）");
                cache_numer_tv.setText(FileUtils.byteToMB(cacheSizes));
                phoneCleanAdapter.notifyAdapter(appInfoBases, false);
                // The icon reads checked only when the scan kept at least one entry and the total
                // is nonzero. isSelectAll is not changed here.
                if (PhoneCleaningActivity.this.appInfoBases.size()!=0&&cacheSizes!=0){
                    check_box.setImageResource(R.mipmap.ic_check);
                }else {
                    check_box.setImageResource(R.mipmap.ic_uncheck);
                }
            } else if (msg.what == 2) {
                setText("已完成");
                stopAnimation();
                // The next screen opens one second later so the finished state shows first. A step
                // switch of 1 goes through getClearGold, which picks the screen from the reward;
                // any other value opens AdvertisingActivity directly.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if ( MyApplication.userBean.getStepSwitch()==1){
                            getClearGold();
                        }else {
                            if (!TextUtils.isEmpty(MyApplication.userBean.getStepSwitch()+"")){
                                Intent intent = new Intent(PhoneCleaningActivity.this
                                        , AdvertisingActivity.class);
                                intent.putExtra("title","清理成功");
                                startActivity(intent);
                                finish();

                            }
                        }

                    }
                }, 1000);
                // Walks backwards so removing an entry does not shift the ones still to visit. For
                // example, [A checked, B, C checked] removes C, then A, and leaves [B].
                for (int i = PhoneCleaningActivity.this.appInfoBases.size(); i > 0; i--) {
                    AppInfoEntity appInfoSub = PhoneCleaningActivity.this.appInfoBases.get(i - 1);
                    if (appInfoSub.isChecked()) {
                        PhoneCleaningActivity.this.appInfoBases.remove(appInfoSub);
                    }
                }
                // Every entry left is unchecked, so this total counts all remaining cache rather
                // than a selection. The same value is sent in the FileClearEvent.
                cacheSizes = 0;
                for (int i = 0 ;i<PhoneCleaningActivity.this.appInfoBases.size();i++){
                    cacheSizes = cacheSizes + PhoneCleaningActivity.this.appInfoBases.get(i).getCacheSize();
                }
                cache_numer_tv.setText(FileUtils.byteToMB(cacheSizes));
                EventBus.getDefault().post(new FileClearEvent(true,cacheSizes));
                phoneCleanAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Runs on the scan thread. It drops apps whose cache size is 0, checks the rest, and adds
     * their sizes onto cacheSizes without resetting it first, so it relies on the field's starting
     * value of 0.
     */
    private void scanApps() {
        appsInfoService = new AppsInfoServiceImpl(getApplicationContext());
        appInfoBases = appsInfoService.getAllNonsystemProgramInfo();
        // Backwards walk for the same removal reason. For example, sizes [0, 4096, 0] leave one
        // checked entry and a total of 4096.
        for(int i =appInfoBases.size();i >0;i--){
            AppInfoEntity appInfoSub=appInfoBases.get(i-1);
            if (appInfoSub.getCacheSize()==0){
                appInfoBases.remove(appInfoSub);
            }else {
                appInfoSub.setChecked(true);
                cacheSizes=cacheSizes+appInfoSub.getCacheSize();
            }
        }
    }

    private void getAdvertising(int PlaceId){
        Map<String, Object> params = new HashMap<>();
        params.put("adPlaceId", PlaceId);
        params.put("userId",SharedPreferenceHelper.getUerID(this));
        HttpData.getInstance().getAdvertising(ParamUtil.getParam(params), new Observer<AdvertisingBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(AdvertisingBean advertisingBean) {
                if (PlaceId==24){
                    if (advertisingBean.getAdPlatform()==0){
                        if (!TextUtils.isEmpty(MyApplication.userBean.getStepSwitch()+"")){
                            Intent intent = new Intent(PhoneCleaningActivity.this
                                    , AdvertisingActivity.class);
                            intent.putExtra("title","清理成功");
                            startActivity(intent);
                            finish();

                        }
                    }
                }else {
                    if (advertisingBean.getAdPlatform()==1){
                        pangolinIncentiveVideo.starte();
                    }else if (advertisingBean.getAdPlatform()==2){
                        //调用开始激励视频
                        qqIncentiveVideo.start();

                    }else {
                        if (!TextUtils.isEmpty(MyApplication.userBean.getStepSwitch()+"")){
                            Intent intent = new Intent(PhoneCleaningActivity.this
                                    , AdvertisingActivity.class);
                            intent.putExtra("title","清理成功");
                            startActivity(intent);
                            finish();

                        }
                    }
                }

            }
        });
    }


    /**
     * One method handles four views, chosen by id.
     */
    @OnClick({R.id.all_cache, R.id.all_cache_tv, R.id.check_box, R.id.title_layout_back})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.all_cache:
                // all_cache toggles the list between shown and gone and turns the arrow to match:
                // 90 degrees when shown, 0 when hidden.
                if (recyclerView.getVisibility() == View.GONE) {
                    recyclerView.setVisibility(View.VISIBLE);
                    ivState.setRotation(90);
                } else {
                    ivState.setRotation(0);
                    recyclerView.setVisibility(View.GONE);
                }
                break;
            case R.id.all_cache_tv:
                // The prompt shows the current total of checked caches before anything is deleted.
                deleteDialog = DeleteDialog.newInstance("清理缓存", "本次清理可释放" + FileUtils.byteToMB(cacheSizes) + "空间", "取消", "确定");
                deleteDialog.setOnPromptListener(new DeleteDialog.OnPromptListener() {
                    @Override
                    public void onPrompt(boolean confirmed) {
                        deleteDialog.dismiss();
                        if (confirmed) {
                            getDialogLoading("删除中");
                            // Deletion runs on a new thread. The what=2 message is queued through
                            // the text view two seconds after getDelete returns, so the list
                            // update waits for the file work.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    getDelete();
                                    all_cache_tv.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            Message message = new Message();
                                            message.what = 2;
                                            mHandler.sendMessage(message);
                                        }
                                    },2000);

                                }
                            }).start();

                        }
                    }
                });
                deleteDialog.show(getSupportFragmentManager(), "Dialog");
                break;
            case R.id.check_box:
                selectAllMain();
                break;
            // Last case, so it needs no break.
            case R.id.title_layout_back:
                finish();
        }
    }

    /**
     * For each checked entry, opens a context for that package and deletes its external cache
     * directory. A package that cannot be found throws NameNotFoundException, which is printed and
     * skipped so the remaining entries are still cleaned.
     */
    private void getDelete() {
        for (int i = 0; i < appInfoBases.size(); i++) {
            if (appInfoBases.get(i).isChecked()) {
                try {
                    Context context = createPackageContext(appInfoBases.get(i).getPackageName(), Context.CONTEXT_IGNORE_SECURITY);
                    File file = context.getExternalCacheDir();
                    Log.d("==--","缓存大小: "+file );
                    FileUtils.deleteFile(file);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Checks or unchecks every entry depending on isSelectAll, then flips the flag and the icon to
     * match, and totals the checked caches again.
     */
    private void selectAllMain() {
        // Before initData has created the adapter there is nothing to toggle.
        if (this.phoneCleanAdapter == null) {
            return;
        }
        // Reset first, so unchecking all leaves a total of 0 and checking all sums every entry
        // once.
        cacheSizes = 0;
        if (!isSelectAll) {
            //全选
            for (int i = 0; i < appInfoBases.size(); i++) {
                appInfoBases.get(i).setChecked(true);
                cacheSizes = cacheSizes + appInfoBases.get(i).getCacheSize();
            }
            isSelectAll = true;
            check_box.setImageResource(R.mipmap.ic_check);
        } else {
            for (int i = 0; i < appInfoBases.size(); i++) {
                appInfoBases.get(i).setChecked(false);
            }
            check_box.setImageResource(R.mipmap.ic_uncheck);
            isSelectAll = false;
        }
        all_cache_tv.setText("一键清理（"+FileUtils.byteToMB(cacheSizes)+"）");
        phoneCleanAdapter.notifyDataSetChanged();

    }


}
