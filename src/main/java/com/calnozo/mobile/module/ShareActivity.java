/*
 * Bottom-anchored share panel that sends either a generated image or a web link to a WeChat chat,
 * WeChat moments or QQ. initData encodes a QR code from the intent's ShareUrl, or from the user's
 * share URL, and has ScreenShoot build the share image from it. ImageUrl becomes non-empty only
 * when a FileNameEvent arrives; until then a grid tap just rebuilds the image. After a send,
 * redEnvelopeId decides what follows: for WeChat a flag on MyApplication, and for QQ a server call
 * through HttpData once the QQ listener reports completion. The EventBus registration made in
 * initData is undone in onDestroy.
 */
package com.calnozo.mobile.module;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calnozo.mobile.MyApplication;
import com.calnozo.mobile.R;
import com.calnozo.mobile.adapter.ShareRecyclerAdapter;
import com.calnozo.mobile.base.BaseActivity;
import com.calnozo.mobile.bean.BaseBean;
import com.calnozo.mobile.bean.ShareLayoutBean;
import com.calnozo.mobile.constant.Constant;
import com.calnozo.mobile.constant.ParamUtil;
import com.calnozo.mobile.constant.SharedPreferenceHelper;
import com.calnozo.mobile.event.FileNameEvent;
import com.calnozo.mobile.netdata.httpdata.HttpData;
import com.calnozo.mobile.util.BitmapUtil;
import com.calnozo.mobile.util.LogUtil;
import com.calnozo.mobile.util.ScreenShoot;
import com.calnozo.mobile.util.ToastUtil;
import com.calnozo.mobile.util.ZXingUtils;
import com.calnozo.mvplibrary.view.DensityUtil;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;

public class ShareActivity extends BaseActivity {
    private String title;
    private String doc;
    private String url;
    ScreenShoot screenShoot = new ScreenShoot();
    /**
     * The QR code drawn into the share image; it is replaced each time the image is regenerated.
     */
    Bitmap codeBitmap;
    /**
     * Optional QR content from the intent. When it is empty, the logged-in user's share URL is
     * encoded instead.
     */
    private String ShareUrl;
    /**
     * QQ对象
     */
    private Tencent mTencent;
    /**
     * 微信IWXAPI对象
     */
    private IWXAPI mWxApi;
    public static final int IMAGE_SIZE = 32768;
    /**
     * Filled from the "type" extra. Null means a plain share with no follow-up. "type" and
     * "friend" select specific follow-ups, and any other value is sent to the server as the red
     * envelope id.
     */
    private String redEnvelopeId;
    /**
     * Only tested for emptiness, as a sign that the share image is ready. The senders read the
     * fixed file Constant.SHARE_PATH + "share.png" instead.
     */
    private String ImageUrl;

    @Override
    protected void initData() {
        // Registered before the share image is generated so the FileNameEvent that fills ImageUrl
        // can reach onFileNameEvent.
        EventBus.getDefault().register(this);
        redEnvelopeId = getIntent().getStringExtra("type");
        ShareUrl = getIntent().getStringExtra("ShareUrl");
        title = getIntent().getStringExtra("title");
        doc = getIntent().getStringExtra("doc");
        url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(ShareUrl)) {
            // With no ShareUrl in the intent, the user's own share URL is encoded in a square QR
            // code of 76 dp, converted to pixels for this screen.
            codeBitmap = ZXingUtils.createQRImage(MyApplication.userBean.getShareUrl(), DensityUtil.dip2px(this, 76), DensityUtil.dip2px(this, 76));
        } else {
            codeBitmap = ZXingUtils.createQRImage(ShareUrl, DensityUtil.dip2px(this, 76), DensityUtil.dip2px(this, 76));

        }
        // Starts building the share image from the QR code. Nothing here waits for it, so
        // readiness is tracked through ImageUrl.
        screenShoot.creatShareBitmap(this, codeBitmap);
        // Full width, content height, a transparent background, no decor padding and bottom
        // gravity together show this activity as a panel along the bottom edge of the screen.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        //QQ、微信
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        mWxApi.registerApp("YOUR_WX_APP_ID");

        RecyclerView rv = findViewById(R.id.content_rv);
        // Four columns for the four entries loaded below, so they fill a single row.
        rv.setLayoutManager(new GridLayoutManager(this, 4));
        ShareRecyclerAdapter shareRecyclerAdapter = new ShareRecyclerAdapter(ShareActivity.this);
        rv.setAdapter(shareRecyclerAdapter);
        shareRecyclerAdapter.setOnItemClickListener(new ShareRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The shares read an image file, so without storage write permission nothing is
                // sent. The user is only told to grant it in settings; no permission request is
                // made.
                if (ContextCompat.checkSelfPermission(ShareActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(ShareActivity.this, "请在应用管理中打开“读写存储”访问权限！", Toast.LENGTH_LONG).show();
                } else {
                    // An empty ImageUrl means no FileNameEvent has arrived yet. This tap only
                    // rebuilds the QR code and share image, and the user must tap again to
                    // actually share.
                    if (TextUtils.isEmpty(ImageUrl)) {
                        // 分享图片尚未生成，重新生成
                        if (TextUtils.isEmpty(ShareUrl)) {
                            codeBitmap = ZXingUtils.createQRImage(MyApplication.userBean.getShareUrl(), DensityUtil.dip2px(ShareActivity.this, 76), DensityUtil.dip2px(ShareActivity.this, 76));
                        } else {
                            codeBitmap = ZXingUtils.createQRImage(ShareUrl, DensityUtil.dip2px(ShareActivity.this, 76), DensityUtil.dip2px(ShareActivity.this, 76));
                        }
                        screenShoot.creatShareBitmap(ShareActivity.this, codeBitmap);
                    } else {
                        LogUtil.i(url + "11");
                        // Positions follow the list order below: 0 and 1 both go to a WeChat chat,
                        // 2 to moments and 3 to QQ. With no url the image file is shared;
                        // otherwise a link is sent. For example, position 2 with url set calls
                        // shareWxTitle(true).
                        if (position == 0 || position == 1) {
                            if (TextUtils.isEmpty(url)) {
                                shareWx(false);
                            } else {
                                shareWxTitle(false);
                            }
                        } else if (position == 2) {
                            if (TextUtils.isEmpty(url)) {
                                shareWx(true);
                            } else {
                                shareWxTitle(true);
                            }
                        } else if (position == 3) {
                            if (TextUtils.isEmpty(url)) {
                                shareToQQ(0);
                            } else {
                                shareToQQ(1);
                            }
                        }
                    }
                }
            }
        });
        List<ShareLayoutBean> list = new ArrayList<>();
        list.add(new ShareLayoutBean("微信", R.mipmap.white_wx));
        list.add(new ShareLayoutBean("微信群", R.mipmap.white_wxqun));
        list.add(new ShareLayoutBean("朋友圈", R.mipmap.white_pyq));
        list.add(new ShareLayoutBean("QQ", R.mipmap.white_qq));
        // This order fixes the positions tested in onItemClick, so reordering or inserting entries
        // means changing those branches too.
        shareRecyclerAdapter.loadData(list);

        findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareActivity.this.finish();
            }
        });
    }

    /**
     * 分享到微信
     */
    private void shareWx(boolean toTimeline) {
        WXImageObject imageObject = new WXImageObject();
        // Reads the image file at this fixed path rather than ImageUrl, so the file must already
        // exist there.
        imageObject.imagePath = Constant.SHARE_PATH + "share.png";
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction tag, distinct for
        // taps made at different milliseconds.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = toTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // The flag below is set as soon as sendReq returns true. It does not wait for any result
        // of the share itself.
        boolean sent = mWxApi.sendReq(req);
        if (sent) {
            if (redEnvelopeId != null) {
                // For image shares, any non-null redEnvelopeId sets flag 2. shareWxTitle instead
                // picks 1, 0 or 2 according to the value.
                MyApplication.getInstance().setmIsMainPageShareQun(2);
            }
        }
    }

    private void shareWxTitle(boolean toTimeline) {
        //1.初始化一个WXWebpageObject对象
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        //2.初始化一个WXMediaMessage对象，填写标题、描述
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = doc;
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.app_logo);
        // The app logo, reduced by BitmapUtil.getImageThumbnail, serves as the link's preview
        // thumbnail.
        msg.setThumbImage(BitmapUtil.getImageThumbnail(thumb));
        //3.构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = toTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        //4.调用api接口，发送数据到微信
        boolean sent = mWxApi.sendReq(req);
        if (sent) {
            if (redEnvelopeId != null) {
                if (redEnvelopeId.equals("type")) {//抽红包
                    MyApplication.getInstance().setmIsMainPageShareQun(1);
                } else if (redEnvelopeId.equals("friend")) {//邀请好友
                    MyApplication.getInstance().setmIsMainPageShareQun(0);
                } else {//红包详情（分享获取提现次数）
                    MyApplication.getInstance().setmIsMainPageShareQun(2);
                }
            }

        }
    }

    //分享到QQ
    private void shareToQQ(int status) {
        final Bundle params = new Bundle();
        // A status of 1 sends a link share with title, summary and url. Any other value shares the
        // local image file at the same fixed path the WeChat image share uses.
        if (status == 1) {
            params.putString(QQShare.SHARE_TO_QQ_TITLE, title);// 标题
            params.putString(QQShare.SHARE_TO_QQ_SUMMARY, doc);// 摘要
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);// 链接
            mTencent.shareToQQ(this, params, new MyUIListener());
        } else {
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, Constant.SHARE_PATH + "share.png");
            params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, 6);
            mTencent.shareToQQ(this, params, new MyUIListener());
        }
    }

    /**
     * 自定义监听器实现IUiListener接口后，需要实现的3个方法
     * onComplete 完成 onError 错误 onCancel 取消
     */
    class MyUIListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            // Runs when QQ reports success. The server call is chosen by redEnvelopeId with the
            // same three-way split as shareWxTitle, and a plain share just shows a success toast.
            if (redEnvelopeId != null) {
                if (redEnvelopeId.equals("type")) {//抽红包
                    getAddDrawTimes();
                } else if (redEnvelopeId.equals("friend")) {//邀请好友
                    getInvitationShare();
                } else {//红包详情（分享获取提现次数）
                    getRedDrawAdd();
                }
            } else {
                ToastUtil.showTip("分享成功");
            }
        }

        @Override
        public void onError(UiError uiError) {
            // Errors are only logged by code, so the user sees no message.
            LogUtil.i(uiError.errorCode + "");
        }

        @Override
        public void onCancel() {
            ToastUtil.showTip("分享取消");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QQ delivers its share result as an activity result. Passing it to the SDK here is what
        // lets a MyUIListener receive onComplete, onError or onCancel.
        Tencent.onActivityResultData(requestCode, resultCode, data, new MyUIListener());
        // For share request codes, the result data is also handed to handleResultData with a
        // further listener.
        if (requestCode == com.tencent.connect.common.Constants.REQUEST_API) {
            if (resultCode == com.tencent.connect.common.Constants.REQUEST_QQ_SHARE
                    || resultCode == com.tencent.connect.common.Constants.REQUEST_QZONE_SHARE
                    || resultCode == com.tencent.connect.common.Constants.REQUEST_OLD_SHARE) {
                Tencent.handleResultData(data, new MyUIListener());
            }
        }
    }

    //分享获取的红包金币（好友群分享）
    private void getRedDrawAdd() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", SharedPreferenceHelper.getUerID(this));
        // Sends type 2 plus the red envelope id. The response body is never read: any onNext shows
        // success, and an error shows its message.
        paramsMap.put("type", 2);
        paramsMap.put("redEnvelopeId", redEnvelopeId);
        HttpData.getInstance().getRedDrawAdd(ParamUtil.getParam(paramsMap), new Observer<BaseBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showTip(e.getMessage());
            }

            @Override
            public void onNext(BaseBean baseBean) {
                ToastUtil.showTip("分享成功");
            }
        });

    }

    //邀请好友分享
    private void getInvitationShare() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", SharedPreferenceHelper.getUerID(this));
        HttpData.getInstance().getInvitationShare(ParamUtil.getParam(paramsMap), new Observer<BaseBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showTip(e.getMessage());
            }

            @Override
            public void onNext(BaseBean baseBean) {
                ToastUtil.showTip("分享成功");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData, so the bus drops its reference to this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    //抽红包分享获取次数
    private void getAddDrawTimes() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", SharedPreferenceHelper.getUerID(this));
        // Sends type 2 with the user id only. As in the other calls, onNext always reports
        // success, and onCompleted does nothing.
        paramsMap.put("type", 2);
        HttpData.getInstance().getAddDrawTimes(ParamUtil.getParam(paramsMap), new Observer<BaseBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showTip(e.getMessage());
            }

            @Override
            public void onNext(BaseBean baseBean) {
                ToastUtil.showTip("分享成功");
            }
        });
    }

    /**
     * Runs on the main thread. Setting ImageUrl here is what lets the next grid tap share instead
     * of regenerating the image.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileNameEvent(FileNameEvent event) {
        LogUtil.d("==--", event.getName() + "123");
        ImageUrl = event.getName();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share;
    }
}
