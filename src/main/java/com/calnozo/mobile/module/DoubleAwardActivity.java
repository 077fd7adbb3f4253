/*
 * Shows the coins a user just earned for a task and, when the account's step switch is 1 and the
 * code extra is not "0", offers to double them by watching a reward video. start() packs the bean,
 * task type and code into the Intent, and initData reads them back, sets the texts, builds both
 * reward-video wrappers and asks the server which platform should fill the banner (ad place 4).
 * Tapping the draw button asks again for place 5, and that answer picks which video plays. Closing
 * the video sends the doubling request through GoldDoublePresentImpl, and newDatas then confirms
 * and closes the screen. When the switch is not 1, the screen is only a confirmation whose single
 * button finishes.
 */
package com.calnozo.mobile.module;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.calnozo.mobile.MyApplication;
import com.calnozo.mobile.R;
import com.calnozo.mobile.base.BaseActivity;
import com.calnozo.mobile.base.BaseView;
import com.calnozo.mobile.bean.AdvertisingBean;
import com.calnozo.mobile.bean.GoldBean;
import com.calnozo.mobile.constant.ParamUtil;
import com.calnozo.mobile.constant.SharedPreferenceHelper;
import com.calnozo.mobile.constant.TTAdManagerHolder;
import com.calnozo.mobile.mvp.task.present.GoldDoublePresentImpl;
import com.calnozo.mobile.netdata.httpdata.HttpData;
import com.calnozo.mobile.pangolin.PangolinIncentiveVideo;
import com.calnozo.mobile.qqunion.QQBanner;
import com.calnozo.mobile.qqunion.QQIncentiveVideo;
import com.calnozo.mobile.qqunion.QQNativeBanner;
import com.calnozo.mobile.util.LogUtil;
import com.calnozo.mobile.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

public class DoubleAwardActivity extends BaseActivity implements BaseView<GoldBean> {

    @BindView(R.id.award_gold_numebr)
    TextView mGold;

    @BindView(R.id.coinToBalance)
    TextView coinToBalance;
    @BindView(R.id.my_gold_layout)
    LinearLayout my_gold_layout;
    @BindView(R.id.abandon)
    TextView abandon;
    @BindView(R.id.draw_gold)
    TextView draw_gold;

    @BindView(R.id.express_container)
    FrameLayout mExpressContainer;

    private TTAdNative mTTAdNative;
    private TTRewardVideoAd mttRewardVideoAd;

    @BindView(R.id.double_layout)
    RelativeLayout double_layout;
    @BindView(R.id.share_double_layout)
    LinearLayout share_double_layout;
    @BindView(R.id.double_iv)
    ImageView double_iv;

    /**
     * The arguments of start() travel in the Intent's extras; initData reads them into this
     * instance, so each screen keeps its own and a recreated one finds them again.
     */
    GoldBean goldBean;
    private String types;

    private String codeId;
    private boolean mHasShowDownloadActive = false;

    /**
     * Builds the launch Intent; the extra keys "goldBean", "type" and "code" must match the ones
     * initData reads back.
     */
    public static void start(GoldBean goldBeans, Context context, String type, String code) {
        context.startActivity(new Intent(context, DoubleAwardActivity.class)
                .putExtra("goldBean", goldBeans).putExtra("type", type).putExtra("code", code));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_double_award;
    }

    @Override
    protected void initData() {
        // The bean comes back through getSerializableExtra, so GoldBean must travel as
        // Serializable. The type string feeds the message and picks which doubling call is sent,
        // and a code of "0" takes the branch with no doubling offer.
        goldBean = (GoldBean) getIntent().getSerializableExtra("goldBean");
        types = getIntent().getStringExtra("type");
        codeId = getIntent().getStringExtra("code");

        // Forcing portrait is wrapped in try/catch so a failure here does not stop the rest of the
        // setup.
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
        }
        // The step switch on the shared user bean chooses between the reward layout and a plain
        // confirmation; OnClick checks the same switch, so the two stay consistent.
        if (MyApplication.userBean.getStepSwitch() == 1) {
            my_gold_layout.setVisibility(View.VISIBLE);
            abandon.setVisibility(View.VISIBLE);
            // The ad native is created only in this branch, which is also the only path that calls
            // getAdvertising(4) and can reach loadExpressAd.
            mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
            // Code "0": the coins show as already claimed, the x2 icon is hidden and no video
            // wrappers are built. OnClick finishes on the draw button in this case, so
            // getAdvertising(5) never runs without them.
            if (codeId.equals("0")) {

                mGold.setText("恭喜您完成" + types + " 获得" + goldBean.getGetCoin() + "金币");
                draw_gold.setText("已领取成功");
                double_iv.setVisibility(View.GONE);
            } else {
                mGold.setText("恭喜您完成" + types + " 获得" + goldBean.getGetCoin() + "金币");
                draw_gold.setText("点击领取 x2 倍");
                double_iv.setVisibility(View.VISIBLE);
                // Both video wrappers are built up front because the place-5 answer arrives later
                // and picks one of them. Each close callback sends the sign-in doubling call when
                // the type is "签到" and the general one otherwise. Both rely on goldDoublePresent,
                // which is assigned at the end of initData, before any click can start a video.
                qqIncentiveVideo = new QQIncentiveVideo("8011248425956719", this,
                        new QQIncentiveVideo.GiftRainListener() {
                            @Override
                            public void onVideoComplete() {
                            }

                            @Override
                            public void onAdClose() {
                                if (types.equals("签到")) {
                                    getSigninDouble();
                                } else {
                                    getSubmit();
                                }

                            }
                        });
                pangolinIncentiveVideo = new PangolinIncentiveVideo(this, "945644662", 1,
                        new PangolinIncentiveVideo.GiftRainListener() {
                            @Override
                            public void onVideoComplete() {
                            }
                            @Override
                            public void onAdClose() {
                                if (types.equals("签到")) {
                                    getSigninDouble();
                                } else {
                                    getSubmit();
                                }

                            }
                            @Override
                            public void onVideoError() {
                                // fall back to the QQ reward video
                                qqIncentiveVideo.start();
                            }
                        });
            }
            // Place 4 is the banner slot; the server's answer decides which platform fills
            // mExpressContainer.
            getAdvertising(4);
            coinToBalance.setText(goldBean.getCoin() + "≈" + goldBean.getCoinToBalance() + "元");
        } else {
            // Without the switch, every coin and doubling view is hidden, and the draw button
            // becomes a single button that, per OnClick, only finishes.
            mGold.setText("恭喜您完成，" + types);
            my_gold_layout.setVisibility(View.GONE);
            double_iv.setVisibility(View.GONE);
            abandon.setVisibility(View.GONE);
            coinToBalance.setVisibility(View.GONE);
            draw_gold.setText("确认");

        }
        // Created last; only getSubmit and getSigninDouble use it, and they run from video close
        // callbacks that cannot fire before this line.
        goldDoublePresent = new GoldDoublePresentImpl(this);
    }

    /**
     * Sends the doubling request for a non-sign-in task: the user id and the coins just earned
     * pass through ParamUtil.getParam to the presenter, which was constructed with this activity
     * as its view.
     */
    public void getSubmit() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SharedPreferenceHelper.getUerID(this));
        map.put("coin", goldBean.getGetCoin());
        goldDoublePresent.getGoldDouble(ParamUtil.getParam(map));

    }

    /**
     * Same parameters as getSubmit, but routed to the presenter's sign-in doubling call; chosen
     * when the type extra is "签到".
     */
    public void getSigninDouble() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SharedPreferenceHelper.getUerID(this));
        map.put("coin", goldBean.getGetCoin());
        goldDoublePresent.getSigninDouble(ParamUtil.getParam(map));

    }

    GoldDoublePresentImpl goldDoublePresent;

    /**
     * Clears this screen's arguments so they no longer hold the bean after it closes. Then it
     * releases the banner ad objects that were created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        goldBean = null;
        types = null;
        codeId = null;


        // mTTAd is set only after a banner loads successfully, and qqNativeBanner only when place
        // 4 answers platform 2, so either may be null here.
        if (mTTAd != null) {
            mTTAd.destroy();
        }

        if (qqNativeBanner != null) {
            qqNativeBanner.onDestroy();
        }


    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showLoadFailMsg(Throwable e) {

    }

    @Override
    public void newDatas(GoldBean goldBean) {
        // Ignores the returned bean; the one-second delay keeps the toast visible before
        // finishing. new Handler() binds to the calling thread's looper.
        ToastUtil.showTip("领取成功");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000);

    }

    private TTNativeExpressAd mTTAd;

    /**
     * Measured width of double_layout in pixels, stored just before loadExpressAd; it stays 0
     * until then.
     */
    int layoutWidth = 0;
    private long startTime = 0;

    /**
     * Requests one banner for the given slot, sized to the measured layout width; for example, if
     * px2dip yields 360, the accepted width passed is 355. The view is added only on render
     * success, so the container stays empty on a load error, an empty result or a render failure.
     */
    private void loadExpressAd(String codeId) {

        mExpressContainer.removeAllViews();
        //个性化模板广告需要传入期望广告view的宽、高，单位dp
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(px2dip(this, layoutWidth) - 5, 0) //期望模板广告view的size,单位dp
                .build();
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtil.i("==--", "load error : " + code + ", " + message);
                mExpressContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list leaves mTTAd unchanged and shows nothing.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Kept in a field so onDestroy can release it.
                mTTAd = ads.get(0);
                bindAdListener(mTTAd);
                // Listeners are bound before render() so its success or failure callbacks are
                // received.
                mTTAd.render();
            }
        });
    }

    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("ExpressView", "render fail:" + (System.currentTimeMillis() - startTime));
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e("ExpressView", "render suc:" + (System.currentTimeMillis() - startTime));
                //返回view的宽高 单位 dp
                mExpressContainer.setVisibility(View.VISIBLE);
                // Clears the container first so that repeated render callbacks never stack two
                // banners.
                mExpressContainer.removeAllViews();
                mExpressContainer.addView(view);
            }
        });
        bindDislike(ad);
        // only download-type ads (interaction type 4) get a download listener
        if (ad.getInteractionType() != 4) {
            return;
        }


        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }
        });

    }


    private void bindDislike(TTNativeExpressAd ad) {
        // Choosing a dislike reason removes the banner view; cancel and refuse leave it shown.
        ad.setDislikeCallback(this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                mExpressContainer.removeAllViews();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onRefuse() {

            }
        });
    }

    QQBanner qqBanner;

    QQIncentiveVideo qqIncentiveVideo;
    PangolinIncentiveVideo pangolinIncentiveVideo;
    QQNativeBanner qqNativeBanner;


    /**
     * Asks the server which platform serves the given ad place for this user, then acts on the
     * answer: place 4 loads a banner and place 5 plays a reward video. Platform 1 uses the express
     * banner or PangolinIncentiveVideo, and platform 2 uses QQNativeBanner or QQIncentiveVideo.
     * Any other platform or place value does nothing, and request errors are swallowed.
     */
    private void getAdvertising(int adPlaceId) {

        Map<String, Object> map = new HashMap<>();
        map.put("adPlaceId", adPlaceId);
        map.put("userId", SharedPreferenceHelper.getUerID(this));
        HttpData.getInstance().getAdvertising(ParamUtil.getParam(map), new Observer<AdvertisingBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(AdvertisingBean advertisingBean) {


                if (adPlaceId == 4) {
                    if (advertisingBean.getAdPlatform() == 1) {
                        // Posted to double_layout so it runs after layout, when getMeasuredWidth
                        // is no longer 0; that width sizes the banner.
                        double_layout.post(new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.i("高度" + double_layout.getMeasuredWidth());
                                layoutWidth = double_layout.getMeasuredWidth();
                                loadExpressAd("945644726");
                            }
                        });
                    } else if (advertisingBean.getAdPlatform() == 2) {
                        // Stored in a field so onDestroy can release it.
                        qqNativeBanner = new QQNativeBanner(DoubleAwardActivity.this, mExpressContainer);
                        qqNativeBanner.refreshAd("6001742415163117");

                    }
                } else if (adPlaceId == 5) {

                    if (advertisingBean.getAdPlatform() == 1) {
                        // Reached only from the draw button when the code is not "0", which is the
                        // same branch that built both video wrappers.
                        pangolinIncentiveVideo.starte();
                    } else if (advertisingBean.getAdPlatform() == 2) {
                        qqIncentiveVideo.start();

                    }
                }


            }
        });

    }

    /**
     * abandon and close always finish. For draw_gold: switch 1 with code "0" finishes, switch 1
     * with any other code starts the place-5 video flow, and a switch other than 1 finishes as a
     * plain confirm.
     */
    @OnClick({R.id.draw_gold, R.id.abandon, R.id.close})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.abandon:
            case R.id.close:
                finish();
                break;
            case R.id.draw_gold:
                if (MyApplication.userBean.getStepSwitch() == 1) {
                    if (codeId.equals("0")) {
                        finish();
                    } else {
                        // Does not finish here; after the video closes and the doubling request is
                        // sent, the screen closes from newDatas.
                        getAdvertising(5);
                    }

                } else {
                    finish();
                }

                break;
        }

    }
}
