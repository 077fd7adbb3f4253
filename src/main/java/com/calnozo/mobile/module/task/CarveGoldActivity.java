/*
 * Shows up to five user entries with avatars. Tapping one plays a rewarded video ad, then claims
 * coins for that entry. getCarveGold fetches the entry list and coin balance and fills the five
 * layouts. A tap stores that entry's uid and calls getAdvertising, whose reply picks which of two
 * ad players starts. When the ad closes, the player's listener calls getAddCarve with the stored
 * uid. That shows the coin dialog and calls getCarveGold again. Taps, ad listeners and refreshes
 * share the uid and list fields.
 */
package com.calnozo.mobile.module.task;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.calnozo.mobile.MyApplication;
import com.calnozo.mobile.R;
import com.calnozo.mobile.base.BaseActivity;
import com.calnozo.mobile.bean.AdvertisingBean;
import com.calnozo.mobile.bean.CarveBean;
import com.calnozo.mobile.bean.GoldBean;
import com.calnozo.mobile.constant.ParamUtil;
import com.calnozo.mobile.constant.SharedPreferenceHelper;
import com.calnozo.mobile.netdata.httpdata.HttpData;
import com.calnozo.mobile.pangolin.PangolinIncentiveVideo;
import com.calnozo.mobile.qqunion.QQIncentiveVideo;
import com.calnozo.mobile.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

public class CarveGoldActivity extends BaseActivity {
    /**
     * Position i here, in linearLayouts and in list all refer to the same entry, in the order the
     * five ids are given.
     */
    @BindViews({R.id.carve_one_iv, R.id.carve_two_iv, R.id.carve_three_iv,
            R.id.carve_four_iv, R.id.carve_five_iv})
    List<ImageView> imageViews;

    @BindViews({R.id.carve_one_layout, R.id.carve_two_layout, R.id.carve_three_layout,
            R.id.carve_four_layout, R.id.carve_five_layout})
    List<LinearLayout> linearLayouts;

    @BindView(R.id.title_iv_right)
    TextView title_iv_right;

    /**
     * Holds the latest entries from getCarveGold; OnClick reads it by fixed index 0 to 4.
     */
    List<CarveBean.CarveUserBean> list;

    PangolinIncentiveVideo pangolinIncentiveVideo;  //穿山甲

    QQIncentiveVideo qqIncentiveVideo;  //广点通

    /**
     * Set by the last tap and read when an ad closes; stays 0 until the first tap.
     */
    private int uid = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_carve_gold;
    }

    @Override
    protected void initData() {
        getCarveGold();
        list = new ArrayList<>();

        // Both ad players are created only when the user's stepSwitch is 1.
        if (MyApplication.userBean.getStepSwitch() == 1) {
            pangolinIncentiveVideo = new PangolinIncentiveVideo(CarveGoldActivity.this, "YOUR_PANGOLIN_CODE_ID", 1, new PangolinIncentiveVideo.GiftRainListener() {
                @Override
                public void onAdClose() {
                    // The coin request fires when the ad is closed; onVideoComplete is empty, so
                    // finishing the video is not checked first.
                    getAddCarve(uid + "");
                }

                @Override
                public void onVideoComplete() {}

                @Override
                public void onVideoError() {
                    // If the first platform's video fails, the second platform's player is started
                    // instead.
                    qqIncentiveVideo.start();
                }
            });
            qqIncentiveVideo = new QQIncentiveVideo("YOUR_QQ_POS_ID", CarveGoldActivity.this, new QQIncentiveVideo.GiftRainListener() {
                @Override
                public void onAdClose() {
                    getAddCarve(uid + "");
                }

                @Override
                public void onVideoComplete() {}
            });
        }

    }

    @OnClick({R.id.title_layout_back, R.id.carve_one_layout, R.id.carve_two_layout, R.id.carve_three_layout,
            R.id.carve_four_layout, R.id.carve_five_layout})
    void OnClick(View view) {
        // Each layout maps to a fixed list index; for example, tapping carve_three_layout reads
        // list.get(2). Every tap uses the same ad place id.
        switch (view.getId()) {
            case R.id.title_layout_back:
                CarveGoldActivity.this.finish();
                break;
            case R.id.carve_one_layout:
                uid = list.get(0).getUid();
                getAdvertising(29);
                break;
            case R.id.carve_two_layout:
                uid = list.get(1).getUid();
                getAdvertising(29);
                break;
            case R.id.carve_three_layout:
                uid = list.get(2).getUid();
                getAdvertising(29);
                break;
            case R.id.carve_four_layout:
                uid = list.get(3).getUid();
                getAdvertising(29);
                break;
            case R.id.carve_five_layout:
                uid = list.get(4).getUid();
                getAdvertising(29);
                break;
        }
    }

    private void getCarveGold() {
        Map map = new HashMap();
        map.put("userId", SharedPreferenceHelper.getUerID(this));
        HttpData.getInstance().getCarveGold(ParamUtil.getParam(map), new Observer<CarveBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showTip(e.getMessage());
            }

            @Override
            public void onNext(CarveBean bean) {
                // Each fetch reloads both ads, including the refresh that follows a reward.
                pangolinIncentiveVideo.loadAd("YOUR_PANGOLIN_CODE_ID", 1);
                qqIncentiveVideo.loadAD("YOUR_QQ_POS_ID");

                // All five are hidden first, so positions past the new list size stay hidden. For
                // example, going from 5 entries to 3 leaves indices 3 and 4 hidden.
                for (int i = 0; i < linearLayouts.size(); i++) {
                    linearLayouts.get(i).setVisibility(View.GONE);
                }

                if (bean.getCarveUserList().size() == 0) {
                    for (int i = 0; i < linearLayouts.size(); i++) {
                        linearLayouts.get(i).setVisibility(View.GONE);
                    }
                } else {
                    // The list is replaced rather than appended. Only layouts below the new size
                    // are shown, each avatar URL being the user's base url plus the entry's avatar
                    // path, with a placeholder while it loads.
                    list.clear();
                    list.addAll(bean.getCarveUserList());
                    for (int i = 0; i < list.size(); i++) {
                        linearLayouts.get(i).setVisibility(View.VISIBLE);
                        Glide.with(CarveGoldActivity.this)
                                .load(MyApplication.userBean.getBaseurl() + list.get(i).getAvatar())
                                .centerCrop()
                                .placeholder(R.mipmap.item_new_person_defult)
                                .into(imageViews.get(i));
                    }
                }

                // The coin balance from the same response goes into the right-hand title view.
                title_iv_right.setText(bean.getCoin() + "");
            }
        });
    }

    /**
     * Receives the stored uid already turned into text by uid + "".
     */
    private void getAddCarve(String uid) {
        Map map = new HashMap();
        map.put("uid", uid);
        map.put("userId", SharedPreferenceHelper.getUerID(this));
        HttpData.getInstance().getAddCarve(ParamUtil.getParam(map), new Observer<GoldBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showTip(e.getMessage());
            }

            @Override
            public void onNext(GoldBean bean) {
                // Shows the coins gained, then refetches so the list and balance reflect the
                // claim.
                showAlerta(bean.getGetCoin());
                getCarveGold();
            }
        });
    }

    /**
     * 领取金币
     */
    private void showAlerta(int gold) {
        Dialog dialog = new Dialog(this, R.style.HelpDialog);
        LinearLayout layout = (LinearLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_carve_gold_layout, null);
        dialog.setContentView(layout);
        TextView textView = dialog.findViewById(R.id.item_gold);
        textView.setText(gold + "");
        dialog.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(p);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 广告接口
     */
    private void getAdvertising(int adPlaceId) {
        Map map = new HashMap();
        map.put("adPlaceId", adPlaceId);
        map.put("userId", SharedPreferenceHelper.getUerID(this));
        HttpData.getInstance().getAdvertising(ParamUtil.getParam(map), new Observer<AdvertisingBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showTip(e.getMessage());
            }

            @Override
            public void onNext(AdvertisingBean bean) {
                if (bean.getAdPlatform() == 1) {
                    pangolinIncentiveVideo.starte();
                } else if (bean.getAdPlatform() == 2) {
                    qqIncentiveVideo.start();
                }
            }
        });
    }
}
