/*
 * Runs the settings screen. initData shows the title, version text and current cache size, and
 * reveals the user-agreement row only for channel "2010". Clicks open bundled HTML pages in
 * CommonWebViewActivity, close the screen, or clear the cache on a background thread. That thread
 * sends DONE to a static Handler, which reaches the activity through a weak reference. If the
 * activity is still reachable, the handler resets the size label, shows a tip and dismisses the
 * loading dialog.
 */
package com.calnozo.mobile.module.me;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnozo.mobile.R;
import com.calnozo.mobile.base.BaseActivity;
import com.calnozo.mobile.constant.ChatApi;
import com.calnozo.mobile.util.MyDataCleanManager;
import com.calnozo.mobile.util.ToastUtil;

import java.lang.ref.WeakReference;

public class SettingActivity extends BaseActivity {

    /**
     * Built as a field initializer while the activity is constructed on the main thread. The
     * no-argument Handler therefore uses the main looper, so clearDone runs on the UI thread.
     */
    private MyHandler mHandler = new MyHandler(this);
    private final int DONE = 1;
    @BindView(R.id.title_tv_title)
    TextView mTitle;
    @BindView(R.id.check_tv)
    TextView mCheckTv;
    @BindView(R.id.cache_number_tv)
    TextView mCacheNumberTv;
    @BindView(R.id.private_agree_tv2)
    RelativeLayout relativeLayout;

    @Override
    protected void initData() {
        mTitle.setText("设置");
        String versionName="1.1.0";
        if (!TextUtils.isEmpty(versionName)) {
            mCheckTv.setText(versionName);
        }
        // A failed size lookup is only logged. The size label then keeps whatever text and
        // visibility the layout gave it.
        try {
            String cacheSize = MyDataCleanManager.getTotalCacheSize(getApplicationContext());
            mCacheNumberTv.setText(cacheSize);
            mCacheNumberTv.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // equals is called on ChatApi.channelid, so that value must be non-null here.
        if (ChatApi.channelid.equals("2010"))
        {
            relativeLayout.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.clear_cache_tv, R.id.title_layout_back, R.id.private_agree_tv,R.id.check_rl,R.id.private_agree_tv2})
    void OnClick(View view) {
        // One intent is built up front, but only the two agreement branches start it; the other
        // branches leave it unused.
        Intent intent = new Intent(getApplicationContext(), CommonWebViewActivity.class);
        switch (view.getId()) {
            case R.id.clear_cache_tv:
                clearAppCache();
                break;
            case R.id.private_agree_tv:
                // Every channel except "4010" and "4001" gets agree_private2.html. Those two
                // channels get agree_private.html, and both cases use the same title.
                if (!ChatApi.channelid.equals("4010")&&!ChatApi.channelid.equals("4001")) {
                    intent.putExtra("url", "file:///android_asset/agree_private2.html");
                    intent.putExtra("title", "隐私政策");
                }
                else {
                    intent.putExtra("url", "file:///android_asset/agree_private.html");
                    intent.putExtra("title", "隐私政策");
                }
                startActivity(intent);
                break;
            case R.id.private_agree_tv2:
                intent.putExtra("url", "file:///android_asset/user_agreement.html");
                intent.putExtra("title", "用户协议");
                startActivity(intent);
                break;

            case R.id.title_layout_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 清除应用缓存数据
     */
    public void clearAppCache() {
        // Cache deletion runs off the main thread, and the label update goes through mHandler
        // because views must be touched on their owning thread. If clearing throws, only the stack
        // trace is printed and no DONE message is sent.
        new Thread() {
            public void run() {
                try {
                    MyDataCleanManager.clearAllCache(getApplicationContext());
                    mHandler.sendEmptyMessage(DONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }.start();
    }

    private void clearDone() {
        // Shows a fixed zero size instead of measuring the cache again after clearing.
        mCacheNumberTv.setText("0.0Byte");
        ToastUtil.showTip("清理完成");
    }

    private static class MyHandler extends Handler {

        /**
         * The weak reference lets the activity be collected while a message is still queued. Once
         * the reference is cleared, handleMessage does nothing.
         */
        private WeakReference<SettingActivity> mSettingActivityWeakReference;

        MyHandler(SettingActivity settingActivity) {
            mSettingActivityWeakReference = new WeakReference<>(settingActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            // msg.what is not checked, so any message sent to this handler triggers clearDone and
            // the dialog dismissal.
            super.handleMessage(msg);
            SettingActivity settingActivity = mSettingActivityWeakReference.get();
            if (settingActivity != null) {
                settingActivity.clearDone();
                settingActivity.dismissLoadingDialog();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

}
