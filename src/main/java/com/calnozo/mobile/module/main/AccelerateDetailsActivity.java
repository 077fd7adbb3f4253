/*
 * Accelerate details screen: it sets the title and list layout, asks the server for the ad
 * settings of place 28, and shows a feed ad in the list through one of two ad helpers chosen by
 * the returned platform. When the user's step switch is 1, it also creates two rewarded-video
 * helpers, and closing either video sends a request for place 24. Tapping all_cache_tv posts an
 * AccelerateEvent(true) and closes the screen. getClearGold claims the coin reward and, depending
 * on the amount, opens the advertising screen alone or together with the double-award screen.
 */
package com.calnozo.mobile.module.main;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnozo.mobile.MyApplication;
import com.calnozo.mobile.R;
import com.calnozo.mobile.base.BaseActivity;
import com.calnozo.mobile.bean.AdvertisingBean;
import com.calnozo.mobile.bean.GoldBean;
import com.calnozo.mobile.constant.ParamUtil;
import com.calnozo.mobile.constant.SharedPreferenceHelper;
import com.calnozo.mobile.event.AccelerateEvent;
import com.calnozo.mobile.module.AdvertisingActivity;
import com.calnozo.mobile.module.DoubleAwardActivity;
import com.calnozo.mobile.netdata.httpdata.HttpData;
import com.calnozo.mobile.pangolin.FeedRecycler;
import com.calnozo.mobile.pangolin.PangolinIncentiveVideo;
import com.calnozo.mobile.qqunion.NativeRecycler;
import com.calnozo.mobile.qqunion.QQIncentiveVideo;
import com.calnozo.mobile.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;

public class AccelerateDetailsActivity extends BaseActivity {
    @BindView(R.id.accelerate_rl)
    RecyclerView mRecyclerView;
    @BindView(R.id.textViews)
    TextView textView;
    @BindView(R.id.title_tv_title)
    TextView title_tv_title;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Both video helpers are created only when the step switch is 1; otherwise they stay null.
     */
    PangolinIncentiveVideo pangolinIncentiveVideo;
    QQIncentiveVideo qqIncentiveVideo;


    @Override
    protected void initData() {
        title_tv_title.setText("一键加速");
        mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_accelerate_details;
    }

    @Override
    protected void initView() {
        // Place 28 falls to the default case in getAdvertising, so this request shows the feed ad.
        getAdvertising(28);

        if (MyApplication.userBean.getStepSwitch() == 1) {
            pangolinIncentiveVideo = new PangolinIncentiveVideo(AccelerateDetailsActivity.this, "945644662", 1, new PangolinIncentiveVideo.GiftRainListener() {
                @Override
                public void onVideoComplete() {


                }

                @Override
                public void onVideoError() {

                }

                @Override
                public void onAdClose() {//获取广告信息
                    // Place 24 matches an empty case in onNext, so this request only reaches the
                    // server and changes nothing on screen.
                    getAdvertising(24);
                }
            });
            qqIncentiveVideo = new QQIncentiveVideo("8011248425956719", AccelerateDetailsActivity.this, new QQIncentiveVideo.GiftRainListener() {
                @Override
                public void onVideoComplete() {

                }

                @Override
                public void onAdClose() {
                    getAdvertising(24);

                }
            });

        }
    }


    @OnClick({R.id.title_layout_back, R.id.all_cache_tv})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.title_layout_back:
                finish();
                break;
            case R.id.all_cache_tv:
                // The event is posted before finish so that subscribers still receive it while
                // this screen closes.
                EventBus.getDefault().post(new AccelerateEvent(true));
                finish();
                break;

        }
    }

    /**
     * PlaceId selects the action for the reply. For 23 it starts a rewarded video, for 24 it does
     * nothing, and for any other id it builds a feed ad. Within each case, platform 1 uses the
     * first helper, 2 uses the second, and any other value does nothing. For example, place 28
     * with platform 2 builds a NativeRecycler.
     */
    private void getAdvertising(final int PlaceId) {//获取广告信息
        Map<String, Object> map = new HashMap<>();
        map.put("adPlaceId", PlaceId);
        map.put("userId", SharedPreferenceHelper.getUerID(this));
        // The raw map is passed through ParamUtil.getParam before it is sent; the Observer
        // callbacks then handle the reply.
        HttpData.getInstance().getAdvertising(ParamUtil.getParam(map), new Observer<AdvertisingBean>() {


            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(AdvertisingBean advertisingBean) {
                switch (PlaceId) {
                    case 23://激励视频
                        if (advertisingBean.getAdPlatform() == 1) {
                            pangolinIncentiveVideo.starte();
                        } else if (advertisingBean.getAdPlatform() == 2) {
                            qqIncentiveVideo.start();
                        }
                        break;
                    case 24:
                        break;
                    default://信息流广告
                        if (advertisingBean.getAdPlatform() == 1) {
                            // The new helper is not stored; only its construction with the list
                            // and text view is used here.
                            new FeedRecycler(AccelerateDetailsActivity.this, "", mRecyclerView, textView);
                        } else if (advertisingBean.getAdPlatform() == 2) {
                            new NativeRecycler(AccelerateDetailsActivity.this, mRecyclerView, textView);
                        }
                        break;
                }


            }

            // Errors are ignored, so a failed request just leaves the screen without an ad.
            @Override
            public void onError(Throwable e) {

            }
        });
    }
    /**
     * Requests the coins for type 2, then leaves both accelerate screens. An error shows its
     * message and leaves this screen.
     */
    public void getClearGold() {//获取金币
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SharedPreferenceHelper.getUerID(AccelerateDetailsActivity.this));
        map.put("type", 2);
        HttpData.getInstance().getClearGold(ParamUtil.getParam(map), new Observer<GoldBean>() {


            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(GoldBean goldBean) {
                // The static AccelerateActivity instance, while it lives, is finished first,
                // whatever the coin result.
                if (AccelerateActivity.accelerateActivity != null) AccelerateActivity.accelerateActivity.finish();
                // A coin amount of 0 opens only the advertising screen; any other amount also
                // opens the double-award screen with the same GoldBean.
                if (goldBean.getGetCoin() == 0) {
                    if (TextUtils.isEmpty(MyApplication.userBean.getStepSwitch() + "")) {
                        return;
                    }
                    Intent intent = new Intent(AccelerateDetailsActivity.this, AdvertisingActivity.class);
                    intent.putExtra("title", "加速成功");
                    startActivity(intent);
                    finish();
                } else {
                    if (TextUtils.isEmpty(MyApplication.userBean.getStepSwitch() + "")) {
                        return;
                    }
                    Intent intent = new Intent(AccelerateDetailsActivity.this, AdvertisingActivity.class);
                    intent.putExtra("title", "加速成功");
                    startActivity(intent);
                    DoubleAwardActivity.start(goldBean, AccelerateDetailsActivity.this, "加速成功" ,"945644662");
                    finish();
                }

            }

            @Override
            public void onError(Throwable e) {
                // On failure the error message is shown as a tip and the screen closes without
                // opening any follow-up screen.
                ToastUtil.showTip(e.getMessage());
                finish();
            }
        });
    }
}
