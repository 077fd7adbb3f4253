/*
 * Runs a timed red-packet rain: a countdown, then 32 falling boxes whose opened prizes add to a
 * coin total, then a server report of that total and a result dialog that can double it after a
 * reward video. initData registers with EventBus, builds the presenter and RedPacketViewHelper,
 * starts the countdown and creates two video wrappers, and the countdown's finish calls rain.
 * endRain passes the total to RedPacketPresent, whose result arrives in newDatas and opens
 * showAlerta. The dialog's double button goes through getAdvertising to a video, and closing the
 * video calls RedPacketDouble, which finishes the activity on success. An ExceptionEvent from the
 * bus also closes the screen.
 */
package com.calnozo.mobile.module.main;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.calnozo.mobile.R;
import com.calnozo.mobile.base.BaseActivity;
import com.calnozo.mobile.base.BaseView;
import com.calnozo.mobile.bean.AdvertisingBean;
import com.calnozo.mobile.bean.GoldBean;
import com.calnozo.mobile.constant.ParamUtil;
import com.calnozo.mobile.constant.SharedPreferenceHelper;
import com.calnozo.mobile.event.ExceptionEvent;
import com.calnozo.mobile.giftrain.BoxInfo;
import com.calnozo.mobile.giftrain.BoxPrizeBean;
import com.calnozo.mobile.giftrain.RedPacketViewHelper;
import com.calnozo.mobile.mvp.home.present.RedPacketPresent;
import com.calnozo.mobile.netdata.httpdata.HttpData;
import com.calnozo.mobile.pangolin.PangolinIncentiveVideo;
import com.calnozo.mobile.qqunion.QQIncentiveVideo;
import com.calnozo.mobile.util.LogUtil;
import com.calnozo.mobile.util.RecordCountTimer;
import com.calnozo.mobile.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;

//红包雨
public class RedPacketActivity extends BaseActivity implements BaseView<GoldBean> {
    @BindView(R.id.giftrain_view)
    LinearLayout relativeLayout;

    @BindView(R.id.iv_count_prepare)
    ImageView iv_count_prepare;

    @BindView(R.id.iv_count_timer)
    ImageView mCountDownNumView;  //倒计时

    @BindView(R.id.loot_gold_tv)
    TextView loot_gold_tv;  //抢到的金币

    RedPacketViewHelper mRedPacketViewHelper;
    RedPacketPresent redPacketPresent;

    PangolinIncentiveVideo pangolinIncentiveVideo;//激励视频
    QQIncentiveVideo qqIncentiveVideo;

    /**
     * Running coin total for this session. It starts at 0, grows in openGift, is sent both in the
     * end-of-rain report and in the doubling request, and is shown in the dialog.
     */
    int amount=0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_red_packet;
    }

    @Override
    protected void initData() {
        // Paired with unregister in onDestroy. The registration lets onNetworkEvent receive
        // ExceptionEvent posts.
        EventBus.getDefault().register(this);
        // The presenter is given this activity as its BaseView, so its results come back through
        // newDatas and the progress hooks.
        redPacketPresent = new RedPacketPresent(this);
        mRedPacketViewHelper = new RedPacketViewHelper(this,relativeLayout);

        RecordCountTimer countTimer = new RecordCountTimer(mCountDownNumView);
        countTimer.setOnCountTimerListener(new RecordCountTimer.OnCountTimerListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                // When the countdown ends, both countdown images are hidden before the rain
                // begins.
                iv_count_prepare.setVisibility(View.GONE);
                mCountDownNumView.setVisibility(View.GONE);
                //倒计时结束，开始红包雨
                rain();
            }
        });
        // Holds the current thread for half a second before the countdown starts. An interrupt is
        // only printed, and the countdown still starts.
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        countTimer.start();
        // Closing either video triggers RedPacketDouble.
        pangolinIncentiveVideo = new PangolinIncentiveVideo(this, "945644687", 1, new PangolinIncentiveVideo.GiftRainListener() {
            @Override
            public void onAdClose() {
                RedPacketDouble();
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onVideoError() {
                // On a video error the other wrapper is tried. The qqIncentiveVideo field is
                // assigned just below, and this callback reads it when the callback fires.
                qqIncentiveVideo.start();
            }
        });
        qqIncentiveVideo=new QQIncentiveVideo("5041641485261015", this, new QQIncentiveVideo.GiftRainListener() {
            @Override
            public void onAdClose() {
                RedPacketDouble();
            }

            @Override
            public void onVideoComplete() {

            }
        });
    }

    public void rain(){
        // Preloads the fallback video, using the id given to its constructor, before the rain
        // starts.
        qqIncentiveVideo.loadAD("5041641485261015");
        // Clears any rain still running in the helper before a new one is launched.
        mRedPacketViewHelper.endGiftRain();
        // The launch is posted 500 ms later on the decor view.
        getWindow().getDecorView().postDelayed(()->{
            List<BoxInfo> list = new ArrayList<>();
            // Builds 32 boxes with award ids 0 to 31 and vouchers formed from a fixed prefix plus
            // the index.
            for (int i = 0; i < 32; i++) {
                BoxInfo bean = new BoxInfo();
                bean.setAwardId(i);
                bean.setVoucher("ice " + i);
                list.add(bean);
            }
            mRedPacketViewHelper.launchGiftRainRocket(0, list, new RedPacketViewHelper.GiftRainListener() {
                @Override
                public void openGift(BoxPrizeBean bean) {
                    LogUtil.d("==--",""+bean.amount);
                    // Example: opening boxes worth 5, 10 and 2 moves the label from 0 to 5, then
                    // 15, and finally 17.
                    amount+=bean.amount;
                    loot_gold_tv.setText(""+amount);

                }

                @Override
                public void endRain() {
                    // Reports the final total once the rain ends. The server's answer arrives in
                    // newDatas.
                    Map<String, Object> map = new HashMap<>();
                    map.put("userId", SharedPreferenceHelper.getUerID(RedPacketActivity.this));
                    map.put("coin", amount);
                    redPacketPresent.getRedPacket(ParamUtil.getParam(map));

                }

                @Override
                public void startLaunch() {

                }

                @Override
                public void startRain() {

                }
            });
        },500);
    }

    /**
     * Builds a full-screen, transparent, non-cancelable dialog, so back presses and outside taps
     * do nothing and one of its three buttons must be used. Its first label shows the locally
     * counted amount, and the second shows the coin value and cash equivalent returned in bean.
     */
    private void showAlerta(GoldBean bean) {
        final Dialog dialog = new Dialog(this, R.style.HelpDialog);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        RelativeLayout mDialog = (RelativeLayout) inflater.inflate(R.layout.dialog_red_packet_layout, null);
        dialog.setContentView(mDialog);
        ImageView animation= dialog.findViewById(R.id.animation_iv);
        // The linear interpolator keeps the rotation speed constant instead of easing in and out.
        Animation operatingAnim  = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        animation.startAnimation(operatingAnim);
        ((TextView) dialog.findViewById(R.id.my_gold)).setText("获得" +amount+ "金币");
        ((TextView) dialog.findViewById(R.id.award_gold_numebr)).setText(bean.getCoin()+"≈"+bean.getCoinToBalance()+"元");
        // The close and abandon buttons both dismiss the dialog and finish the activity without
        // doubling.
        dialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() { // 关闭
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });

        dialog.findViewById(R.id.abandon).setOnClickListener(new View.OnClickListener() { // 放弃
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });

        // Doubling looks up the ad platform for placement 20 and dismisses the dialog but leaves
        // the activity open. The activity finishes later, in RedPacketDouble's success path or in
        // getAdvertising's error path.
        dialog.findViewById(R.id.double_tv).setOnClickListener(new View.OnClickListener() { // 翻倍
            @Override
            public void onClick(View view) {
                getAdvertising(20);
                dialog.dismiss();
            }
        });

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the helper's rain so it does not keep running after the screen is gone.
        mRedPacketViewHelper.endGiftRain();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showLoadFailMsg(Throwable e) {
    }

    /**
     * Receives the presenter's result for the end-of-rain report.
     */
    @Override
    public void newDatas(GoldBean bean) {
        showAlerta(bean);
    }

    /**
     * Delivered on the main thread. It shows the error text and finishes the activity half a
     * second later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkEvent(ExceptionEvent exceptionEvent) {
        ToastUtil.showTip(exceptionEvent.getMessage());
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);
    }
    @Override
    public void showProgress() {

    }
    /**
     * Picks the video from the server's answer: 1 plays the first wrapper, 2 plays the second, and
     * other values do nothing. An error shows its message and finishes the activity.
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
                        ToastUtil.showTip(e.getMessage());
                        finish();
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
     * Sends the current total to the doubling endpoint. Success shows a toast and finishes after
     * 500 ms. Failure only shows a toast and leaves the activity open, with the dialog already
     * dismissed.
     */
    private void RedPacketDouble(){
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SharedPreferenceHelper.getUerID(this));
        map.put("coin", amount);//金币
        HttpData.getInstance().getGoldDouble(ParamUtil.getParam(map),
                new Observer<GoldBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showTip("领取失败");
                    }

                    @Override
                    public void onNext(GoldBean bean) {
                        ToastUtil.showTip("领取成功");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 500);
                    }
                });

    }

}
