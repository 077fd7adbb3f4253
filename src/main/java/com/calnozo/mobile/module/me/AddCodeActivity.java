/*
 * Sends the typed invite code with the user's id to the server through AddCodePresentImpl and
 * reports the result: a success toast and close, or the error's message. The presenter calls back
 * into this activity's BaseView methods, which also show and hide the loading dialog around the
 * request.
 */
package com.calnozo.mobile.module.me;

import android.widget.EditText;
import android.widget.TextView;

import com.calnozo.mobile.R;
import com.calnozo.mobile.base.BaseActivity;
import com.calnozo.mobile.base.BaseView;
import com.calnozo.mobile.bean.BaseBean;
import com.calnozo.mobile.constant.ParamUtil;
import com.calnozo.mobile.constant.SharedPreferenceHelper;
import com.calnozo.mobile.mvp.me.present.AddCodePresentImpl;
import com.calnozo.mobile.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Enters the invite code of the friend who brought the user; the server accepts one code once.
 */
public class AddCodeActivity extends BaseActivity implements BaseView<BaseBean> {

    private EditText mCodeEt;
    private AddCodePresentImpl addCodePresent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_code;
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.title_tv_title)).setText("填写邀请码");
        findViewById(R.id.title_layout_back).setOnClickListener(v -> finish());
        mCodeEt = findViewById(R.id.add_code_et);
        addCodePresent = new AddCodePresentImpl(this, this);
        findViewById(R.id.add_code_submit_tv).setOnClickListener(v -> {
            Map<String, Object> param = new HashMap<>();
            param.put("userId", SharedPreferenceHelper.getUerID(this));
            // The code is trimmed but not checked locally, so an empty code is still sent and left
            // to the server to judge.
            param.put("inviteCode", mCodeEt.getText().toString().trim());
            addCodePresent.index(ParamUtil.getParam(param));
        });
    }

    @Override
    public void newDatas(BaseBean data) {
        ToastUtil.showTip("邀请码填写成功");
        // The screen closes only on success, so a refused code can be corrected and sent again.
        finish();
    }

    @Override
    public void showLoadFailMsg(Throwable throwable) {
        // The message comes straight from the failure, such as the server's refusal text.
        ToastUtil.showTip(throwable.getMessage());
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
