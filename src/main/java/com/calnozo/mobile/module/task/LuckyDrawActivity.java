/*
 * Runs a prize wheel screen where each spin is unlocked by a rewarded video ad. initData loads the
 * wheel items and winner notices through the presenter and wires up the start button. A start
 * click asks the server which ad platform to use, and closing that ad requests the draw result.
 * onSuccess starts the wheel, and getLuck stops it on the server's slot after at least five
 * seconds, then shows a coin dialog, a second ad or the share screen. The isLucky flag, cleared on
 * each start click, tells the shared ad-close handlers whether to show the reward or request a new
 * draw.
 */
package com.calnozo.mobile.module.task;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnozo.mobile.MyApplication;
import com.calnozo.mobile.R;
import com.calnozo.mobile.base.BaseActivity;
import com.calnozo.mobile.bean.AdvertisingBean;
import com.calnozo.mobile.bean.DialBeginBean;
import com.calnozo.mobile.bean.GoldBean;
import com.calnozo.mobile.bean.LuckyBean;
import com.calnozo.mobile.constant.ParamUtil;
import com.calnozo.mobile.constant.SharedPreferenceHelper;
import com.calnozo.mobile.event.ExceptionEvent;
import com.calnozo.mobile.module.ShareActivity;
import com.calnozo.mobile.mvp.task.present.LuckyDrawPresentImpl;
import com.calnozo.mobile.mvp.task.view.LuckyDrawView;
import com.calnozo.mobile.netdata.httpdata.HttpData;
import com.calnozo.mobile.pangolin.PangolinIncentiveVideo;
import com.calnozo.mobile.qqunion.QQIncentiveVideo;
import com.calnozo.mobile.util.PollingUtil;
import com.calnozo.mobile.util.ToastUtil;
import com.lwang.library.ItemDataBean;
import com.lwang.library.LuckyPanelView;
import com.superluo.textbannerlibrary.TextBannerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;

public class LuckyDrawActivity extends BaseActivity implements LuckyDrawView {
    @BindView(R.id.tv_banner)
    TextBannerView textBannerView;
    @BindView(R.id.lucky_panel_view)
    LuckyPanelView luckyPanelView;
    /**
     * Items handed to the wheel; newDatas appends one entry per dial item from the server.
     */
    private List<ItemDataBean> list = new ArrayList<>();
    /**
     * Static, so one main-thread handler is shared by every instance; that is why each delayed
     * task checks isFinishing before touching views.
     */
    private static Handler handler = new Handler();
    LuckyDrawPresentImpl luckyDrawPresent;
    DialBeginBean beginBean;
    @BindView(R.id.title_tv_title)
    TextView mTitle;
    @BindView(R.id.title_layout_right)
    RelativeLayout mRightTitle;
    @BindView(R.id.title_tv_right)
    TextView mTitleTv;
    PollingUtil pollingUtil;
    LuckyBean luckyBean;
    LuckyBean.DialInviteBean dialInviteBean;
    List<LuckyBean.DialInviteBean.InviteListBean> listBeans;
    QQIncentiveVideo qqIncentiveVideo;
    PangolinIncentiveVideo pangolinIncentiveVideo;
    /**
     * Remaining draw count as last reported by the server, refreshed by newDatas and onSuccess.
     */
    public int Times=0;
    /**
     * True only while a second ad from a type 3 result is pending; the ad-close handlers branch on
     * it.
     */
    private boolean isLucky=false;
    private int draw_type;//抽奖类型

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lucky_draw;
    }

    @Override
    protected void initData() {
        // Paired with the unregister in onDestroy; while registered, onNetworkEvent receives
        // network error events.
        EventBus.getDefault().register(this);
        mTitle.setText("免费抽奖");
        mRightTitle.setVisibility(View.VISIBLE);
        mTitleTv.setText("规则");
        pollingUtil=new PollingUtil(new Handler(getMainLooper()));
        luckyDrawPresent = new LuckyDrawPresentImpl(this, this);
        // Built once and captured by both ad listeners, so every later draw request reuses these
        // same userId parameters.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userId", SharedPreferenceHelper.getUerID(this));
        luckyDrawPresent.getLucky(ParamUtil.getParam(map));
        luckyPanelView.setOnStartClickListener(new LuckyPanelView.OnStartClickListener() {
            @Override
            public void onStartClick() {
                // 点击开始按钮回调
                isLucky=false;
                // isLucky has just been cleared, so the next ad close requests a fresh draw.
                // drawTime starts at 0, so the first click always passes; a click 3 s after a draw
                // began is refused with a toast.
                if (System.currentTimeMillis() - drawTime < 5 * 1000) {
                    Toast.makeText(LuckyDrawActivity.this, "心急吃不了热豆腐，请5秒后再点击哦", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A click while the wheel is still spinning requests no ad and is ignored.
                if (!luckyPanelView.isGameRunning()) {
                    getAdvertising(13);
                }
            }
        });
        pangolinIncentiveVideo = new PangolinIncentiveVideo(this, "YOUR_PANGOLIN_CODE_ID", 1, new PangolinIncentiveVideo.GiftRainListener() {
            @Override
            public void onAdClose() {
                // After a second ad, the stored beginBean is shown as the reward; after a
                // start-click ad, a new draw is requested with the shared map.
                if(isLucky){
                    ShowLucky(beginBean);
                }else {
                    luckyDrawPresent.getLuckyData(ParamUtil.getParam(map));
                }
            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onVideoError() {

            }
        });
        // Same ad-close branching as the Pangolin listener, so the result does not depend on which
        // platform served the ad.
        qqIncentiveVideo = new QQIncentiveVideo("YOUR_QQ_POS_ID", this, new QQIncentiveVideo.GiftRainListener() {

            @Override
            public void onAdClose() {
                if(isLucky){
                    ShowLucky(beginBean);
                }else {
                    luckyDrawPresent.getLuckyData(ParamUtil.getParam(map));
                }
            }

            @Override
            public void onVideoComplete() {

            }
        });
    }

    @OnClick({R.id.title_layout_back, R.id.title_layout_right, R.id.lucky_draw_invite_iv})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.title_layout_back:
                finish();
                break;
            case R.id.title_layout_right:
                showRule();
                break;
            case R.id.lucky_draw_invite_iv:
                showInvite();
                break;
        }
    }
    /**
     * Sends userId plus the given times value to the presenter's extra-draw request.
     */
    private void getLuckyExtra(int times){
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userId", SharedPreferenceHelper.getUerID(this));
        map.put("times", times);
        luckyDrawPresent.getLuckyExtra(ParamUtil.getParam(map));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The notice banner scrolls only while the screen is in front and is stopped again in
        // onStop.
        textBannerView.startViewAnimator();
    }

    @Override
    protected void onStop() {
        super.onStop();
        textBannerView.stopViewAnimator();
    }

    @Override
    public void showProgress() {
        showLoadingDialog();
    }

    @Override
    public void hideProgress() {
        dismissLoadingDialog();
    }

    @Override
    public void newDatas(LuckyBean luckyBean) {
        // Preloads an ad on both platforms, so whichever one getAdvertising picks has an ad ready.
        pangolinIncentiveVideo.loadAd("YOUR_PANGOLIN_CODE_ID", 1);
        qqIncentiveVideo.loadAD("YOUR_QQ_POS_ID");
        this.luckyBean = luckyBean;
        if (luckyBean.getDialList().size() > 0) {
            for (int i = 0; i < luckyBean.getDialList().size(); i++) {
                // Each image URL is the user bean's base URL followed by the item's relative img
                // path; title and dialId go to the wheel unchanged.
                list.add(new ItemDataBean(luckyBean.getDialList().get(i).getTitle(), MyApplication.getInstance().userBean.getBaseurl() + luckyBean.getDialList().get(i).getImg(), luckyBean.getDialList().get(i).getDialId()));
            }
        }
        // The three drawables are the start button, the normal cell background and the highlighted
        // cell background.
        luckyPanelView.setItemData(list, getResources().getDrawable(R.mipmap.bg_lucky_draw_btn), getResources().getDrawable(R.mipmap.lucky_prize_bg_normal), getResources().getDrawable(R.mipmap.lucky_prize_bg_focused));
        final List<String> datas = new ArrayList<>();
        for (LuckyBean.NoticeListBean listBean : luckyBean.getNoticeList()) {
            // Each notice becomes one banner line built from its title and desc.
            datas.add("恭喜" + listBean.getTitle() + "获得" + listBean.getDesc() + "!");
        }
        Drawable drawable = this.getResources().getDrawable(R.mipmap.lucky_draw_horn);
        textBannerView.setDatasWithDrawableIcon(datas, drawable, 12, 3);
        Times=luckyBean.getTimes();
    }

    @Override
    public void onSuccess(DialBeginBean beginBean) {
        // Loads a fresh ad on both platforms after each draw, so one is ready for the next spin.
        pangolinIncentiveVideo.loadAd("YOUR_PANGOLIN_CODE_ID", 1);
        qqIncentiveVideo.loadAD("YOUR_QQ_POS_ID");
        this.beginBean = beginBean;
        // Stamped here so the start-click 5 s throttle and getLuck's minimum spin time both count
        // from the moment the wheel starts.
        drawTime = System.currentTimeMillis();
        // The wheel starts spinning before the stop is scheduled. getLuck gets dialId minus 31 and
        // stops at that value minus 1, so dialId 35 gives luckyNumber 4 and lands on index 3.
        luckyPanelView.startGame();
        //转盘开始 遮盖View开始转动
        getLuck(beginBean.getDialId() - 31, beginBean);
        Times=beginBean.getTimes();
    }
    @Override
    public void onSuccess1(GoldBean goldBean) {
        pangolinIncentiveVideo.loadAd("YOUR_PANGOLIN_CODE_ID", 1);
        qqIncentiveVideo.loadAD("YOUR_QQ_POS_ID");
    }

    private long drawTime;

    /**
     * Stops the spin at index luckyNumber - 1 once at least 5 s have passed since drawTime. One
     * second after the stop animation ends, it handles the prize by beginBean type and resets the
     * panel.
     */
    private void getLuck(int luckyNumber, DialBeginBean beginBean) {
        long needWaitTime = 0;
        long passTime = System.currentTimeMillis() - drawTime;
        //抽奖动画至少播放5秒
        if (passTime < 5 * 1000) {
            // For example, if the result arrived 2000 ms after drawTime, the stop waits another
            // 3000 ms; at 5000 ms or later the delay stays 0.
            needWaitTime = 5 * 1000 - passTime;
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The static handler can outlive the screen, so a closing activity skips the stop.
                if (LuckyDrawActivity.this.isFinishing()) {
                    return;
                }
                luckyPanelView.tryToStop(luckyNumber - 1);
                // The listener's onAnimationEnd fires when the wheel settles, and the reward step
                // then waits one more second.
                luckyPanelView.setGameListener(new LuckyPanelView.LuckyMonkeyAnimationListener() {
                    @Override
                    public void onAnimationEnd() {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (LuckyDrawActivity.this.isFinishing()) {
                                    return;
                                }
                                // Type 1 shows the coin dialog at once, type 3 may insert a second
                                // ad first, and any other type opens the share screen.
                                if (beginBean.getType() == 1) {
                                    //金币
                                    ShowLucky(beginBean);
                                } else if (beginBean.getType() == 3) {
                                    //抽奖
                                    Random rand=new Random();
                                    int[] rands=new int[]{1,2,3,4};
                                    // Only the value 3 out of four entries triggers the second ad,
                                    // a 1 in 4 chance. isLucky then makes the ad-close handler
                                    // call ShowLucky with the stored beginBean instead of
                                    // requesting a new draw.
                                    int randIndex=rand.nextInt(rands.length);
                                    int randNum=rands[randIndex];
                                    if(randNum==3){
                                        draw_type=0;
                                        isLucky=true;
                                        getAdvertising(13);
                                    }else {
                                        ShowLucky(beginBean);
                                    }
                                } else {
                                    //邀请
                                    showInvite();
                                }
                                // Runs right after the branch is chosen, without waiting for the
                                // dialog, second ad or share screen, so the wheel returns to its
                                // start state.
                                luckyPanelView.reset();
                            }
                        }, 1000);
                    }

                });
            }
        }, needWaitTime);
    }

    /**
     * Reads the share title, description and URL from luckyBean, which newDatas sets, and passes
     * them to ShareActivity as extras.
     */
    private void showInvite() {
        Intent intent = new Intent(LuckyDrawActivity.this, ShareActivity.class);
        intent.putExtra("title",luckyBean.getShareTitle());
        intent.putExtra("doc",luckyBean.getShareDesc());
        intent.putExtra("url", luckyBean.getShareUrl());
        startActivity(intent);
    }

    private void showRule() {
        // A full-screen dialog with a transparent background; cancelling and outside touches are
        // turned off, so only the close view dismisses it.
        final Dialog dialog = new Dialog(this, R.style.HelpDialog);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.dialog_lucky_rule_layout, null);
        layout.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(layout);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(params);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Plays the chest-opening sequence for a coin prize, shows the coin amount from beginBean,
     * then dismisses itself after a delay.
     */
    private void ShowLucky(final DialBeginBean beginBean) {
        final Dialog dialog = new Dialog(this, R.style.HelpDialog);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.dialog_lucky_box_layout, null);
        dialog.setContentView(layout);
        final ImageView mega_coin=dialog.findViewById(R.id.mega_coin);
        final TextView lucky_gold=dialog.findViewById(R.id.lucky_gold);
        final ImageView boxBottom = dialog.findViewById(R.id.imageView8);
        lucky_gold.setText("恭喜获得"+beginBean.getGetCoin()+"金币");
        ImageView imageView = dialog.findViewById(R.id.animation_iv1);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        LinearInterpolator lin = new LinearInterpolator();
        anim.setInterpolator(lin);
        imageView.startAnimation(anim);
        final ImageView lucky_box_top = dialog.findViewById(R.id.lucky_box_top);
        // The lid moves up 60 px over 1.5 s and then right 50 px over 1.5 s. With the 100 ms start
        // delay, the chest is open after about 3.1 s.
        ObjectAnimator translationUp=ObjectAnimator.ofFloat(lucky_box_top, "translationY", 0.0F, -60.0F);
        translationUp.setDuration(1500);
        ObjectAnimator translationLeft=ObjectAnimator.ofFloat(lucky_box_top, "translationX", 0.0F, 50.0F);
        translationLeft.setDuration(1500);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(translationUp,translationLeft);
        animatorSet.setStartDelay(100);
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // When the lid animation ends, the coin text and image slide in with bottom_in
                // while the chest parts are given bottom_out and then hidden.
                lucky_gold.setVisibility(View.VISIBLE);
                mega_coin.setVisibility(View.VISIBLE);
                Animation inAnimation = AnimationUtils.loadAnimation(LuckyDrawActivity.this, R.anim.bottom_in);
                LinearInterpolator linear1 = new LinearInterpolator();
                inAnimation.setInterpolator(linear1);
                Animation outAnimation = AnimationUtils.loadAnimation(LuckyDrawActivity.this, R.anim.bottom_out);
                outAnimation.setInterpolator(linear1);
                boxBottom.setAnimation(outAnimation);
                lucky_box_top.setAnimation(outAnimation);
                lucky_gold.startAnimation(inAnimation);
                mega_coin.startAnimation(inAnimation);
                inAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The dialog closes 2 s after the coin slide-in ends.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                            }
                        }, 2000);

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                lucky_box_top.setVisibility(View.GONE);
                boxBottom.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(params);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void showLoadFailMsg(Throwable e) {

    }

    //1-宝箱(金币)
    //2-恭喜好评(邀请)
    //3-宝箱(红包)
    private int getNumber(int type) {
        // Maps a prize type to a value chosen at random from a fixed set: type 1 gives 1, 5 or 7,
        // type 2 gives 0 or 3, type 3 gives 4 or 6, and type 4 always gives 2. Any other type is
        // returned unchanged, so getNumber(9) is 9.
        Random rand = new Random();
        switch (type) {
            case 1:
                //金币
                int[] values1 = {1, 5, 7};
                int i1 = rand.nextInt(values1.length);
                int j1 = values1[i1];//j就是随机之后得到的值
                return j1;
            case 2:
                //邀请
                int[] values2 = {0, 3};
                int i2 = rand.nextInt(values2.length);
                int j2 = values2[i2];//j就是随机之后得到的值
                return j2;
            case 3:
                //抽奖
                int[] values3 = {4, 6};
                int i3 = rand.nextInt(values3.length);
                int j3 = values3[i3];//j就是随机之后得到的值
                return j3;
            case 4:
                //提醒
                return 2;
            default:
                return type;
        }
    }

    /**
     * Delivered on the main thread; dismissing the loading dialog keeps a failed request from
     * leaving the progress view on screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkEvent(ExceptionEvent eventBean) {
        ToastUtil.showTip(eventBean.getMessage());
        dismissLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Asks the server which ad platform serves the given ad place. Platform 1 starts the Pangolin
     * ad and platform 2 the QQ ad. Any other value or an error starts no ad, so no ad-close
     * handler runs and no draw follows.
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
                //1、穿山甲
                //2、QQ广告
                if (advertisingBean.getAdPlatform() == 1) {
                    pangolinIncentiveVideo.starte();
                }else if(advertisingBean.getAdPlatform() ==2){
                    qqIncentiveVideo.start();
                }
            }
        });
    }
}
