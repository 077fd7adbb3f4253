/*
 * Lists the user's feedback and any replies. It asks FeedBackMsgPresentImpl for them in onResume
 * and rebuilds the rows in newDatas. The title bar's right button opens FeedBackActivity, and
 * returning from it runs onResume again, so the list is fetched afresh. An empty reply shows a
 * waiting note, and an empty result shows the empty text.
 */
package com.calnozo.mobile.module.me;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnozo.mobile.R;
import com.calnozo.mobile.base.BaseActivity;
import com.calnozo.mobile.base.BaseView;
import com.calnozo.mobile.bean.FeedBackMsgBean;
import com.calnozo.mobile.constant.ParamUtil;
import com.calnozo.mobile.constant.SharedPreferenceHelper;
import com.calnozo.mobile.mvp.me.present.FeedBackMsgPresentImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * The user's feedback and the replies to it (the server counts them as read once sent here).
 * Reloaded each time the screen shows, so a feedback written from "我要反馈" appears on return.
 */
public class FeedBackMsgActivity extends BaseActivity implements BaseView<FeedBackMsgBean> {

    private LinearLayout mListLayout;
    private TextView mEmptyTv;
    private FeedBackMsgPresentImpl feedBackMsgPresent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back_msg;
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.title_tv_title)).setText("我的反馈");
        ((TextView) findViewById(R.id.title_tv_right)).setText("我要反馈");
        findViewById(R.id.title_layout_back).setOnClickListener(v -> finish());
        findViewById(R.id.title_layout_right).setOnClickListener(v -> startActivity(new Intent(this, FeedBackActivity.class)));
        mListLayout = findViewById(R.id.feedback_list_layout);
        mEmptyTv = findViewById(R.id.feedback_empty_tv);
        feedBackMsgPresent = new FeedBackMsgPresentImpl(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Map<String, Object> param = new HashMap<>();
        param.put("userId", SharedPreferenceHelper.getUerID(this));
        // Requested here rather than in initData so every return to the screen reloads the list.
        feedBackMsgPresent.index(ParamUtil.getParam(param));
    }

    @Override
    public void newDatas(FeedBackMsgBean data) {
        // Cleared first so a reload replaces the rows instead of adding to them.
        mListLayout.removeAllViews();
        for (FeedBackMsgBean.FeedBackListBean feedBack : data.getFeedBackList()) {
            // Inflated against the parent without attaching, so it gets the parent's layout
            // params; addView below attaches it.
            View item = LayoutInflater.from(this).inflate(R.layout.item_feed_back_msg, mListLayout, false);
            ((TextView) item.findViewById(R.id.feedback_msg_content_tv)).setText("我的反馈：" + feedBack.getContent());
            ((TextView) item.findViewById(R.id.feedback_msg_time_tv)).setText(feedBack.getCreateTime());
            ((TextView) item.findViewById(R.id.feedback_msg_reply_tv)).setText(TextUtils.isEmpty(feedBack.getReply()) ? "等待客服回复" : "客服回复：" + feedBack.getReply());
            mListLayout.addView(item);
        }
        // Checked after the loop, so an empty list from the server shows the empty text.
        mEmptyTv.setVisibility(mListLayout.getChildCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showLoadFailMsg(Throwable throwable) {
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }
}
