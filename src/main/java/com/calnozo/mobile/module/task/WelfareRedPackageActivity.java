/*
 * Shows the red-envelope draw screen. It loads the user's draw data through RedDrawPresent, and
 * that presenter's callbacks (newDatas, onSuccess and showLoadFailMsg) fill the header count, the
 * announcement banner and the envelope list. Joining an envelope either spends a draw directly or
 * first plays a rewarded video: getAdvertising asks the server which of two ad SDKs to start, and
 * each SDK's close callback finishes the action chosen before the ad began. That pending action
 * lives in the shared fields type, mRedEnvelopeId and mStatus, so they must be set before
 * getAdvertising runs. Each successful join or added draw reloads the data, which also preloads
 * both ads again.
 */
package com.calnozo.mobile.module.task;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.calnozo.mobile.R;
import com.calnozo.mobile.adapter.WelfareRedPackageAdapter;
import com.calnozo.mobile.base.BaseActivity;
import com.calnozo.mobile.bean.AdvertisingBean;
import com.calnozo.mobile.bean.BaseBean;
import com.calnozo.mobile.bean.RedDrawBean;
import com.calnozo.mobile.bean.RedDrawDetailBean;
import com.calnozo.mobile.constant.ParamUtil;
import com.calnozo.mobile.constant.SharedPreferenceHelper;
import com.calnozo.mobile.module.ShareActivity;
import com.calnozo.mobile.mvp.task.present.RedDrawPresent;
import com.calnozo.mobile.mvp.task.view.RedDrawView;
import com.calnozo.mobile.netdata.httpdata.HttpData;
import com.calnozo.mobile.pangolin.PangolinIncentiveVideo;
import com.calnozo.mobile.qqunion.QQIncentiveVideo;
import com.calnozo.mobile.util.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.superluo.textbannerlibrary.TextBannerView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

public class WelfareRedPackageActivity extends BaseActivity implements RedDrawView {

    @BindView(R.id.app_bar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.title_tv_title)
    TextView mTitleTb;
    @BindView(R.id.my_smart)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.welfare_red_package_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.lucky_draw_today_number)
    TextView lucky_draw_today_number;
    @BindView(R.id.every_12_hours)
    TextView every_12_hours;
    @BindView(R.id.tv_banner)
    TextBannerView textBannerView;

    /**
     * Created in initData. Its results come back through the RedDrawView methods below.
     */
    RedDrawPresent redDrawPresent;
    WelfareRedPackageAdapter adapter;
    /**
     * Last data received in newDatas. It stays null until the first successful load, and the share
     * button in showAlerta reads it.
     */
    RedDrawBean redDrawBean;
    PangolinIncentiveVideo pangolinIncentiveVideo;
    QQIncentiveVideo qqIncentiveVideo;
    private IWXAPI mWxApi;
    /**
     * Decides what an ad close does. 1 asks the server for more draw times; 0 joins the envelope
     * saved in mRedEnvelopeId and mStatus. Every path that starts an ad sets it first.
     */
    private int type = 0;// 1:添加抽奖次数

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welfare_red_package;
    }

    @Override
    protected void initData() {
        // The WeChat API object is created and registered here, but nothing else in this class
        // reads mWxApi.
        mWxApi = WXAPIFactory.createWXAPI(WelfareRedPackageActivity.this, "WX_APP_ID", true);
        mWxApi.registerApp("WX_APP_ID");

        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // t is the collapsed fraction of the app bar, from 0 when fully open to 1 when
                // fully collapsed. For a scroll range of 300 and an offset of -150, t is 0.5.
                float t = Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange();
                mTitleTb.setTextColor(changeAlpha(Color.parseColor("#1B4E8B"), t));
                // Pull-to-refresh is allowed only while the app bar is fully expanded (offset 0),
                // so a drag on a collapsed header scrolls it instead.
                smartRefreshLayout.setEnableRefresh(verticalOffset == 0);
            }
        });
        smartRefreshLayout.setEnableHeaderTranslationContent(false);
        redDrawPresent = new RedDrawPresent(this);
        adapter = new WelfareRedPackageAdapter(this);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getRedDraw();
            }
        });
        // Primary rewarded-video source. Its listener and the QQ one below share the same close
        // logic, so a change to one must be copied to the other.
        pangolinIncentiveVideo = new PangolinIncentiveVideo(this, "PANGOLIN_CODE_ID", 1, new PangolinIncentiveVideo.GiftRainListener() {
            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onAdClose() {
                // type 1 comes from the dialog's add-draws button. Otherwise the closed ad paid
                // for joining the envelope that onItemClick saved. mStatus 0 sends join type 2,
                // and any other status sends type 3.
                if (type == 1) {
                    getAddDrawTimes();
                } else {
                    if (mStatus == 0) {
                        getRedDrawJoin(mRedEnvelopeId, 2);
                    } else {
                        getRedDrawJoin(mRedEnvelopeId, 3);
                    }
                }
            }

            @Override
            public void onVideoError() {
                // If the Pangolin video fails, the QQ video is started as a fallback. The QQ
                // listener has no error fallback of its own.
                qqIncentiveVideo.start();
            }
        });
        qqIncentiveVideo = new QQIncentiveVideo("QQ_AD_POS_ID", this, new QQIncentiveVideo.GiftRainListener() {
            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onAdClose() {
                if (type == 1) {
                    getAddDrawTimes();
                } else {
                    if (mStatus == 0) {
                        getRedDrawJoin(mRedEnvelopeId, 2);
                    } else {
                        getRedDrawJoin(mRedEnvelopeId, 3);
                    }
                }
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        getRedDraw();
        // Items without draws left (status 0 with DrawTimes 0), and every item whose status is not
        // 0, must watch an ad first. Only status 0 with at least one draw joins at once with type
        // 1. For example, status 0 with DrawTimes 2 calls getRedDrawJoin(id, 1) directly.
        adapter.setOnItemClickListener(new WelfareRedPackageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int redEnvelopeId, int status) {
                // The id and status are saved before any ad starts, because the ad close callbacks
                // read them later.
                mRedEnvelopeId = redEnvelopeId;
                mStatus = status;
                type = 0;
                if (status == 0) {
                    if (DrawTimes == 0) {
                        getAdvertising(7);
                    } else {
                        getRedDrawJoin(redEnvelopeId, 1);
                    }
                } else {
                    getAdvertising(7);
                }
            }
        });

    }

    /**
     * Requests the draw summary for the stored user. The answer arrives in newDatas, and a failure
     * arrives in showLoadFailMsg.
     */
    public void getRedDraw() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SharedPreferenceHelper.getUerID(this));
        redDrawPresent.getRedDraw(ParamUtil.getParam(map));
    }

    private int mRedEnvelopeId, mStatus;

    /**
     * Here the parameter type is the join mode sent to the server, not the field type. 1 is a
     * direct join, and 2 or 3 follow an ad. Success lands in onSuccess.
     */
    public void getRedDrawJoin(int redEnvelopeId, int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SharedPreferenceHelper.getUerID(this));
        map.put("redEnvelopeId", redEnvelopeId);
        map.put("type", type);
        redDrawPresent.getRedDrawJoin(ParamUtil.getParam(map));
    }

    /**
     * Remaining draws from the last newDatas. It is 0 before the first load, so early taps take
     * the ad path.
     */
    private int DrawTimes;

    @OnClick({R.id.title_iv_back, R.id.lucky_draw_today_number, R.id.title_tv_right, R.id.my_draw_layout})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.title_iv_back:
                finish();
                break;
            case R.id.lucky_draw_today_number:
                // The count label opens the add-draws dialog only when no draws are left.
                // Otherwise the tap does nothing.
                if (DrawTimes == 0) {
                    showAlerta();
                }
                break;
            case R.id.title_tv_right:
                startActivity(new Intent(this, Description2Activity.class));
                break;
            case R.id.my_draw_layout:
                startActivity(new Intent(this, MyDrawActivity.class));
                break;
        }
    }

    /**
     * Scales only the alpha channel and keeps red, green and blue. The compound multiply truncates
     * to int. A six-digit color has alpha 255, so t = 0.5 gives 127.
     */
    public int changeAlpha(int color, float alpha) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int curAlpha = Color.alpha(color);
        curAlpha *= alpha;
        return Color.argb(curAlpha, red, green, blue);
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showLoadFailMsg(Throwable throwable) {
        // Ends the refresh header in the failed state, so a failed reload does not leave the
        // spinner running.
        smartRefreshLayout.finishRefresh(false);
        ToastUtil.showTip(throwable.getMessage());
    }

    @Override
    public void newDatas(RedDrawBean redDrawBean) {
        // Both ad SDKs are reloaded on each data arrival, so a fresh ad is ready whichever
        // platform the server picks next.
        qqIncentiveVideo.loadAD("QQ_AD_POS_ID");
        pangolinIncentiveVideo.loadAd("PANGOLIN_CODE_ID", 1);
        this.redDrawBean = redDrawBean;
        smartRefreshLayout.finishRefresh(true);
        // DrawTimes must be updated before the adapter gets the same count, because item clicks
        // compare against this field.
        DrawTimes = redDrawBean.getDrawTimes();
        lucky_draw_today_number.setText(redDrawBean.getDrawTimes() + "次");
        every_12_hours.setText(redDrawBean.getTitle());
        List<String> list = new ArrayList<>();
        // Each announcement gets a text prefix before it goes into the scrolling banner.
        for (String str : redDrawBean.getWinNoticeList()) {
            list.add("公告：" + str);
        }
        textBannerView.setDatasWithDrawableIcon(list, 2);
        adapter.loadData(redDrawBean.getRedEnvelopeList(), redDrawBean.getDrawTimes());
    }

    @Override
    public void onSuccess(BaseBean registerBean) {
        ToastUtil.showTip("报名成功");
        getRedDraw();
    }

    @Override
    public void onSuccess1(RedDrawDetailBean redDrawDetailBean) {
    }

    /**
     * Builds a full-screen dialog with a transparent window that the back key and outside taps
     * cannot close. Only the outer layout, or the yellow button, dismisses it.
     */
    private void showAlerta() {
        final Dialog invitefriend = new Dialog(this, R.style.HelpDialog);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_add_red_package_layout, null);
        invitefriend.setContentView(layout);
        RelativeLayout dialog_yellow_layout = invitefriend.findViewById(R.id.dialog_yellow_layout);
        RelativeLayout dialog_video_layout = invitefriend.findViewById(R.id.dialog_video_layout);
        GradientDrawable gradientDrawable;
        // The cast needs both button backgrounds to be GradientDrawable shapes in the dialog
        // layout, or a ClassCastException follows.
        gradientDrawable = (GradientDrawable) dialog_yellow_layout.getBackground();
        gradientDrawable.setColor(Color.parseColor("#FFEC9F"));
        gradientDrawable.setStroke(1, Color.parseColor("#FFEC9F"));
        gradientDrawable.setCornerRadius(10);

        gradientDrawable = (GradientDrawable) dialog_video_layout.getBackground();
        gradientDrawable.setColor(Color.parseColor("#A4E9FF"));
        gradientDrawable.setStroke(1, Color.parseColor("#A4E9FF"));
        gradientDrawable.setCornerRadius(10);
        invitefriend.findViewById(R.id.layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invitefriend.dismiss();
            }
        });
        dialog_yellow_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type 1 is set before the ad request so the ad's close callback adds draws
                // instead of joining an envelope.
                type = 1;
                getAdvertising(7);
                invitefriend.dismiss();
            }
        });
        dialog_video_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads redDrawBean, so before newDatas has run once the tap does nothing.
                if (redDrawBean == null) return;
                Intent intent = new Intent(WelfareRedPackageActivity.this, ShareActivity.class);
                intent.putExtra("title", redDrawBean.getShareTitle());
                intent.putExtra("doc", redDrawBean.getShareDesc());
                intent.putExtra("url", redDrawBean.getShareUrl());
                intent.putExtra("type", "type");
                startActivity(intent);
            }
        });
        Window window = invitefriend.getWindow();
        final WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        invitefriend.setCancelable(false);
        invitefriend.setCanceledOnTouchOutside(false);
        invitefriend.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner animates only between onResume and onStop, which keeps it from running while
        // the screen is hidden.
        textBannerView.startViewAnimator();
        // Each return to the screen starts a refresh through the listener set in initData, so
        // counts changed elsewhere are reloaded.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    protected void onStop() {
        super.onStop();
        textBannerView.stopViewAnimator();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the adapter's timers so they do not keep running after the screen is destroyed.
        adapter.cancelAllTimers();
    }

    private void getAdvertising(int adPlaceId) {
        Map<String, Object> map = new HashMap<>();
        map.put("adPlaceId", 7);
        map.put("userId", SharedPreferenceHelper.getUerID(this));
        // The server decides which ad platform to use. Its answer is handled in onNext below.
        HttpData.getInstance().getAdvertising(ParamUtil.getParam(map), new Observer<AdvertisingBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showTip(e.getMessage());
            }

            @Override
            public void onNext(AdvertisingBean advertisingBean) {
                // 1 is Pangolin and 2 is QQ. Other values, and request errors, start no ad, so the
                // saved type and redEnvelopeId go unused.
                if (advertisingBean.getAdPlatform() == 1) {
                    pangolinIncentiveVideo.starte();
                } else if (advertisingBean.getAdPlatform() == 2) {
                    qqIncentiveVideo.start();
                }
            }
        });
    }

    /**
     * Requests extra draws after a rewarded ad. The "type" value 1 here is a server parameter,
     * unrelated to the field of the same name.
     */
    private void getAddDrawTimes() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SharedPreferenceHelper.getUerID(this));
        map.put("type", 1);
        HttpData.getInstance().getAddDrawTimes(ParamUtil.getParam(map), new Observer<BaseBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showTip(e.getMessage());
            }

            @Override
            public void onNext(BaseBean baseBean) {
                // On success the data is reloaded, which updates DrawTimes and the header count.
                getRedDraw();
            }
        });
    }

}
