/*
 * Profile tab. It loads the user's profile on pull-to-refresh and renders it in newDatas, and when
 * the user bean's stepSwitch is 1 it also shows invite, permission and ad sections. The refresh
 * listener calls index, which sends the userId to MePresentImpl. newDatas and showLoadFailMsg both
 * stop the refresh spinner. getAdvertising chooses a Pangolin or QQ banner from the server's
 * adPlatform. A countdown of advertTime seconds re-fetches the ad and then repeats every 60
 * seconds. EventBus registration starts in initData and ends in onDestroy, and a FeedBackEvent
 * with isLand true reloads the profile.
 */
package com.calnozo.mobile.module.me;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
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
import com.calnozo.mobile.base.BaseFragment;
import com.calnozo.mobile.base.BaseView;
import com.calnozo.mobile.bean.AdvertisingBean;
import com.calnozo.mobile.bean.MeBean;
import com.calnozo.mobile.constant.ParamUtil;
import com.calnozo.mobile.constant.SharedPreferenceHelper;
import com.calnozo.mobile.event.FeedBackEvent;
import com.calnozo.mobile.module.PhotoActivity;
import com.calnozo.mobile.module.task.PermissionActivity;
import com.calnozo.mobile.mvp.me.present.MePresentImpl;
import com.calnozo.mobile.netdata.httpdata.HttpData;
import com.calnozo.mobile.pangolin.PangolinBanner;
import com.calnozo.mobile.pangolin.PangolinBanner2;
import com.calnozo.mobile.qqunion.QQNativeBanner;
import com.calnozo.mobile.util.LogUtil;
import com.calnozo.mobile.util.NumAnim;
import com.calnozo.mobile.util.ToastUtil;
import com.calnozo.mobile.util.Utils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;

public class MeFragment extends BaseFragment implements BaseView<MeBean> {
    @BindView(R.id.my_smart)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.me_name_tv)
    TextView mName;
    @BindView(R.id.me_invitation_code_tv)
    TextView mCode;
    @BindView(R.id.me_id_tv)
    TextView mID;
    @BindView(R.id.my_gold)
    TextView my_gold;
    @BindView(R.id.red_count_tv)
    TextView mRedCountTv;
    @BindView(R.id.me_picture)
    ImageView me_picture;
    @BindView(R.id.me_add_code)
    TextView mAddCode;
    /***今天 官币**/
    @BindView(R.id.todayCoin)
    TextView todayCoin;
    /***累计 官币**/
    @BindView(R.id.receiveCoin)
    TextView receiveCoin;
    /***可提现 余额**/
    @BindView(R.id.withdrawBalance)
    TextView withdrawBalance;
    /***今日积分**/
    @BindView(R.id.Score_points_today)
    TextView Score_points_today;
    /***累计奖励**/
    @BindView(R.id.current_integral)
    TextView current_integral;
    @BindView(R.id.my_invite_friends_layout)
    RelativeLayout my_invite_friends_layout;
    @BindView(R.id.my_permission_layout)
    RelativeLayout my_permission_layout;
    @BindView(R.id.audit_layout1)
    LinearLayout audit_layout1;
    @BindView(R.id.receiveCoin_layout)
    LinearLayout receiveCoin_layout;
    /**
     * 穿山甲广告父容器
     */
    @BindView(R.id.express_container)
    FrameLayout mExpressContainer;
    //        原生模版广告父容器
    @BindView(R.id.express_container2)
    FrameLayout mExpressContainer2;

    MePresentImpl mePresent;
    /**
     * Unread count from the profile. A value above 0 shows the red badge and sends the feedback
     * tap to the message list instead of the form.
     */
    private int isRead;
    /**
     * The last loaded QQ contact, passed to RelationActivity by the service entry.
     */
    private String mQQNumber;
    /**
     * Null until the first successful newDatas. Later taps read fields from it.
     */
    MeBean bean;
    /**
     * Countdown length in seconds. It comes from the profile and becomes 60 after the first
     * expiry.
     */
    private int advertTime;
    private boolean isAdvertTime;
    /**
     * At most one timer is kept. AdvertTime cancels the previous one before starting another.
     */
    CountDownTimer countDownTimer;
    PangolinBanner pangolinBanner;
    QQNativeBanner qqBanner;
    int containerWidth = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        // The refresh header slides over the content rather than pushing it down.
        smartRefreshLayout.setEnableHeaderTranslationContent(false);
        mePresent = new MePresentImpl(this, getActivity());
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                index();
            }
        });
        // Triggers onRefresh, and therefore index, right away, so the first load needs no user
        // gesture.
        smartRefreshLayout.autoRefresh();
        if(MyApplication.userBean.getStepSwitch() == 1){
            // Posting delays the width read until after layout; before that, getMeasuredWidth
            // returns 0.
            mExpressContainer.post(new Runnable() {
                @Override
                public void run() {
                    LogUtil.i(mExpressContainer.getMeasuredWidth()+"");
                    containerWidth = mExpressContainer.getMeasuredWidth();
                    // The int argument is not used in the request body; every ad request asks for
                    // adPlaceId 16.
                    getAdvertising(0);
                }
            });

            my_permission_layout.setVisibility(View.VISIBLE);
            audit_layout1.setVisibility(View.VISIBLE);
            my_invite_friends_layout.setVisibility(View.VISIBLE);
        }else {
            my_permission_layout.setVisibility(View.GONE);
            audit_layout1.setVisibility(View.GONE);
            my_invite_friends_layout.setVisibility(View.GONE);
        }
    }


    private void index() {
        // Without a cached user bean, the spinner is stopped and no request is made.
        if (MyApplication.userBean == null) {
            smartRefreshLayout.finishRefresh();
            return;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("userId", SharedPreferenceHelper.getUerID(getActivity()));
        mePresent.index(ParamUtil.getParam(param));
    }

    @Override
    public void newDatas(MeBean data) {
        bean = data;
        smartRefreshLayout.finishRefresh();
        mName.setText(bean.getNickName());
        mID.setText("ID："+MyApplication.userBean.getUserId());
        mCode.setText("邀请码："+bean.getInviteCode());
        // Coin totals go through NumAnim.startAnim, while other values are set directly with
        // setText.
        NumAnim.startAnim(my_gold,bean.getCoin(),1000,0);
        //可提现  余额
        withdrawBalance.setText("可提现"+  bean.getWithdrawBalance() + "元");
        //今日的  官币
        todayCoin.setText(""+bean.getTodayCoin());
        //累计  官币
        NumAnim.startAnim(receiveCoin,bean.getReceiveCoin(),1000,0);
        // Offers the add-code entry only when no inviter code is recorded yet.
        if (!TextUtils.isEmpty(bean.getFromInviteCode())) {
            mAddCode.setVisibility(View.GONE);
        } else {
            mAddCode.setVisibility(View.VISIBLE);
        }
        mQQNumber = bean.getQq();
        // The QQ number is also copied into MyApplication.mQQNumber, and the cached user bean is
        // updated with the new avatar and nickname.
        MyApplication.mQQNumber = mQQNumber;
        MyApplication.userBean.setAvatar(bean.getAvatar());
        MyApplication.userBean.setNickName(bean.getNickName());
        // The avatar URL is the user bean's baseurl joined to the profile's avatar path, shown
        // circle-cropped, with the default image while loading or on failure.
        Glide.with(getActivity()).load(MyApplication.userBean.getBaseurl() + bean.getAvatar())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(R.mipmap.default_img)
                .error(R.mipmap.default_img)
                .into(me_picture);
        // Replaced on every refresh, so the photo viewer always opens the URL of the latest
        // profile.
        me_picture.setOnClickListener(v -> startActivity(new Intent(getActivity(), PhotoActivity.class).putExtra("image_url", MyApplication.userBean.getBaseurl() + bean.getAvatar())));
        isRead = bean.getIsRead();
        if (isRead > 0) {
            mRedCountTv.setVisibility(View.VISIBLE);
            mRedCountTv.setText(isRead + "");
        } else {
            mRedCountTv.setVisibility(View.GONE);
        }
        // This runs after the inviter-code check, so the stepSwitch value decides the final
        // visibility of the add-code entry and the invite-code line.
        if(MyApplication.userBean.getStepSwitch() == 1){
            mAddCode.setVisibility(View.VISIBLE);
            mCode.setVisibility(View.VISIBLE);
        }else {
            mCode.setVisibility(View.GONE);
            mAddCode.setVisibility(View.GONE);
        }
        advertTime = bean.getAdvertTime();
        // A non-positive advertTime starts no timer. For example, advertTime 30 fetches an ad
        // after 30 s and then every 60 s after that.
        if (advertTime <= 0){
            isAdvertTime = true;
        }else {
            isAdvertTime = false;
            AdvertTime();
        }

    }

    private void AdvertTime(){
        if (countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Total length is advertTime × 1000 ms, computed as an int, with a tick each second. Every
        // refresh with a positive advertTime restarts the countdown from the full length.
        countDownTimer = new CountDownTimer(advertTime*1000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                isAdvertTime = false;
            }
            @Override
            public void onFinish() {
                // The next cycle is fixed at 60 s, and that timer is started before the ad
                // request, so the loop continues even if the request fails.
                advertTime = 60;
                AdvertTime();
                isAdvertTime = true;
                getAdvertising(16);
            }
        };
        countDownTimer.start();
    }

    /**
     * Each branch builds its own target on a single Intent. All of them except feedback go on only
     * when Utils.isFastClick() returns true.
     */
    @OnClick({R.id.finance_detail_layout,R.id.my_invite_friends_layout, R.id.my_permission_layout, R.id.me_add_code, R.id.my_feedback_layout, R.id.my_service_layout, R.id.my_setting_layout,R.id.withdrawBalance})
    void OnClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.my_invite_friends_layout:
                //邀请好友
                if (!Utils.isFastClick()){
                    return;
                }
                intent.setClass(getActivity(),InviteFriendsActivity.class);
                startActivity(intent);
                break;
            case R.id.my_permission_layout:
                //权限管理
                if (!Utils.isFastClick()){
                    return;
                }
                intent.setClass(getActivity(),PermissionActivity.class);
                startActivity(intent);
                break;
            case R.id.me_add_code:
                //填写邀请码
                if (!Utils.isFastClick()){
                    return;
                }
                intent.setClass(getActivity(), AddCodeActivity.class);
                startActivity(intent);
                break;
            case R.id.my_feedback_layout:
                //意见反馈
                if (isRead > 0) {
                    intent.setClass(getActivity(), FeedBackMsgActivity.class);
                } else {
                    intent.setClass(getActivity(), FeedBackActivity.class);
                    intent.putExtra("isRead", isRead);
                }
                startActivity(intent);
                break;
            case R.id.my_service_layout:
                //联系客服
                if (!Utils.isFastClick()){
                    return;
                }
                // bean is set only by newDatas: before a loaded profile the tap does nothing.
                if (bean == null) return;
                intent.setClass(getActivity(), RelationActivity.class);
                intent.putExtra("qq", mQQNumber);
                intent.putExtra("business",bean.getBusinessContacts());
                startActivity(intent);
                break;
            case R.id.my_setting_layout:
                //设置
                if (!Utils.isFastClick()){
                    return;
                }
                intent.setClass(getActivity(), SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.withdrawBalance:
                //点击 收益跳转
                if (!Utils.isFastClick()){
                    return;
                }
                intent.setClass(getActivity(), WithDrawActivity.class);
                startActivity(intent);
                break;
            case R.id.finance_detail_layout:
                //点击累计奖励跳转
                if (!Utils.isFastClick()){
                    return;
                }
                intent.setClass(getActivity(), FinanceDetailActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void showLoadFailMsg(Throwable e) {
        ToastUtil.showTip(e.getMessage());
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showProgress() {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both banners are released regardless of which one is currently shown.
        if (qqBanner != null)
            qqBanner.onDestroy();
        if (pangolinBanner != null)
            pangolinBanner.onDestroy();
        // The ad countdown would otherwise restart itself after the fragment is gone.
        if (countDownTimer != null)
            countDownTimer.cancel();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the profile each time the fragment resumes, for example after returning from the
        // screens opened by OnClick.
        smartRefreshLayout.autoRefresh();
    }

    /**
     * Asks for the ad on place 16 and builds a banner for the returned platform. Any platform
     * value other than 1 or 2 leaves the current banner in place. onError and onCompleted are
     * empty.
     */
    private void getAdvertising(int type){
        Map<String, Object> param = new HashMap<>();
        param.put("adPlaceId", 16);
        param.put("userId", SharedPreferenceHelper.getUerID(getActivity()));
        HttpData.getInstance().getAdvertising(ParamUtil.getParam(param), new Observer<AdvertisingBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(AdvertisingBean advertisingBeans) {
                if (advertisingBeans.getAdPlatform() == 1) {
                    // The old banners are destroyed before a new one replaces them, and only the
                    // matching container stays visible.
                    if (qqBanner != null)
                        qqBanner.onDestroy();
                    if (pangolinBanner != null)
                        pangolinBanner.onDestroy();
                    mExpressContainer2.setVisibility(View.GONE);
                    mExpressContainer.setVisibility(View.VISIBLE);
                    pangolinBanner = new PangolinBanner2(getActivity(), 0, mExpressContainer, "YOUR_PANGOLIN_CODE_ID");
                } else if(advertisingBeans.getAdPlatform() == 2) {
                    if(pangolinBanner != null ){
                        pangolinBanner.onDestroy();
                    }
                    if (qqBanner != null)
                        qqBanner.onDestroy();
                    mExpressContainer.setVisibility(View.GONE);
                    mExpressContainer2.setVisibility(View.VISIBLE);
                    // The QQ banner needs refreshAd with a position id before it shows anything.
                    qqBanner = new QQNativeBanner(getActivity(), mExpressContainer2);
                    qqBanner.refreshAd("YOUR_QQ_AD_POS_ID");
                }
            }
        });
    }
    /**
     * Delivered on the main thread, so index can touch the views. Events with isLand false are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFeedBackEvent(FeedBackEvent event) {
        if (event.isLand()) {
            index();
        }
    }
}
