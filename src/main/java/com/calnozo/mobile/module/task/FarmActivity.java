/*
 * Fetches the farm through a presenter, draws it as a grid of plots and sends plot actions for
 * whichever plot is picked. initData wires the buttons and asks for the farm list. newDatas
 * rebuilds the grid from a FarmBean, and a tap on a plot stores its id and redraws from that same
 * bean. Sow, ripen and gather go through picked() and then param(true), which adds landId to the
 * request. Each success callback posts a FramEvent, which onFramEvent receives on the main thread
 * to fetch the list again, so registration in initData must be matched by the unregistration in
 * onDestroy.
 */
package com.calnozo.mobile.module.task;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.TextView;

import com.calnozo.mobile.R;
import com.calnozo.mobile.base.BaseActivity;
import com.calnozo.mobile.bean.BaseBean;
import com.calnozo.mobile.bean.FarmBean;
import com.calnozo.mobile.bean.GoldBean;
import com.calnozo.mobile.constant.ParamUtil;
import com.calnozo.mobile.constant.SharedPreferenceHelper;
import com.calnozo.mobile.event.FramEvent;
import com.calnozo.mobile.mvp.task.present.FarmPresentImpl;
import com.calnozo.mobile.mvp.task.view.FarmView;
import com.calnozo.mobile.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.Map;

/**
 * Red-envelope farm. Tap a plot to pick it, then sow it, ripen it with a prop ("催熟") or gather
 * it; seeds and props are claimed at the top. Every action that succeeds posts FramEvent(true),
 * which reloads the farm.
 */
public class FarmActivity extends BaseActivity implements FarmView {
    /**
     * The server's status is the index into this array: 0 empty, 1 growing, 2 ripe, 3 gathered.
     * Any value outside 0–3 cannot be shown by newDatas.
     */
    private static final String[] STATUS = {"空地", "生长中", "已成熟", "已收获"};

    private FarmPresentImpl farmPresent;
    private TextView mCoinTv;
    private TextView mStockTv;
    private GridLayout mLandGrid;
    /** landId of the picked plot; 0 = none. */
    private int landId;
    /** Sow and ripen both answer through onSuccess; this names the one sent. */
    private String action;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_farm;
    }

    @Override
    protected void initData() {
        // Registration lets onFramEvent receive the events that the success callbacks post, so any
        // success leads to a reload of the list.
        EventBus.getDefault().register(this);
        ((TextView) findViewById(R.id.title_tv_title)).setText("红包农场");
        findViewById(R.id.title_layout_back).setOnClickListener(v -> finish());
        mCoinTv = findViewById(R.id.farm_coin_tv);
        mStockTv = findViewById(R.id.farm_stock_tv);
        mLandGrid = findViewById(R.id.farm_land_grid);
        farmPresent = new FarmPresentImpl(this, this);
        // Claiming seeds or props is not tied to a plot, so param(false) sends only the userId.
        findViewById(R.id.farm_seed_tv).setOnClickListener(v -> farmPresent.getFarmSeed(param(false)));
        findViewById(R.id.farm_prop_tv).setOnClickListener(v -> farmPresent.getFarmProp(param(false)));
        findViewById(R.id.farm_sow_tv).setOnClickListener(v -> {
            if (picked()) {
                // action is set before the request because onSuccess serves both sow and ripen and
                // reads it to word the toast; gather does not set it.
                action = "播种";
                farmPresent.getFarmSow(param(true));
            }
        });
        findViewById(R.id.farm_mature_tv).setOnClickListener(v -> {
            if (picked()) {
                action = "催熟";
                farmPresent.getFarmMature(param(true));
            }
        });
        findViewById(R.id.farm_gather_tv).setOnClickListener(v -> {
            if (picked()) {
                farmPresent.getFarmGather(param(true));
            }
        });
        farmPresent.getFarmList(param(false));
    }

    /**
     * Returns true when a plot has been picked, and shows a tip when none has, so the caller sends
     * nothing.
     */
    private boolean picked() {
        if (landId == 0) {
            ToastUtil.showTip("请先选择一块土地");
        }
        return landId != 0;
    }

    /**
     * Builds the request from the stored userId, plus the picked landId when withLand is true; for
     * example, with plot 3 picked it sends userId and landId=3. ParamUtil turns the map into the
     * string that the presenter takes.
     */
    private String param(boolean withLand) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SharedPreferenceHelper.getUerID(this));
        if (withLand) {
            map.put("landId", landId);
        }
        return ParamUtil.getParam(map);
    }

    @Override
    public void newDatas(FarmBean farmBean) {
        mCoinTv.setText("我的金币：" + farmBean.getCoin());
        mStockTv.setText("种子：" + farmBean.getSeedNum() + "个    加速道具：" + farmBean.getPropNum() + "个");
        // Clearing first means that a reload or a re-pick replaces the tiles instead of adding to
        // them.
        mLandGrid.removeAllViews();
        for (final FarmBean.LandListBean land : farmBean.getLandList()) {
            TextView tv = new TextView(this);
            String text = land.getLandId() + "号地\n" + STATUS[land.getStatus()];
            if (land.getStatus() == 1) {
                // Divides time by 60 and rounds up, so 61 gives 2 minutes, 60 gives 1 and 0 gives
                // 0.
                text += "\n" + (land.getTime() + 59) / 60 + "分钟后成熟";
            }
            tv.setText(text);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.WHITE);
            // The picked colour takes precedence, so a picked ripe plot shows as picked rather
            // than gold; other ripe plots are gold and all the rest are brown.
            tv.setBackgroundColor(land.getLandId() == landId ? Color.parseColor("#FF5A3C")
                    : land.getStatus() == 2 ? Color.parseColor("#E6A817") : Color.parseColor("#8D6E63"));
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            // Three square tiles per row: on a 1080 px screen each is 336 px, and with 8 px
            // margins on both sides that is 352, so three fit in 1056.
            lp.width = getResources().getDisplayMetrics().widthPixels / 3 - 24;
            lp.height = lp.width;
            lp.setMargins(8, 8, 8, 8);
            tv.setOnClickListener(v -> {
                // landId survives reloads, so the same plot stays highlighted after the grid is
                // rebuilt from new data.
                landId = land.getLandId();
                // Redrawing from the bean already held moves the highlight without a network
                // request.
                newDatas(farmBean);
            });
            mLandGrid.addView(tv, lp);
        }
    }

    /** Sow or ripen. */
    @Override
    public void onSuccess(GoldBean goldBean) {
        mCoinTv.setText("我的金币：" + goldBean.getCoin());
        ToastUtil.showTip(action + "成功");
        // Posting the event reloads the farm through onFramEvent, which refreshes the plot states
        // and stock counts.
        EventBus.getDefault().post(new FramEvent(true));
    }

    /** A prop claimed. */
    @Override
    public void onSuccess1(GoldBean goldBean) {
        mCoinTv.setText("我的金币：" + goldBean.getCoin());
        ToastUtil.showTip("领取道具成功");
        EventBus.getDefault().post(new FramEvent(true));
    }

    /** Gathered; the coins show with the reloaded farm. */
    @Override
    public void onSuccess2(BaseBean baseBean) {
        // GoldBean is not returned for a gather, so the coin label changes only when the reload
        // reaches newDatas.
        ToastUtil.showTip("收获成功");
        EventBus.getDefault().post(new FramEvent(true));
    }

    /** Seeds claimed. */
    @Override
    public void onSuccess3(BaseBean baseBean) {
        ToastUtil.showTip("领取种子成功");
        EventBus.getDefault().post(new FramEvent(true));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFramEvent(FramEvent event) {
        // Only events whose isLand() is true reload the farm; any other event is ignored.
        if (event.isLand()) {
            farmPresent.getFarmList(param(false));
        }
    }

    @Override
    public void showLoadFailMsg(Throwable e) {
        ToastUtil.showTip(e.getMessage());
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
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initData, so a destroyed activity no longer receives
        // FramEvents.
        EventBus.getDefault().unregister(this);
    }
}
