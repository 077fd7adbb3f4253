/*
 * Shows the daily check-in screen. initView builds a four-column grid of targets, asks
 * CardPresentImpl for the user's card data through index(), and fetches an advertisement for place
 * 17 when the logged-in user's step switch is 1. The presenter answers through the CardView
 * callbacks, chiefly newDatas, which fills the grid, sets up the clickable banner and loads the
 * recommended target's icon. Both network paths read MyApplication.userBean: index() returns early
 * and the ad request is skipped while no user is loaded. Banner taps open a check-in screen chosen
 * by the tapped item's type.
 */
package com.calnozo.mobile.module.main;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.calnozo.mobile.MyApplication;
import com.calnozo.mobile.R;
import com.calnozo.mobile.adapter.HomeCardAdapter;
import com.calnozo.mobile.adapter.Image2Adapter;
import com.calnozo.mobile.base.BaseActivity;
import com.calnozo.mobile.bean.AdvertisingBean;
import com.calnozo.mobile.bean.CardBean;
import com.calnozo.mobile.bean.GoldBean;
import com.calnozo.mobile.constant.ParamUtil;
import com.calnozo.mobile.constant.SharedPreferenceHelper;
import com.calnozo.mobile.mvp.task.present.CardPresentImpl;
import com.calnozo.mobile.mvp.task.view.CardView;
import com.calnozo.mobile.netdata.httpdata.HttpData;
import com.calnozo.mobile.pangolin.PangolinBanner2;
import com.calnozo.mobile.qqunion.QQNativeBanner;
import com.calnozo.mobile.util.Utils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

public class CardActivity extends BaseActivity implements CardView {
    @BindView(R.id.card_recycler)
    RecyclerView recyclerView;
    /**
     * Created in initView before any request is sent, so newDatas always has an adapter to load
     * the target list into.
     */
    HomeCardAdapter homeCardAdapter;
    @BindView(R.id.card_banner)
    Banner banner;
    @BindView(R.id.card_iv)
    ImageView card_iv;
    @BindView(R.id.title_tv_title)
    TextView title_tv_title;
    /**
     * First of two ad slots. After an ad reply, platform 1 uses this container and platform 2 uses
     * mExpressContainer2, and the one not used is hidden.
     */
    @BindView(R.id.express_container)
    FrameLayout mExpressContainer;
    @BindView(R.id.express_container2)
    FrameLayout mExpressContainer2;
    /**
     * Built with this activity as its CardView, so its results come back to newDatas and the other
     * callbacks below.
     */
    CardPresentImpl cardPresent;
    List<String> mImages = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_card;
    }

    @Override
    protected void initView() {
        title_tv_title.setText("每日打卡");
        // The presenter must exist before index() below uses it.
        cardPresent = new CardPresentImpl(this);
        homeCardAdapter = new HomeCardAdapter(this);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(layoutManager);
        // With nested scrolling off, the grid does not run its own nested scroll.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(homeCardAdapter);
        index();
        // The ad is requested only for a loaded user whose step switch equals 1. With any other
        // value no ad is shown, and both containers stay as the layout defines them.
        if (MyApplication.userBean != null && MyApplication.userBean.getStepSwitch() == 1) {
            getAdvertising(17);
        }
    }

    private void index() {
        // Without a user no request is sent, so this path never reaches newDatas and the grid
        // stays empty.
        if (MyApplication.userBean == null) {
            return;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("userId", SharedPreferenceHelper.getUerID(this));
        // ParamUtil.getParam turns the map into the form the presenter takes; the reply arrives
        // later in newDatas.
        cardPresent.getHomeCard(ParamUtil.getParam(param));

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    /**
     * Fills the screen from one CardBean: the grid from getTargetList(), the banner from
     * getBannerList(), and card_iv from the recommended target's icon. Icon paths are relative and
     * get the user's base URL in front, so a base of "B/" and an icon "x.png" give "B/x.png".
     */
    @Override
    public void newDatas(CardBean cardBean) {
        homeCardAdapter.loadData(cardBean.getTargetList());
        if (cardBean.getBannerList().size() > 0) {
            for (int i = 0; i < cardBean.getBannerList().size(); i++) {
                mImages.add(MyApplication.userBean.getBaseurl() + cardBean.getBannerList().get(i).getIcon());
            }
        } else {
            mImages.add("android.resource://" + getPackageName() + "/mipmap/card_banner");
        }
        // Ties the banner to this activity's lifecycle and gives it an Image2Adapter over the
        // banner list; each tap hands back the tapped item as data.
        banner.addBannerLifecycleObserver(this)
                .setAdapter(new Image2Adapter((cardBean.getBannerList()), this))
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(Object data, int position) {
                        // The tapped item is cast to RecTargetBean, and its type picks the screen.
                        // Type 1 opens WaterClockActivity. Types 2 to 8 open TargetCardActivity
                        // with a title and the same type number as extras. Any other type does
                        // nothing.
                        CardBean.RecTargetBean bean = (CardBean.RecTargetBean) data;
                        Intent intent =new Intent();
                        switch (bean.getType()) {
                            case 1://喝水打卡
                            // Each case continues only when Utils.isFastClick() returns true;
                            // otherwise the tap is dropped before any activity starts.
                            if (!Utils.isFastClick())
                                return;
                                intent.setClass(CardActivity.this,WaterClockActivity.class);
                                startActivity(intent);
                                break;
                            case 2://目标打卡 (早起、早睡、晨跑、瑜伽练习、每日学习、午休、深蹲练习)
                            if (!Utils.isFastClick())
                                return;
                                intent.setClass(CardActivity.this,TargetCardActivity.class);
                                // TargetCardActivity gets its title text and its type through
                                // these extras. For example, a type-5 item sends type 5 with the
                                // yoga title.
                                intent.putExtra("title","早起打卡");
                                intent.putExtra("type",2);
                                startActivity(intent);
                                break;
                            case 3:
                                if (!Utils.isFastClick())
                                    return;
                                intent.setClass(CardActivity.this,TargetCardActivity.class);
                                intent.putExtra("title","早睡打卡");
                                intent.putExtra("type",3);
                                startActivity(intent);
                                break;
                            case 4:
                                if (!Utils.isFastClick())
                                    return;
                                intent.setClass(CardActivity.this,TargetCardActivity.class);
                                intent.putExtra("title","晨跑打卡");
                                intent.putExtra("type",4);
                                startActivity(intent);
                                break;
                            case 5:
                                if (!Utils.isFastClick())
                                    return;
                                intent.setClass(CardActivity.this,TargetCardActivity.class);
                                intent.putExtra("title","瑜伽练习");
                                intent.putExtra("type",5);
                                startActivity(intent);
                                break;
                            case 6:
                                if (!Utils.isFastClick())
                                    return;
                                intent.setClass(CardActivity.this,TargetCardActivity.class);
                                intent.putExtra("title","每日学习");
                                intent.putExtra("type",6);
                                startActivity(intent);
                                break;
                            case 7:
                                if (!Utils.isFastClick())
                                    return;
                                intent.setClass(CardActivity.this,TargetCardActivity.class);
                                intent.putExtra("title","午休打卡");
                                intent.putExtra("type",7);
                                startActivity(intent);
                                break;
                            case 8:
                                if (!Utils.isFastClick())
                                    return;
                                intent.setClass(CardActivity.this,TargetCardActivity.class);
                                intent.putExtra("title","深蹲练习");
                                intent.putExtra("type",8);
                                startActivity(intent);
                                break;
                        }

                    }
                });
        // Uses the same base URL prefix as the banner list, and needs getRecTarget() to be present
        // in the reply.
        Glide.with(CardActivity.this).load(MyApplication.userBean.getBaseurl() + cardBean.getRecTarget().getIcon()).into(card_iv);
    }

    /**
     * Only the back arrow is bound here, and it closes the screen.
     */
    @OnClick({R.id.title_layout_back})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.title_layout_back:
                finish();
                break;
        }
    }

    /**
     * Requests the ad for one placement and the current user. Only onNext acts: it shows the
     * matching container and fills it. Errors and completion leave both containers unchanged.
     */
    private void getAdvertising(int adPlaceId) {
        Map<String, Object> param = new HashMap<>();
        param.put("adPlaceId", adPlaceId);
        param.put("userId", SharedPreferenceHelper.getUerID(CardActivity.this));
        HttpData.getInstance().getAdvertising(ParamUtil.getParam(param), new Observer<AdvertisingBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(AdvertisingBean adBean) {
                // Platforms 1 and 2 each hide the other container before showing their own, so at
                // most one ad slot is visible. Any other platform value changes nothing.
                if (adBean.getAdPlatform() == 1) {
                    mExpressContainer2.setVisibility(View.GONE);
                    mExpressContainer.setVisibility(View.VISIBLE);
                    // No reference to this banner is kept; it is given the activity and the
                    // container it should fill.
                    new PangolinBanner2(CardActivity.this, 0, mExpressContainer, "PANGOLIN_AD_SLOT_ID");

                } else if (adBean.getAdPlatform() == 2) {
                    mExpressContainer.setVisibility(View.GONE);
                    mExpressContainer2.setVisibility(View.VISIBLE);
                    QQNativeBanner qqNativeBanner = new QQNativeBanner(CardActivity.this, mExpressContainer2);
                    // For this platform the ad is requested by refreshAd, after the banner is
                    // built with its container.
                    qqNativeBanner.refreshAd("QQ_AD_POSITION_ID");
                }
            }
        });
    }

    /**
     * Presenter callbacks required by CardView that leave this screen unchanged.
     */
    @Override
    public void onSuccess(GoldBean goldBean) {

    }

    @Override
    public void showLoadFailMsg(Throwable t) {

    }
}
