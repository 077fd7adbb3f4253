/*
 * Receives WeChat SDK callbacks after a login or share request and finishes the matching work with
 * the app's server. onCreate shows a loading dialog, registers with EventBus and hands the
 * launching intent to IWXAPI.handleIntent, which calls back onReq or onResp. For a successful auth
 * response, onResp starts a chain: getAccessToken trades the code for a token and openid, fetches
 * the WeChat profile, then getBingWx sends it to the server. For a successful share, onResp picks
 * one of three reward requests from a flag on MyApplication. Many paths end in finish(), and
 * onDestroy then dismisses the dialog and unregisters from EventBus.
 */
package com.calnozo.mobile.wxapi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.calnozo.mobile.MyApplication;
import com.calnozo.mobile.bean.BaseBean;
import com.calnozo.mobile.bean.WeChatInfo;
import com.calnozo.mobile.constant.ParamUtil;
import com.calnozo.mobile.constant.SharedPreferenceHelper;
import com.calnozo.mobile.event.ExceptionEvent;
import com.calnozo.mobile.event.WeChatBean;
import com.calnozo.mobile.module.me.InviteFriendsActivity;
import com.calnozo.mobile.module.task.RedDetailActivity;
import com.calnozo.mobile.netdata.httpdata.HttpData;
import com.calnozo.mobile.util.DialogUtil;
import com.calnozo.mobile.util.LogUtil;
import com.calnozo.mobile.util.ToastUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;
    /**
     * Kept as a field because the nested userinfo callback reads its state after two asynchronous
     * requests. It is assigned only in the successful auth branch of onResp.
     */
    SendAuth.Resp resps;
    private Dialog mDialogLoading;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Created first so that onDestroy has a dialog to dismiss.
        mDialogLoading= DialogUtil.showLoadingDialog(this);
        // Paired with the unregister call in onDestroy; it lets onNetworkEvent receive
        // ExceptionEvent posts while this activity is alive.
        EventBus.getDefault().register(this);
        api = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        LogUtil.i("微信");
        // Parses the SDK data in the launching intent and reports it through onReq or onResp on
        // this handler.
        api.handleIntent(getIntent(), this);
        LogUtil.i("wxonCreate: ");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDialogLoading.dismiss();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Intents returned from activities started here are also passed to the SDK for parsing.
        api.handleIntent(data, this);
        LogUtil.i("wxonActivityResult: ");
    }

    //新意图交给微信处理前必须先setIntent
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
        // Closes the activity after the new intent is handled, whatever the response was.
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Incoming requests from WeChat are only logged; nothing else acts on them.
        LogUtil.i("baseReq:" + JSON.toJSONString(baseReq));
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // 只记录错误码和类型，避免把授权码写进日志
        LogUtil.i("baseResp:errCode=" + baseResp.errCode + ",type=" + baseResp.getType());
        // Dispatches on the error code first and then on the response type; denied and unknown
        // codes just close the activity.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                    // The cast is valid because the type check above confirmed an auth response.
                    resps = (SendAuth.Resp) baseResp;
                    if (!TextUtils.isEmpty(resps.code)) {
                        getAccessToken(resps.code);
                    }
                } else if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                    LogUtil.i("微信分享成功");
                    // The flag selects the reward: 0 calls getInvitationShare, 1 calls
                    // getAddDrawTimes, 2 calls getRedDrawAdd, and any other value sends no
                    // request.
                    if (MyApplication.getInstance().getmIsMainPageShareQun() == 0) {
                        getInvitationShare();
                    } else if (MyApplication.getInstance().getmIsMainPageShareQun() == 1) {
                        getAddDrawTimes();
                    } else if (MyApplication.getInstance().getmIsMainPageShareQun() == 2) {
                        getRedDrawAdd();
                    }
                    // Reset to 0 so a later share gets the invitation reward unless a caller sets
                    // the flag again first.
                    MyApplication.getInstance().setmIsMainPageShareQun(0);
                    // The reward request is still running when the activity finishes; its
                    // callbacks only show toasts through ToastUtil.
                    finish();
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                    finish();
                } else if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                    ToastUtil.showTip("取消分享");
                    finish();
                }
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                finish();
                break;
             default:
                 finish();

        }
    }

    /**
     * 邀请好友奖
     */
    private void getInvitationShare() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", SharedPreferenceHelper.getUerID(WXEntryActivity.this));
        // Read from a static field, so it holds whatever value InviteFriendsActivity stored there
        // last.
        paramsMap.put("taskId", InviteFriendsActivity.taskId);
        HttpData.getInstance().getUpdateTask(ParamUtil.getParam(paramsMap), new Observer<BaseBean>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Failures show the exception message directly as a toast.
                ToastUtil.showTip(e.getMessage());
            }

            @Override
            public void onNext(BaseBean baseBean) {
                ToastUtil.showTip("分享成功");

            }

        });
    }
    /**
     * 分享获取抽奖机会
     */
    private void getRedDrawAdd() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId",SharedPreferenceHelper.getUerID(WXEntryActivity.this));
        paramsMap.put("type", 2);
        // Also a static field, taken from RedDetailActivity when this response arrives.
        paramsMap.put("redEnvelopeId", RedDetailActivity.redEnvelopeId);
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

    /**
     * 分享次数
     */
    private void getAddDrawTimes() {
        Map<String,Object > paramsMap = new HashMap<>();
        paramsMap.put("userId",SharedPreferenceHelper.getUerID(WXEntryActivity.this));
        paramsMap.put("type", 2);//分享类型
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
     * 获取personal
     */
    private void getAccessToken(String code) {
        // Picks which credential pair signs the code exchange: one pair when getWeChatAccount
        // returns -1, otherwise the WX_BINGD_ID and APP__BINGD_SERECET pair.
        String url = "";
        if (MyApplication.getInstance().getWeChatAccount()==-1){//未绑定微信
            url="https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID&secret="
                    +"YOUR_WECHAT_APP_SECRET"+"&code="+code+"&grant_type=authorization_code";
        }else {//已绑定
            url="https://api.weixin.qq.com/sns/oauth2/access_token?appid="+MyApplication.WX_BINGD_ID+"&secret="
                    +MyApplication.APP__BINGD_SERECET+"&code="+code+"&grant_type=authorization_code";
        }
        // First request: exchanges the authorization code for an access token and openid.
        OkHttpUtils.get(url, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(final String response) {
                String openId=null;
                String accessToken=null;
                // A missing key makes getString return null rather than throw; only a malformed
                // body reaches the catch, which closes the activity.
                try {
                    JSONObject jsonObject = JSON.parseObject(response);
                    accessToken = jsonObject.getString("access_token");
                    openId = jsonObject.getString("openid");
                    // 响应中含access_token，只记录openid
                    Log.i("TAG获取个人信息", "" + openId);
                } catch (JSONException e) {
                    e.printStackTrace();
                    finish();
                    return;
                }
                // A final copy is needed so the anonymous callback below can capture the openid.
                final String finalOpenId = openId;
                // Second request: fetches the user profile with the token and openid, parsed into
                // WeChatInfo.
                OkHttpUtils.get("https://api.weixin.qq.com/sns/userinfo?access_token="+accessToken+"&openid="+openId, new OkHttpUtils.ResultCallback<WeChatInfo>() {
                    @Override
                    public void onSuccess(WeChatInfo response) {
                        LogUtil.d("==--","YOUR_WECHAT_APP_IDasdsad"+MyApplication.WX_BINGD_ID);
                        // The auth response's state string is passed as the name argument, so the
                        // server receives it under the name key.
                        getBingWx(response.getHeadimgurl(),resps.state,response.getNickname(),finalOpenId);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        // A failed profile fetch closes the activity with no message.
                        finish();
                    }
                });
            }

            @Override
            public void onFailure(Exception e) {
                // Any failure of the token exchange shows a login-failed toast and closes the
                // activity.
                Toast.makeText(WXEntryActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    /**
     * 微信绑定
     */
    private void getBingWx(String headimgurl,final  String name, String nickName, String openid){
        // Builds the bind request: userId comes from shared preferences, and the rest comes from
        // the WeChat profile and the auth state.
        Map<String, Object> map=new HashMap<>();
        map.put("userId",SharedPreferenceHelper.getUerID(this));
        map.put("avatar",headimgurl);
        map.put("name",name);
        map.put("nickName",nickName);
        map.put("openid",openid);
        HttpData.getInstance().getBingWx(ParamUtil.getParam(map), new Observer<BaseBean>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showTip("绑定失败");
                finish();
            }

            @Override
            public void onNext(BaseBean baseBean) {
                ToastUtil.showTip("绑定成功");
                // Posts WeChatBean(true) before finishing so EventBus subscribers can react to the
                // new binding.
                EventBus.getDefault().post(new WeChatBean(true));
              finish();
            }
        });
    }

    /**
     * MAIN thread mode makes the toast and finish() run on the UI thread, even when the event is
     * posted from a network thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkEvent(ExceptionEvent event) {
        ToastUtil.showTip(event.getMessage());
        finish();
    }


}
