/*
 * Launch screen that registers the device with the server and then chooses between the agreement
 * dialog, a splash ad and going straight to MainActivity. initData builds the presenter and a
 * splash helper, reads the device id, and calls login last. login sends the brand, device id,
 * model and OS version, plus the clipboard text as an invite code when it has 8 to 15 characters.
 * The BaseView callback newDatas receives the user and branches on the saved dialog flag, the
 * channel id and the step switch. getAdvertising then asks the server which ad platform to use;
 * platform 0 or a failed request leads to MainActivity.
 */
package com.calnozo.mobile.module;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.calnozo.mobile.MyApplication;
import com.calnozo.mobile.R;
import com.calnozo.mobile.base.BaseActivity;
import com.calnozo.mobile.base.BaseView;
import com.calnozo.mobile.bean.ActivateBean;
import com.calnozo.mobile.bean.AdvertisingBean;
import com.calnozo.mobile.constant.ChatApi;
import com.calnozo.mobile.constant.ParamUtil;
import com.calnozo.mobile.constant.SharedPreferenceHelper;
import com.calnozo.mobile.module.me.CommonWebViewActivity;
import com.calnozo.mobile.mvp.home.present.SplashPresentImpl;
import com.calnozo.mobile.netdata.httpdata.HttpData;
import com.calnozo.mobile.pangolin.PangolinSplash;
import com.calnozo.mobile.qqunion.QQSplash;
import com.calnozo.mobile.util.ClipBoardUtil;
import com.calnozo.mobile.util.RomUtils;
import com.calnozo.mobile.util.SystemUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;

/**
 * Acts as its own BaseView so the login result arrives in newDatas; showProgress, hideProgress and
 * showLoadFailMsg are empty, so this screen shows no progress or error for that call.
 */
public class SplashActivity extends BaseActivity implements BaseView<ActivateBean> {
    SplashPresentImpl splashPresent;

    /**
     * Device id from SystemUtil.getOnlyOneId, read in initData before login puts it in the
     * request.
     */
    private String deviceNumber;
    @BindView(R.id.tautology)
    Button tautology;
    private ObjectAnimator animator;
    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;
    /**
     * Built in initData so it already exists when getAdvertising calls its starte method for ad
     * platform 2.
     */
    QQSplash qqSplash;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initData() {
        splashPresent = new SplashPresentImpl(this, this);

        deviceNumber = SystemUtil.getOnlyOneId(getApplicationContext());

        qqSplash = new QQSplash(this, mSplashContainer);

        // Must run last, because it reads deviceNumber and splashPresent, which are set above.
        login();
    }


    private void login() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("brand", RomUtils.getRomInfo().getName());
        maps.put("deviceNumber", deviceNumber);
        // Clipboard text counts as an invite code only if its length is from 8 to 15 inclusive;
        // for example, a 10-character text is sent, while a 7- or 16-character text leaves the
        // inviteCode key out of the map.
        if (ClipBoardUtil.paste().length() >= 8 && ClipBoardUtil.paste().length() <= 15) {
            maps.put("inviteCode", ClipBoardUtil.paste());
        }
        maps.put("phoneModel", SystemUtil.getSystemModel());
        maps.put("phoneType", "Android");
        maps.put("systemVersion", Build.VERSION.RELEASE);
        splashPresent.login(ParamUtil.getParam(maps));
    }

    /**
     * Builds a full-screen dialog that can't be cancelled. It comes from set_gold_alert_item2, and
     * two 《》 titles in its text become red links with no underline. Declining closes the splash;
     * accepting saves the dialog flag and opens MainActivity 3 s later.
     */
    private void showCompanyInviteDialog() {//用户协议与隐私政策dialog
        final Dialog invitefriend = new Dialog(mActivity, R.style.HelpDialog);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.set_gold_alert_item2, null);
        invitefriend.setContentView(layout);


        TextView content_tv = (TextView) invitefriend.findViewById(R.id.content_tv);

        // Both span ranges come from the layout's own text: the first 《 through the first 》, and
        // the last 《 through the last 》, with +1 making the closing bracket part of the span. For
        // the text "a《X》b《Y》", the first range is [1,4) and the second is [5,8). With only one
        // pair in the text, both spans cover the same range.
        SpannableString spannableString = new SpannableString(content_tv.getText().toString());
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), content_tv.getText().toString().indexOf("《"), content_tv.getText().toString().indexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getApplicationContext(), CommonWebViewActivity.class);
                intent.putExtra("url", "file:///android_asset/user_agreement.html");
                intent.putExtra("title", "用户协议");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Not calling super drops both the underline and the default link color, so the
                // red comes only from the ForegroundColorSpan.
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(clickableSpan, content_tv.getText().toString().indexOf("《"), content_tv.getText().toString().indexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(Color.RED), content_tv.getText().toString().lastIndexOf("《"), content_tv.getText().toString().lastIndexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getApplicationContext(), CommonWebViewActivity.class);
                // Channel 4010 opens a different privacy asset from every other channel; the title
                // is the same in both branches.
                if (ChatApi.channelid.equals("4010")) {
                    intent.putExtra("url", "file:///android_asset/agree_private.html");
                    intent.putExtra("title", "隐私政策");
                } else {
                    intent.putExtra("url", "file:///android_asset/agree_private2.html");
                    intent.putExtra("title", "隐私政策");
                }
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(clickableSpan2, content_tv.getText().toString().lastIndexOf("《"), content_tv.getText().toString().lastIndexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight stops a tap from painting a colored background.
        // LinkMovementMethod, set below, is what makes the ClickableSpans respond to taps.
        content_tv.setHighlightColor(getResources().getColor(R.color.transparency));
        content_tv.setText(spannableString);
        content_tv.setMovementMethod(LinkMovementMethod.getInstance());

        TextView content_tv1 = (TextView) invitefriend.findViewById(R.id.content_tv1);
        // content_tv1 is made visible only for channel 4010; otherwise it keeps the visibility the
        // layout gives it.
        if (ChatApi.channelid.equals("4010")) {
            content_tv1.setVisibility(View.VISIBLE);
        }

        invitefriend.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining leaves the dialog flag at 0, so the next launch reaches the same
                // branch in newDatas and can show the dialog again.
                finish();
                invitefriend.dismiss();
            }
        });
        invitefriend.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once the flag is 1, newDatas skips the channel check on later launches.
                // MainActivity opens 3000 ms later through the decor view, after the dialog is
                // dismissed below.
                SharedPreferenceHelper.saveDialog(SplashActivity.this, 1);

                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(getApplicationContext(), MainActivity.class));
                        finish();
                    }
                }, 3000);

                invitefriend.dismiss();
            }
        });
        // The dialog window is stretched to the whole screen with a transparent background, and
        // Back and outside taps are blocked, so only the two buttons close it.
        Window dialogWindow = invitefriend.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        invitefriend.setCancelable(false);
        invitefriend.setCanceledOnTouchOutside(false);
        invitefriend.show();
    }

    @Override
    public void newDatas(ActivateBean userBean) {
        MyApplication.userBean = userBean;
        SharedPreferenceHelper.saveUserID(this, userBean.getUserId() + "");

        if (SharedPreferenceHelper.getDialog() == 0) {
            if (ChatApi.channelid.equals("4005") || ChatApi.channelid.equals("4006") || ChatApi.channelid.equals("4007") || ChatApi.channelid.equals("4013") || ChatApi.channelid.equals("4010")) {
                if (userBean.getStepSwitch() == 0) {
                    showCompanyInviteDialog();
                } else {
                    getAdvertising("" + userBean.getUserId());
                }
            } else {
                if (userBean.getStepSwitch() == 0) {
                    getWindow().getDecorView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            goToMainActivity();
                        }
                    }, 1000);
                } else {
                    getAdvertising("" + userBean.getUserId());
                }
            }
        } else {
            if (userBean.getStepSwitch() == 0) {
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        goToMainActivity();
                    }
                }, 1000);
            } else {
                getAdvertising("" + userBean.getUserId());
            }
        }
    }

    /**
     * Asks for ad place 1 for this user. Platform 0 opens MainActivity after 1 s, platform 1
     * builds a new splash object in mSplashContainer, and platform 2 starts the one made in
     * initData. Any other value does nothing here, and a failed request opens MainActivity at
     * once.
     */
    private void getAdvertising(String id) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("adPlaceId", 1);
        maps.put("userId", id);

        HttpData.getInstance().getAdvertising(ParamUtil.getParam(maps), new Observer<AdvertisingBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                goToMainActivity();
            }

            @Override
            public void onNext(AdvertisingBean advertisingBean) {
                if (advertisingBean.getAdPlatform() == 0) {
                    getWindow().getDecorView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            goToMainActivity();
                        }
                    }, 1000);
                } else if (advertisingBean.getAdPlatform() == 1) {
                    PangolinSplash pangolinSplash = new PangolinSplash(SplashActivity.this, mSplashContainer);
                } else if (advertisingBean.getAdPlatform() == 2) {
                    qqSplash.starte();
                }
            }
        });

    }

    /**
     * Finishing right after the start removes the splash from the back stack, so Back from
     * MainActivity does not return here.
     */
    private void goToMainActivity() {
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showLoadFailMsg(Throwable throwable) {

    }


}
