/*
 * Reads the envelope id into the static redEnvelopeId and fetches the detail on every onResume, so
 * entries earned by sharing show once the user returns. onSuccess1 keeps the response in detail,
 * and share() needs it before it can do anything. Status 0 shows a countdown and the share button;
 * any other status shows the result and hides sharing.
 */
package com.calnozo.mobile.module.task;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calnozo.mobile.R;
import com.calnozo.mobile.base.BaseActivity;
import com.calnozo.mobile.bean.BaseBean;
import com.calnozo.mobile.bean.RedDrawBean;
import com.calnozo.mobile.bean.RedDrawDetailBean;
import com.calnozo.mobile.constant.ParamUtil;
import com.calnozo.mobile.constant.SharedPreferenceHelper;
import com.calnozo.mobile.module.ShareActivity;
import com.calnozo.mobile.mvp.task.present.RedDrawPresent;
import com.calnozo.mobile.mvp.task.view.RedDrawView;

import java.util.HashMap;
import java.util.Map;

/**
 * One joined red envelope (opened from my draws with the extra "redEnvelopeId"): amount, the
 * user's entries, time to the draw or the result. Sharing it adds an entry: ShareActivity gets the
 * id as its "type" extra, and a WeChat share is credited by WXEntryActivity to redEnvelopeId.
 */
public class RedDetailActivity extends BaseActivity implements RedDrawView {

    /** The envelope shown last; WXEntryActivity credits a WeChat share to it. */
    public static int redEnvelopeId;

    private RedDrawPresent redDrawPresent;
    /**
     * Stays null until the first response arrives, and share() does nothing until then.
     */
    private RedDrawDetailBean detail;
    private TextView mTitleTv, mMoneyTv, mTimesTv, mStatusTv, mShareTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_red_detail;
    }

    @Override
    protected void initData() {
        // A missing extra leaves the id at 0.
        redEnvelopeId = getIntent().getIntExtra("redEnvelopeId", 0);
        ((TextView) findViewById(R.id.title_tv_title)).setText("红包详情");
        findViewById(R.id.title_layout_back).setOnClickListener(v -> finish());
        mTitleTv = findViewById(R.id.red_detail_title_tv);
        mMoneyTv = findViewById(R.id.red_detail_money_tv);
        mTimesTv = findViewById(R.id.red_detail_times_tv);
        mStatusTv = findViewById(R.id.red_detail_status_tv);
        mShareTv = findViewById(R.id.red_detail_share_tv);
        mShareTv.setOnClickListener(v -> share());
        redDrawPresent = new RedDrawPresent(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SharedPreferenceHelper.getUerID(this));
        // Reads the static field, which the next RedDetailActivity to open overwrites.
        map.put("redEnvelopeId", redEnvelopeId);
        redDrawPresent.getRedDetail(ParamUtil.getParam(map));
    }

    private void share() {
        if (detail == null) {
            return;
        }
        Intent intent = new Intent(this, ShareActivity.class);
        intent.putExtra("title", detail.getShareTitle());
        intent.putExtra("doc", detail.getShareDesc());
        intent.putExtra("url", detail.getShareUrl());
        // The id is passed as text in the "type" extra, which is how ShareActivity learns which
        // envelope is being shared.
        intent.putExtra("type", String.valueOf(redEnvelopeId));
        startActivity(intent);
    }

    @Override
    public void onSuccess1(RedDrawDetailBean redDrawDetailBean) {
        detail = redDrawDetailBean;
        mTitleTv.setText(detail.getTitle());
        mMoneyTv.setText(detail.getMoney() + "元");
        mTimesTv.setText("我的抽奖次数：" + detail.getTimes() + "次");
        if (detail.getStatus() == 0) {
            long s = detail.getTime();
            // Splits the seconds into hours, minutes and seconds: 3725 gives 01:02:05. Hours are
            // not capped, so 90000 gives 25:00:00.
            mStatusTv.setText(String.format("距开奖 %02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60));
            mShareTv.setVisibility(View.VISIBLE);
        } else {
            // Uses the same wording as the my-draws list, so a status shows the same text on both
            // screens.
            mStatusTv.setText(MyDrawActivity.statusText(detail.getStatus()));
            // Once the envelope has been drawn, sharing can no longer add entries, so the button
            // is hidden.
            mShareTv.setVisibility(View.GONE);
        }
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
    public void showLoadFailMsg(Throwable e) {
    }

    @Override
    public void newDatas(RedDrawBean redDrawBean) {
    }

    @Override
    public void onSuccess(BaseBean baseBean) {
    }
}
