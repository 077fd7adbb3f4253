/*
 * Lets the user link a phone number to the stored user id in two steps: request an SMS code, then
 * submit the phone and code together. OnClick checks the input, puts the phone, the user id from
 * SharedPreferenceHelper and the code into a map, turns it into a parameter string with
 * ParamUtil.getParam, and hands it to BingPhonePresentImpl. The presenter answers through the
 * BingPhoneView callbacks. onSuccess starts a 60-second countdown on the send button, and newDatas
 * shows a tip and closes the screen. The countdown timer is the state that onFinish and onDestroy
 * share.
 */
package com.calnozo.mobile.module.task;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnozo.mobile.R;
import com.calnozo.mobile.base.BaseActivity;
import com.calnozo.mobile.bean.BaseBean;
import com.calnozo.mobile.constant.ParamUtil;
import com.calnozo.mobile.constant.SharedPreferenceHelper;
import com.calnozo.mobile.mvp.task.present.BingPhonePresentImpl;
import com.calnozo.mobile.mvp.task.view.BingPhoneView;
import com.calnozo.mobile.util.ToastUtil;
import com.calnozo.mobile.util.VerifyUtils;

import java.util.HashMap;
import java.util.Map;

public class BindPhoneActivity extends BaseActivity implements BingPhoneView {

    @BindView(R.id.send_verify_tv)
    TextView mSendVerifyTv;
    @BindView(R.id.mobile_et)
    EditText editText;

    @BindView(R.id.code_et)
    EditText mCodeEt;
    @BindView(R.id.title_tv_title)
    TextView title_tv_title;
    @BindView(R.id.bing_phone)
    TextView bing_phone;
    /**
     * Kept in a field so both onFinish and onDestroy can cancel it; null means no countdown is
     * running or it has already been cleared.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Created in initData with this activity as both context and view, so it must exist before any
     * click reaches OnClick.
     */
    BingPhonePresentImpl bingPhonePresent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initData() {
        title_tv_title.setVisibility(View.GONE);
        bingPhonePresent = new BingPhonePresentImpl(this, this);
        // The cast requires the layout to give bing_phone a shape drawable background, or this
        // throws ClassCastException; fill and 1 px stroke get the same color.
        GradientDrawable myGrad = (GradientDrawable) bing_phone.getBackground();
        myGrad.setColor(Color.parseColor("#0088FF"));
        myGrad.setStroke(1, Color.parseColor("#0088FF"));
    }

    /**
     * One handler serves three views and dispatches on the view id; the binding class calls it
     * through a debouncing listener.
     */
    @OnClick({R.id.send_verify_tv, R.id.title_layout_back, R.id.bing_phone})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.send_verify_tv:
                // Trimming makes input that is only spaces count as empty, so it is stopped by the
                // empty check.
                String phone = editText.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showTip("手机号不能为空");
                    return;
                }
                // Invalid input returns after a tip, so no request is made until both checks pass.
                if (!VerifyUtils.isPhoneNum(phone)) {
                    ToastUtil.showTip("手机号格式不正确");
                    return;
                }
                // The key spellings are sent as-is through ParamUtil.getParam, so renaming one
                // changes the request.
                Map map = new HashMap();
                map.put("telphone", phone);
                map.put("userId", SharedPreferenceHelper.getUerID(this));
                String param = ParamUtil.getParam(map);
                bingPhonePresent.getCode(param);
                break;

            case R.id.title_layout_back:
                BindPhoneActivity.this.finish();
                break;
            case R.id.bing_phone:
                // The phone is checked again because the user can edit it after asking for the
                // code; the code itself is only checked for being non-empty.
                String phone1 = editText.getText().toString().trim();
                if (TextUtils.isEmpty(phone1)) {
                    ToastUtil.showTip("手机号不能为空");
                    return;
                }
                if (!VerifyUtils.isPhoneNum(phone1)) {
                    ToastUtil.showTip("手机号格式不正确");
                    return;
                }
                String codes = mCodeEt.getText().toString().trim();
                if (TextUtils.isEmpty(codes)) {
                    ToastUtil.showTip("短信验证码为空");
                    return;
                }
                Map map1 = new HashMap();
                map1.put("telphone", phone1);
                map1.put("userId", SharedPreferenceHelper.getUerID(this));
                map1.put("code", codes);
                String param1 = ParamUtil.getParam(map1);
                // The bind result comes back through newDatas.
                bingPhonePresent.index(param1);

                break;
        }
    }

    /**
     * The progress and failure callbacks are empty, so a failed request leaves the screen
     * unchanged with no message.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showLoadFailMsg(Throwable e) {

    }

    @Override
    public void newDatas(BaseBean bean) {
        ToastUtil.showTip("绑定成功");
        finish();
    }

    @Override
    public void onSuccess(BaseBean bean) {
        ToastUtil.showTip("验证码已发送");
        startCountDown();
    }

    /**
     * Blocks further code requests for 60 s and relabels the button every second. For example, at
     * 42,500 ms left integer division gives 42, so the label reads 剩余42秒.
     */
    private void startCountDown() {
        mSendVerifyTv.setClickable(false);

        mCountDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String time = "剩余" + millisUntilFinished / 1000 + "秒";
                mSendVerifyTv.setText(time);
            }

            @Override
            public void onFinish() {
                mSendVerifyTv.setClickable(true);
                mSendVerifyTv.setText("获取验证码");

                // Nulling the field here lets onDestroy skip a timer that has already finished.
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                    mCountDownTimer = null;
                }
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick from touching the views of a destroyed activity while a
        // countdown is still running.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }
}
