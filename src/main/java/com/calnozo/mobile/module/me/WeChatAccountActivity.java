/*
 * Binds a WeChat account. It checks the entered name, then sends a WeChat SendAuth request that
 * carries the name as its state. It then waits for a WeChatBean on EventBus, shows a success tip
 * and closes after one second. The EventBus registration in initData is paired with unregistration
 * in onDestroy.
 */
package com.calnozo.mobile.module.me;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnozo.mobile.MyApplication;
import com.calnozo.mobile.R;
import com.calnozo.mobile.base.BaseActivity;
import com.calnozo.mobile.event.WeChatBean;
import com.calnozo.mobile.util.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WeChatAccountActivity extends BaseActivity {

    @BindView(R.id.title_tv_title)
    TextView mTitle;
    @BindView(R.id.real_name_et)
    EditText mName;

    private IWXAPI mWxApi;

    @Override
    protected void initData() {
        // Registration must happen before a WeChatBean is posted, or this screen will miss it.
        // onDestroy removes it again so the bus stops holding the activity.
        EventBus.getDefault().register(this);
        mWxApi = WXAPIFactory.createWXAPI(this, MyApplication.WX_BINGD_ID);
        mWxApi.registerApp(MyApplication.WX_BINGD_ID);
        mTitle.setText("微信绑定");
    }


    @OnClick({R.id.title_layout_back, R.id.submit_tv})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.title_layout_back:
                finish();
                break;
            case R.id.submit_tv:
                // The name is trimmed, so whitespace-only input counts as empty. The length check
                // then rejects a single character such as "A"; only the lower bound of 2 is
                // enforced here.
                String name = mName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showTip("请输入姓名");
                    return;
                }
                if (name.length() <= 1) {
                    ToastUtil.showTip("请输入2-5个汉字");
                    return;
                }

                // If mWxApi is null or the WeChat app is not installed, a tip is shown and no
                // request is sent.
                if (mWxApi != null && mWxApi.isWXAppInstalled()) {
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";//只能填snsapi_userinfo
                    req.state = name;//用于保持请求和回调的状态，授权请求后原样带回给第三方
                    // A true result from sendReq only means the request was handed off.
                    // setWeChatAccount(0) is recorded at that point, before any reply arrives.
                    boolean send = mWxApi.sendReq(req);
                    if (send) {
                        MyApplication.getInstance().setWeChatAccount(0);
                    }
                } else {
                    ToastUtil.showTip("用户未安装微信");
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeChatBean(WeChatBean bean) {
        ToastUtil.showTip("绑定微信成功");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_we_chat_account;
    }
}
