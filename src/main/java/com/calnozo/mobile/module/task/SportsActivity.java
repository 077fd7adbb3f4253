/*
 * Shows the user's sports-coin state and lets them set their sex, apply for today and gather
 * today's reward. Every action goes through SportsPresent, which answers through the SportsView
 * callbacks. Each success callback calls getSports again, so the four text views end up showing
 * the server's state after the change. Every request carries the parameters built by param, which
 * always include the stored user id.
 */
package com.calnozo.mobile.module.task;

import android.widget.TextView;

import com.calnozo.mobile.R;
import com.calnozo.mobile.base.BaseActivity;
import com.calnozo.mobile.bean.BaseBean;
import com.calnozo.mobile.bean.GoldBean;
import com.calnozo.mobile.bean.SportsBean;
import com.calnozo.mobile.constant.ParamUtil;
import com.calnozo.mobile.constant.SharedPreferenceHelper;
import com.calnozo.mobile.mvp.task.present.SportsPresent;
import com.calnozo.mobile.mvp.task.view.SportsView;
import com.calnozo.mobile.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Sports coins: set the sex, apply for today, then gather today's coins. Each answer reloads the
 * state.
 */
public class SportsActivity extends BaseActivity implements SportsView {
    private SportsPresent sportsPresent;
    private TextView mCoinTv;
    private TextView mSexTv;
    private TextView mStateTv;
    private TextView mGatherTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sports;
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.title_tv_title)).setText("运动金币");
        findViewById(R.id.title_layout_back).setOnClickListener(v -> finish());
        mCoinTv = findViewById(R.id.sports_coin_tv);
        mSexTv = findViewById(R.id.sports_sex_tv);
        mStateTv = findViewById(R.id.sports_state_tv);
        mGatherTv = findViewById(R.id.sports_gather_tv);
        // The presenter is created before the first getSports call, which needs it to fill the
        // views.
        sportsPresent = new SportsPresent(this);
        // The sex codes 1 and 2 sent here match the mapping newDatas uses for display; param(0)
        // leaves sex out.
        findViewById(R.id.sports_male_tv).setOnClickListener(v -> sportsPresent.getUpdateSex(param(1)));
        findViewById(R.id.sports_female_tv).setOnClickListener(v -> sportsPresent.getUpdateSex(param(2)));
        findViewById(R.id.sports_apply_tv).setOnClickListener(v -> sportsPresent.getSportsApply(param(0)));
        mGatherTv.setOnClickListener(v -> sportsPresent.getSportsGather(param(0)));
        // This first load fills all four text views through newDatas.
        sportsPresent.getSports(param(0));
    }

    /** The user's id, and the sex when it is 1 (male) or 2 (female). */
    private String param(int sex) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SharedPreferenceHelper.getUerID(this));
        // Zero means no sex key is added, so param(2) gives userId and sex=2, while param(0) gives
        // only userId.
        if (sex != 0) {
            map.put("sex", sex);
        }
        return ParamUtil.getParam(map);
    }

    @Override
    public void newDatas(SportsBean sportsBean) {
        mCoinTv.setText("我的金币：" + sportsBean.getCoin());
        // Any sex value other than 1 or 2 shows the unset label.
        mSexTv.setText("性别：" + (sportsBean.getSex() == 1 ? "男" : sportsBean.getSex() == 2 ? "女" : "未设置"));
        // The gather state is read only when isApply is 1; when the user has not applied, one
        // label is shown whatever isGather holds.
        mStateTv.setText(sportsBean.getIsApply() == 1
                ? (sportsBean.getIsGather() == 1 ? "今日已报名，奖励已领取" : "今日已报名，可领取奖励")
                : "今日未报名");
        // The button shows today's reward amount from getSportsCoin, which is separate from the
        // balance in getCoin.
        mGatherTv.setText("领取" + sportsBean.getSportsCoin() + "金币");
    }

    /** Sex set. */
    @Override
    public void onSuccess(BaseBean baseBean) {
        ToastUtil.showTip("设置成功");
        sportsPresent.getSports(param(0));
    }

    /** Applied for today. */
    @Override
    public void onSuccess1(BaseBean baseBean) {
        ToastUtil.showTip("报名成功");
        sportsPresent.getSports(param(0));
    }

    /** Coins gathered. */
    @Override
    public void onSuccess2(GoldBean goldBean) {
        // The balance from the gather reply is shown at once, before the reload below refreshes
        // every view.
        mCoinTv.setText("我的金币：" + goldBean.getCoin());
        ToastUtil.showTip("获得" + goldBean.getGetCoin() + "金币");
        sportsPresent.getSports(param(0));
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
}
