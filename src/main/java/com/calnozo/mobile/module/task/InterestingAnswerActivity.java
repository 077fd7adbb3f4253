/*
 * Runs the quiz screen. It fetches the user's quiz state (coins, energy, and whether a red-package
 * reward is ready) through AnswerPresentImpl, launches the question screen, and shows a result
 * dialog when an AnswerFinishEvent arrives. Reward, energy and gold-doubling actions either call a
 * presenter directly or first play a rewarded video. In the video case, the shared field mType
 * records the pending action, and the video wrapper's onAdClose dispatches on it. The presenter
 * success callbacks call getAnswer again, so the display follows the server after each action,
 * while newDatas starts or stops the red-package shake that polls on the main looper.
 */
package com.calnozo.mobile.module.task;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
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
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.calnozo.mobile.MyApplication;
import com.calnozo.mobile.R;
import com.calnozo.mobile.base.BaseActivity;
import com.calnozo.mobile.base.BaseView;
import com.calnozo.mobile.bean.AdvertisingBean;
import com.calnozo.mobile.bean.AnswerBean;
import com.calnozo.mobile.bean.AnswerResultBean;
import com.calnozo.mobile.bean.BaseBean;
import com.calnozo.mobile.bean.GoldBean;
import com.calnozo.mobile.bean.QuestionsBean;
import com.calnozo.mobile.constant.ParamUtil;
import com.calnozo.mobile.constant.SharedPreferenceHelper;
import com.calnozo.mobile.dialog.DialogInterestingAnswer;
import com.calnozo.mobile.event.AnswerFinishEvent;
import com.calnozo.mobile.mvp.task.present.AnswerPresentImpl;
import com.calnozo.mobile.mvp.task.present.GoldDoublePresentImpl;
import com.calnozo.mobile.mvp.task.view.AnswerView;
import com.calnozo.mobile.netdata.httpdata.HttpData;
import com.calnozo.mobile.pangolin.PangolinIncentiveVideo;
import com.calnozo.mobile.qqunion.QQIncentiveVideo;
import com.calnozo.mobile.util.AnimationUtil;
import com.calnozo.mobile.util.PollingUtil;
import com.calnozo.mobile.util.ToastUtil;
import com.calnozo.mobile.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;

/**
 * 趣味答题
 */
public class InterestingAnswerActivity extends BaseActivity implements AnswerView, BaseView<GoldBean> {
    @BindView(R.id.interesting_answer_bg)
    public ImageView imageView;
    @BindView(R.id.balance)
    TextView textView;
    @BindView(R.id.energy_value)
    TextView mEnergyValue;
    @BindView(R.id.answer_red_package)
    ImageView mRedPackage;
    @BindView(R.id.title_tv_title)
    TextView mTitle;
    @BindView(R.id.explain_tv)
    TextView explain_tv;
    @BindView(R.id.explain)
    TextView explain;
    @BindView(R.id.interesting_answer_iv)
    ImageView interesting_answer_iv;
    DialogInterestingAnswer dialogInterestingAnswer;
    /**
     * Questions of the current round; onSuccess refills it, and onAnswerFinishEvent compares the
     * correct count with its size to pick the result dialog.
     */
    List<QuestionsBean.QuestionsListBean> listBeans = new ArrayList<>();
    AnswerBean answerBean;
    /**
     * Reward last offered for doubling, set in onSuccess2 alongside the type-1 follow-up dialog;
     * the type-4 video close sends its getGetCoin to getSubmit, and that video can only be started
     * from that dialog.
     */
    GoldBean goldBean;
    /**
     * Dialog last built by showAlerta2; onSuccess3 and newDatas(GoldBean) dismiss this one, not
     * the result dialog from showAlerta.
     */
    Dialog invitefriend;
    AnswerPresentImpl answerPresent;
    private int getIsAnswerReward;
    PollingUtil pollingUtil;
    ObjectAnimator animator;
    PangolinIncentiveVideo pangolinIncentiveVideo;
    QQIncentiveVideo qqIncentiveVideo;
    GoldDoublePresentImpl goldDoublePresent;
    @BindView(R.id.answer_head)
    ImageView mHeadIv;
    /**
     * Pending action read when a video closes: 1 red-package reward (type 3), 2 consolation reward
     * (type 2), 3 energy refill by video, 4 gold doubling; 0 marks a direct full-score claim so
     * that onSuccess2 still offers doubling.
     */
    private int mType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_interesting_answer;
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        mTitle.setText("趣味答题");
        // The handler is bound to the main looper because the polled runnable starts view
        // animations.
        pollingUtil = new PollingUtil(new Handler(getMainLooper()));
        answerPresent = new AnswerPresentImpl(this, this);
        goldDoublePresent = new GoldDoublePresentImpl(this);

        // Loads the quiz state; the reply arrives in newDatas(AnswerBean), which fills balance,
        // energy and the reward flag.
        getAnswer();
        Glide.with(this).load(MyApplication.userBean.getBaseurl() + MyApplication.userBean.getAvatar()).apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.mipmap.default_img).error(R.mipmap.default_img).into(mHeadIv);

        // Both video wrappers map mType to the same action in onAdClose, so either platform
        // completes the pending action; an mType of 0 or any other value does nothing on close.
        pangolinIncentiveVideo = new PangolinIncentiveVideo(InterestingAnswerActivity.this, "YOUR_PANGOLIN_CODE_ID", 1, new PangolinIncentiveVideo.GiftRainListener() {
            @Override
            public void onAdClose() {
                if (mType == 1) {
                    getAnswerReward(3);

                } else if (mType == 3) {//体力
                    getAnswerPhysical(1);
                } else if (mType == 4) {
                    getSubmit(goldBean.getGetCoin());

                } else if (mType == 2) {
                    getAnswerReward(2);

                }
            }

            @Override
            public void onVideoError() {
                // A failed video from this wrapper falls back to playing the other wrapper's
                // video.
                qqIncentiveVideo.start();
            }

            @Override
            public void onVideoComplete() {

            }
        });
        qqIncentiveVideo = new QQIncentiveVideo("YOUR_QQ_AD_POS_ID", InterestingAnswerActivity.this, new QQIncentiveVideo.GiftRainListener() {
            @Override
            public void onAdClose() {
                if (mType == 1) {
                    getAnswerReward(3);

                } else if (mType == 3) {//体力
                    getAnswerPhysical(1);

                } else if (mType == 4) {
                    getSubmit(goldBean.getGetCoin());

                } else if (mType == 2) {
                    getAnswerReward(2);

                }
            }

            @Override
            public void onVideoComplete() {

            }
        });

    }

    /**
     * Single handler for the four clickable views wired in the view binding.
     */
    @OnClick({R.id.answer_red_package, R.id.start_challenge, R.id.title_layout_back, R.id.answer_energy_layout})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.answer_red_package:
                // answerBean stays null until the first getAnswer reply, so taps before it are
                // ignored.
                if (answerBean == null) return;
                if (answerBean.getIsAnswerReward() == 1) {
                    mType = 1;
                    // Stops the shake before the video; the next newDatas restarts it or keeps it
                    // stopped according to the new reward flag.
                    pollingUtil.endPolling(runnable);

                    getAdvertising(10);
                } else {
                    ToastUtil.showTip("次数还未达到");
                }
                break;
            case R.id.start_challenge:
                // Utils.isFastClick returns false for a repeated tap, which is rejected with a
                // tip.
                if (!Utils.isFastClick()) {
                    ToastUtil.showTip("请勿重复点击");
                    return;
                }
                // The question list then arrives in onSuccess, or the error in showLoadFailMsg.
                getDialogLoading("请稍后");
                Map<String, Object> map = new HashMap<>();
                map.put("userId", SharedPreferenceHelper.getUerID(this));
                answerPresent.getAnswerData(ParamUtil.getParam(map));
                break;
            case R.id.title_layout_back:
                finish();
                break;
            case R.id.answer_energy_layout:
                // The energy refill dialog is offered only while the user's step switch is 1.
                if (MyApplication.userBean.getStepSwitch() == 1) {
                    showAlerta2(2, null);
                }
                break;
        }
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void newDatas(AnswerBean answerBean) {
        this.answerBean = answerBean;
        textView.setText(answerBean.getCoin() + "");
        mEnergyValue.setText(answerBean.getPhysical() + "");
        getIsAnswerReward = this.answerBean.getIsAnswerReward();
        if (answerBean.getIsAnswerReward() == 1) {
            pollingUtil.startPolling(runnable, 1000L, false);
        } else {
            pollingUtil.endPolling(runnable);
        }
    }

    /**
     * Each poll tick builds a fresh tada animator on the red package; a repeat count of 1 plays it
     * twice per tick.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            animator = AnimationUtil.tada(mRedPackage);
            animator.setRepeatCount(1);
            animator.start();

        }
    };

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onSuccess(QuestionsBean questionsBean) {
        setText("已完成");
        stopAnimation();
        listBeans.clear();
        listBeans.addAll(questionsBean.getQuestionsList());
        DialogInterestingAnswerActivity.start(this,listBeans);
    }

    @Override
    public void newDatas(GoldBean goldBean) {
        ToastUtil.showTip("领取成功");
        getAnswer();
        invitefriend.dismiss();

    }

    @Override
    public void onSuccess1(AnswerResultBean answerResultBean) {

    }

    @Override
    public void showLoadFailMsg(Throwable throwable) {
        stopAnimation();
        ToastUtil.showTip(throwable.getMessage());
    }


    @Override
    public void onSuccess2(GoldBean goldBean) {
        qqIncentiveVideo.loadAD("YOUR_QQ_AD_POS_ID");
        pangolinIncentiveVideo.loadAd("YOUR_PANGOLIN_CODE_ID", 1);
        if (MyApplication.userBean.getStepSwitch()==1){
            if (mType != 1) {
                showAlerta2(1, goldBean);
                this.goldBean = goldBean;
            } else {
                ToastUtil.showTip("领取成功");
            }
        }
        getAnswer();

    }

    @Override
    public void onSuccess3(BaseBean baseBean) {
        qqIncentiveVideo.loadAD("YOUR_QQ_AD_POS_ID");
        pangolinIncentiveVideo.loadAd("YOUR_PANGOLIN_CODE_ID", 1);
        ToastUtil.showTip("充值成功");
        getAnswer();
        invitefriend.dismiss();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnswerFinishEvent(AnswerFinishEvent answerFinishEvent) {
        getAnswer();

        // A full score picks the success dialog. With 3 questions, 3 correct gives type 1 and 2
        // correct gives type 2, so listBeans must still hold this round's questions.
        if (answerFinishEvent.getTrueNum().getTrueNum() == listBeans.size())
            showAlerta(1, answerFinishEvent.getTrueNum());
        else
            showAlerta(2, answerFinishEvent.getTrueNum());
        // Resets the background to the bundled image through an android.resource URI, with the
        // same image as placeholder.
        String uri = "android.resource://" + getPackageName() + "/mipmap/interesting_answer_bg";

        Glide.with(this).load(uri).placeholder(R.mipmap.interesting_answer_bg).centerCrop().into(imageView);

        setText("已完成");
        stopAnimation();
    }


    /**
     * 本轮答题结果弹窗
     *
     * @param type 1 为全部答对，其他为挑战失败
     * @param answerResultBean 答题结果
     */
    private void showAlerta(int type, AnswerResultBean answerResultBean) {
        // A local dialog that shadows the invitefriend field, so reward replies never dismiss it;
        // only its claim and close buttons do. On a full score, the claim calls getAnswerReward(1)
        // with mType 0, so onSuccess2 then offers doubling. Otherwise it sets mType 2 and requests
        // ad place 12, and that video's close calls getAnswerReward(2).
        Dialog invitefriend = new Dialog(InterestingAnswerActivity.this, R.style.HelpDialog);
        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout mlinear = (LinearLayout) mInflater.inflate(R.layout.dialog_answer_achieve_layout, null);
        invitefriend.setContentView(mlinear);
        LinearLayout layout = invitefriend.findViewById(R.id.layout1);
        ImageView crowImage = invitefriend.findViewById(R.id.crow_iv);
        ImageView dialogAnim = invitefriend.findViewById(R.id.dialog_animation);
        TextView textView = invitefriend.findViewById(R.id.dialog_name);
        TextView gold_answer = invitefriend.findViewById(R.id.gold_answer);
        TextView text = invitefriend.findViewById(R.id.text);
        TextView draw_gold = invitefriend.findViewById(R.id.draw_gold);
        // Coin amount and nickname are read from the event's result bean without a null check, so
        // the event must carry one.
        gold_answer.setText("+" + answerResultBean.getGetCoin());
        textView.setText(answerResultBean.getNickName());

        if (type == 1) {
            layout.setBackgroundResource(R.mipmap.answer_dialog_yes_bg);
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
            LinearInterpolator lin = new LinearInterpolator();
            anim.setInterpolator(lin);
            dialogAnim.startAnimation(anim);
            text.setText("恭喜你，完成本轮答题,共答对3题奖励积分：");
            draw_gold.setText("领取答题积分");
        } else {
            text.setText("哎呀呀，你在本轮答题中，未有回答正确题，挑战失败：");
            draw_gold.setText("领取安慰奖");
            layout.setBackgroundResource(R.mipmap.answer_dialog_no_bg);
            crowImage.setVisibility(View.VISIBLE);
            TranslateAnimation translate = (TranslateAnimation) AnimationUtils
                    .loadAnimation(this, R.anim.answer_translate);
            crowImage.startAnimation(translate);
        }
        draw_gold.setOnClickListener(view -> {
            if (type != 1) {
                mType = 2;
                getAdvertising(12);
            } else {
                mType = 0;
                getAnswerReward(type);
            }
            invitefriend.dismiss();
        });

        invitefriend.findViewById(R.id.close).setOnClickListener(v -> {
            invitefriend.dismiss();
        });

        Window dialogWindow = invitefriend.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back key and outside taps are disabled, so the user must pick claim or close.
        invitefriend.setCancelable(false);
        invitefriend.setCanceledOnTouchOutside(false);
        invitefriend.show();

    }

    /**
     * Builds the follow-up dialog into the invitefriend field. Type 1 offers to double goldBean's
     * coins. Type 2 offers an energy refill and shows the energy text copied from the screen;
     * goldBean is read only for type 1, so type-2 callers pass null.
     */
    private void showAlerta2(int type, GoldBean goldBean) {
        invitefriend = new Dialog(InterestingAnswerActivity.this, R.style.HelpDialog);
        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout mlinear = (LinearLayout) mInflater.inflate(R.layout.dialog_answer_achieve2_layout, null);
        invitefriend.setContentView(mlinear);

        TextView dialog_answer_tip = invitefriend.findViewById(R.id.dialog_answer_tip);
        TextView dialog_title = invitefriend.findViewById(R.id.dialog_title);
        TextView energy_tv_1 = invitefriend.findViewById(R.id.energy_tv_1);
        ImageView dialog_iv = invitefriend.findViewById(R.id.dialog_iv);
        TextView dialog_yellow_tv = invitefriend.findViewById(R.id.dialog_yellow_tv);
        TextView dialog_video_tv = invitefriend.findViewById(R.id.dialog_video_tv);
        TextView dialog_number = invitefriend.findViewById(R.id.dialog_number);
        ImageView dialog_energy_iv = invitefriend.findViewById(R.id.dialog_energy_iv);
        if (type == 1) {
            dialog_number.setText(goldBean.getGetCoin() + "金币");
            dialog_iv.setImageResource(R.mipmap.dialog_answer_2times);
            dialog_title.setText("您将获得：");
            dialog_answer_tip.setVisibility(View.VISIBLE);
            energy_tv_1.setVisibility(View.GONE);
            dialog_yellow_tv.setText("确认领取金币");
            dialog_video_tv.setText("观看视频领取翻倍");
            dialog_energy_iv.setImageResource(R.mipmap.dialog_energy_icon2);
        } else {
            dialog_number.setText(mEnergyValue.getText().toString());
            dialog_yellow_tv.setText("100金币充满能量槽");
            dialog_video_tv.setText("观看视频充满能量槽");
            dialog_title.setText("当前能量值：");
            dialog_iv.setImageResource(R.mipmap.dialog_recommend);
            energy_tv_1.setVisibility(View.VISIBLE);
            dialog_answer_tip.setVisibility(View.GONE);
            dialog_energy_iv.setImageResource(R.mipmap.dialog_energy_icon);
        }
        // On type 1 the yellow button only closes, keeping the single reward; on type 2 it
        // requests the coin-paid refill through getAnswerPhysical(2), whose reply comes to
        // onSuccess3.
        invitefriend.findViewById(R.id.dialog_yellow_layout).setOnClickListener(v -> {
            if (type == 1) {
                invitefriend.dismiss();
            } else {
                getAnswerPhysical(2);//金币充满能量槽

            }
            invitefriend.dismiss();
        });
        // The pending action is recorded before the ad request because the wrapper's onAdClose
        // reads mType: 4 with place 10 for doubling, 3 with place 11 for energy.
        invitefriend.findViewById(R.id.dialog_video_layout).setOnClickListener(v -> {
            if (type == 1) {
                mType = 4;
                getAdvertising(10);

            } else {
                mType = 3;
                getAdvertising(11);

            }
            invitefriend.dismiss();


        });
        invitefriend.findViewById(R.id.close).setOnClickListener(v -> {
            invitefriend.dismiss();
        });

        Window dialogWindow2 = invitefriend.getWindow();
        WindowManager.LayoutParams lp2 = dialogWindow2.getAttributes();
        lp2.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        lp2.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        dialogWindow2.setAttributes(lp2);
        dialogWindow2.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        invitefriend.setCancelable(false);
        invitefriend.setCanceledOnTouchOutside(false);
        invitefriend.show();

    }

    /**
     * Requests a quiz reward of the given type for the current user, with the reply in onSuccess2;
     * callers here pass 1 for a full score, 2 for consolation after a video and 3 for the red
     * package after a video.
     */
    private void getAnswerReward(int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SharedPreferenceHelper.getUerID(this));
        map.put("type", type);
        answerPresent.getAnswerReward(ParamUtil.getParam(map));
    }

    /**
     * Sends a coin amount to the doubling presenter; it is called after the doubling video with
     * the coins from goldBean.
     */
    public void getSubmit(int coin) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SharedPreferenceHelper.getUerID(this));
        map.put("coin", coin);
        goldDoublePresent.getGoldDouble(ParamUtil.getParam(map));
    }

    /**
     * Requests an energy refill, type 1 after the energy video and type 2 from the dialog's coin
     * button; the reply comes to onSuccess3.
     */
    public void getAnswerPhysical(int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SharedPreferenceHelper.getUerID(this));
        map.put("type", type);
        answerPresent.getAnswerPhysical(ParamUtil.getParam(map));
    }

    /**
     * Refreshes coins, energy and the reward flag; it is called at start, after each successful
     * reward, refill or doubling, and after each finished round.
     */
    public void getAnswer() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SharedPreferenceHelper.getUerID(this));
        answerPresent.getAnswer(ParamUtil.getParam(map));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The red package's shake polls on the main looper, so it stops with the screen.
        pollingUtil.endPolling(runnable);
    }

    /**
     * Asks the server which video platform serves the given ad place, then starts that wrapper's
     * video. Platform values other than 1 or 2 start nothing and leave mType set. The action
     * itself runs only when the video closes.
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
                // A failed lookup only shows the message; no video plays and no reward is
                // requested.
                ToastUtil.showTip(e.getMessage());
            }

            @Override
            public void onNext(AdvertisingBean advertisingBean) {
                if (advertisingBean.getAdPlatform() == 1) {
                    pangolinIncentiveVideo.starte();

                } else if (advertisingBean.getAdPlatform() == 2) {
                    qqIncentiveVideo.start();

                }
            }
        });

    }


}
