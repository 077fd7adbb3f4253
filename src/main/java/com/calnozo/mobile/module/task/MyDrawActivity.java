/*
 * Lists the user's draws, fetched again each time the screen comes to the front, so that returning
 * from a detail screen shows current entries and results. newDatas inflates one row per entry, and
 * each row opens RedDetailActivity for its envelope. statusText is also used by RedDetailActivity
 * to word a drawn result.
 */
package com.calnozo.mobile.module.task;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnozo.mobile.R;
import com.calnozo.mobile.base.BaseActivity;
import com.calnozo.mobile.base.BaseView;
import com.calnozo.mobile.bean.MyDrawBean;
import com.calnozo.mobile.constant.ParamUtil;
import com.calnozo.mobile.constant.SharedPreferenceHelper;
import com.calnozo.mobile.mvp.task.present.MyDrawPresent;

import java.util.HashMap;
import java.util.Map;

/**
 * My draws: the red envelopes the user joined, with entries and result. A row opens the
 * envelope's detail.
 */
public class MyDrawActivity extends BaseActivity implements BaseView<MyDrawBean> {

    private LinearLayout mListLayout;
    private TextView mEmptyTv;
    private MyDrawPresent myDrawPresent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_draw;
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.title_tv_title)).setText("我的抽奖");
        findViewById(R.id.title_layout_back).setOnClickListener(v -> finish());
        mListLayout = findViewById(R.id.my_draw_list_layout);
        mEmptyTv = findViewById(R.id.my_draw_empty_tv);
        myDrawPresent = new MyDrawPresent(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SharedPreferenceHelper.getUerID(this));
        // The request is made in onResume rather than initData, so the list is fetched again after
        // the user returns from a detail screen.
        myDrawPresent.getMyDaw(ParamUtil.getParam(map));
    }

    @Override
    public void newDatas(MyDrawBean data) {
        // Clearing before adding stops repeated resumes from duplicating rows.
        mListLayout.removeAllViews();
        for (final MyDrawBean.MyDrawListBean draw : data.getMyDrawList()) {
            View item = LayoutInflater.from(this).inflate(R.layout.item_my_draw, mListLayout, false);
            ((TextView) item.findViewById(R.id.my_draw_title_tv)).setText(draw.getTitle() + "  " + draw.getMoney() + "元");
            ((TextView) item.findViewById(R.id.my_draw_times_tv)).setText("参与" + draw.getTimes() + "次");
            ((TextView) item.findViewById(R.id.my_draw_status_tv)).setText(statusText(draw.getStatus()));
            item.setOnClickListener(v -> {
                Intent intent = new Intent(this, RedDetailActivity.class);
                // RedDetailActivity reads this key and uses 0 when the extra is absent.
                intent.putExtra("redEnvelopeId", draw.getRedEnvelopeId());
                startActivity(intent);
            });
            mListLayout.addView(item);
        }
        // The empty text shows when no row was added, for example when the returned list is empty.
        mEmptyTv.setVisibility(mListLayout.getChildCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /** 0 = not drawn yet, 1 = won, 2 = not won. */
    static String statusText(int status) {
        // Any status other than 1 or 2, including 0, is shown as not yet drawn.
        return status == 1 ? "已中奖" : status == 2 ? "未中奖" : "待开奖";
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
    public void showLoadFailMsg(Throwable throwable) {
    }
}
