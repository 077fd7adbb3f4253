/*
 * Sends the typed feedback with the user's id through FeedBackPresentImpl. On success it toasts,
 * posts FeedBackEvent(true) and closes. On failure it shows the error's message and keeps the text
 * so the user can try again. The title bar's right button shows the unread count from the extra
 * and opens FeedBackMsgActivity.
 */
package com.calnozo.mobile.module.me;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.calnozo.mobile.R;
import com.calnozo.mobile.base.BaseActivity;
import com.calnozo.mobile.base.BaseView;
import com.calnozo.mobile.bean.BaseBean;
import com.calnozo.mobile.constant.ParamUtil;
import com.calnozo.mobile.constant.SharedPreferenceHelper;
import com.calnozo.mobile.event.FeedBackEvent;
import com.calnozo.mobile.mvp.me.present.FeedBackPresentImpl;
import com.calnozo.mobile.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Writes a feedback. Once the server has it, FeedBackEvent(true) tells the Me tab to reload its
 * unread count. "我的反馈" in the title bar opens the earlier feedback and the replies; the
 * "isRead" extra is the number of unread replies.
 */
public class FeedBackActivity extends BaseActivity implements BaseView<BaseBean> {

    private EditText mContentEt;
    private FeedBackPresentImpl feedBackPresent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.title_tv_title)).setText("意见反馈");
        // Defaults to 0 when the extra is missing. Example: 3 shows "我的反馈(3)", while 0 or less
        // shows plain "我的反馈".
        int isRead = getIntent().getIntExtra("isRead", 0);
        ((TextView) findViewById(R.id.title_tv_right)).setText(isRead > 0 ? "我的反馈(" + isRead + ")" : "我的反馈");
        findViewById(R.id.title_layout_back).setOnClickListener(v -> finish());
        findViewById(R.id.title_layout_right).setOnClickListener(v -> startActivity(new Intent(this, FeedBackMsgActivity.class)));
        mContentEt = findViewById(R.id.feedback_content_et);
        feedBackPresent = new FeedBackPresentImpl(this, this);
        findViewById(R.id.feedback_submit_tv).setOnClickListener(v -> {
            Map<String, Object> param = new HashMap<>();
            param.put("userId", SharedPreferenceHelper.getUerID(this));
            // Trimmed, with no local check for emptiness; the server decides whether to accept it.
            param.put("content", mContentEt.getText().toString().trim());
            feedBackPresent.index(ParamUtil.getParam(param));
        });
    }

    @Override
    public void newDatas(BaseBean data) {
        ToastUtil.showTip("提交成功，感谢您的反馈");
        // Posted before finish, so any registered subscriber hears of the new feedback.
        EventBus.getDefault().post(new FeedBackEvent(true));
        finish();
    }

    @Override
    public void showLoadFailMsg(Throwable throwable) {
        ToastUtil.showTip(throwable.getMessage());
    }

    @Override
    public void showProgress() {
        // The loading dialog covers the request until hideProgress dismisses it.
        showLoadingDialog();
    }

    @Override
    public void hideProgress() {
        dismissLoadingDialog();
    }
}
