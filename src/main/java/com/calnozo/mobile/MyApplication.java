package com.calnozo.mobile;

import android.app.Application;

import com.calnozo.mobile.bean.ActivateBean;
import com.calnozo.mobile.constant.TTAdManagerHolder;
import com.qq.e.comm.managers.GDTAdSdk;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * The application: holds the logged-in user and the values screens hand to WXEntryActivity, and
 * sets up what the screens need before the first one starts.
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    /** The user that SplashActivity logged in. */
    public static ActivateBean userBean;
    public static String mQQNumber;
    /** WeChat app id and secret for binding, from the Service tab's task data. */
    public static String WX_BINGD_ID;
    public static String APP__BINGD_SERECET;

    /** Which reward a WeChat share earns: 0 invite, 1 draw times, 2 red envelope. */
    private int mIsMainPageShareQun;
    /** -1 until WeChatAccountActivity starts a binding. */
    private int weChatAccount = -1;

    static {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The two ad SDKs (Pangle and Tencent's), before any screen loads an ad.
        TTAdManagerHolder.init(this);
        GDTAdSdk.init(this, "YOUR_GDT_APP_ID");
    }

    public int getmIsMainPageShareQun() {
        return mIsMainPageShareQun;
    }

    public void setmIsMainPageShareQun(int mIsMainPageShareQun) {
        this.mIsMainPageShareQun = mIsMainPageShareQun;
    }

    public int getWeChatAccount() {
        return weChatAccount;
    }

    public void setWeChatAccount(int weChatAccount) {
        this.weChatAccount = weChatAccount;
    }
}
