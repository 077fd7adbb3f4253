/*
 * Shows the user's invite code and a QR image of their share URL, and shares a saved picture
 * through QQ or WeChat. initData builds the QR bitmap, passes it to ScreenShoot.creatShareBitmap
 * and sets up both SDK clients; taps then go through OnClick to copy the code or start a share.
 * Both share paths read the same file, Constant.SHARE_PATH + "share.png". QQ results come back
 * through onActivityResult to MyUIListener. When the launching Intent carried a nonzero taskId, a
 * completed QQ share reports that task to the server, and a successful reply closes the screen.
 */
package com.calnozo.mobile.module.me;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnozo.mobile.MyApplication;
import com.calnozo.mobile.R;
import com.calnozo.mobile.base.BaseActivity;
import com.calnozo.mobile.bean.BaseBean;
import com.calnozo.mobile.constant.Constant;
import com.calnozo.mobile.constant.ParamUtil;
import com.calnozo.mobile.constant.SharedPreferenceHelper;
import com.calnozo.mobile.netdata.httpdata.HttpData;
import com.calnozo.mobile.util.LogUtil;
import com.calnozo.mobile.util.ScreenShoot;
import com.calnozo.mobile.util.ToastUtil;
import com.calnozo.mobile.util.Utils;
import com.calnozo.mobile.util.ZXingUtils;
import com.calnozo.mvplibrary.view.DensityUtil;
import com.tencent.connect.common.Constants;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;

public class InviteFriendsActivity extends BaseActivity {

    @BindView(R.id.title_tv_title)
    TextView mTitle;
    @BindView(R.id.code_tv)
    TextView mCodeNumber;
    private Tencent mTencent;
    private IWXAPI mWxApi;
    Bitmap codeBitmap;
    ScreenShoot screenShoot = new ScreenShoot();
    String imageUrl;
    /**
     * Static, so every instance shares it and MyUIListener reads it. It is set from the launching
     * Intent in initData and reset in onDestroy; 0 means there is no task to report after a share.
     */
    public static int taskId = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_friends;
    }

    @Override
    protected void initData() {
        // The QR code is square, 76 dp on each side once DensityUtil.dip2px converts it to pixels,
        // and encodes the user's share URL from the cached user bean.
        codeBitmap = ZXingUtils.createQRImage(MyApplication.userBean.getShareUrl(), DensityUtil.dip2px(this, 76), DensityUtil.dip2px(this, 76));
        screenShoot.creatShareBitmap(this,codeBitmap);
        mTitle.setText("邀请好友");
        mCodeNumber.setText(MyApplication.userBean.getInviteCode());
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        // The WeChat API is registered here, once per screen, before any shareWx call can send a
        // request through it.
        mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        mWxApi.registerApp("YOUR_WX_APP_ID");
        // If the extra is absent this yields 0, which disables the task report.
        taskId = getIntent().getIntExtra("taskId",0);
        if (taskId != 0){
            MyApplication.getInstance().setmIsMainPageShareQun(0);
        }
    }

    /**
     * Single dispatcher for all six bound views; the binding class routes every click here.
     */
    @OnClick({R.id.title_layout_back, R.id.copy, R.id.share_qq_layout, R.id.wx_share_layout, R.id.wx_share_layout2, R.id.wx_share_pyq_layout})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.title_layout_back:
                finish();
                break;
            case R.id.copy:
                // With an empty code, a tip is shown and the clipboard is left untouched.
                if (TextUtils.isEmpty(mCodeNumber.getText().toString())){
                    ToastUtil.showTip("暂无复制数据");
                    return;
                }
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("Label", mCodeNumber.getText().toString());
                clipboardManager.setPrimaryClip(mClipData);
                ToastUtil.showTip("复制成功");
                break;
            case R.id.share_qq_layout:
                // Each share branch goes on only when Utils.isFastClick() returns true, and
                // otherwise drops the tap.
                if (!Utils.isFastClick()){
                    return;
                }
                shareToQQ();
                break;
            case R.id.wx_share_layout:
            // Both WeChat chat buttons fall through to the same session share.
            case R.id.wx_share_layout2:
                if (!Utils.isFastClick()){
                    return;
                }
                shareWx(false);
                break;
            case R.id.wx_share_pyq_layout:
                if (!Utils.isFastClick()){
                    return;
                }
                shareWx(true);
                break;
        }
    }

    private void shareToQQ() {
        Bundle params = new Bundle();
        // image share of the locally saved share picture
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, Constant.SHARE_PATH + "share.png");
        params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, 6);
        // A fresh listener handles each share. Only this QQ path reaches MyUIListener; WeChat
        // results are not handled in this class.
        mTencent.shareToQQ(this, params, new MyUIListener());
    }

    private void shareWx(boolean isTime) {
        WXImageObject imgObj = new WXImageObject();
        imgObj.imagePath = Constant.SHARE_PATH + "share.png";
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as a transaction id, so that each request gets
        // its own id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // isTime true posts to the WeChat timeline, and false sends to a chat session.
        req.scene = isTime ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        mWxApi.sendReq(req);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is first passed to the Tencent SDK for any QQ request. handleResultData below
        // also runs, but only for REQUEST_API with one of the three share result codes.
        Tencent.onActivityResultData(requestCode, resultCode, data, new MyUIListener());
        if (requestCode == Constants.REQUEST_API && (resultCode == Constants.REQUEST_QQ_SHARE || resultCode == Constants.REQUEST_QZONE_SHARE ||
                resultCode == Constants.REQUEST_OLD_SHARE)) {
            Tencent.handleResultData(data, new MyUIListener());
        }
    }

    /**
     * Only onComplete can trigger the server report. Errors are logged by code, and a cancel shows
     * a tip.
     */
    class MyUIListener implements IUiListener {
        @Override
        public void onComplete(Object o) {
            //成功回调
            if (taskId != 0){
                getInvitationShare();
            }
        }
        @Override
        public void onError(UiError uiError) {
            //失败回调
            LogUtil.i(uiError.errorCode +"");
        }

        @Override
        public void onCancel() {
            //取消回调
            ToastUtil.showTip("分享取消");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resetting the static field keeps a later plain launch from reporting the previous task.
        taskId = 0;
    }

    /**
     * Sends the userId and taskId to the task-update endpoint. onCompleted and onError are empty,
     * so a failed report leaves the screen open with no message. Only onNext shows the success tip
     * and finishes the activity.
     */
    private void getInvitationShare(){
        Map<String, Object> param = new HashMap<>();
        param.put("userId", SharedPreferenceHelper.getUerID(this));
        param.put("taskId",taskId);
        HttpData.getInstance().getUpdateTask(ParamUtil.getParam(param), new Observer<BaseBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(BaseBean baseBean) {
                ToastUtil.showTip("分享成功");
                InviteFriendsActivity.this.finish();
            }
        });
    }
}
