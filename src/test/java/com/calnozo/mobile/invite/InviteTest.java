package com.calnozo.mobile.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calnozo.mobile.AppRun;
import com.calnozo.mobile.MyApplication;
import com.calnozo.mobile.R;
import com.calnozo.mobile.bean.ActivateBean;
import com.calnozo.mobile.constant.ChatApi;
import com.calnozo.mobile.constant.Constant;
import com.calnozo.mobile.constant.ParamUtil;
import com.calnozo.mobile.module.MainActivity;
import com.calnozo.mobile.module.ShareActivity;
import com.calnozo.mobile.module.me.InviteFriendsActivity;
import com.calnozo.mobile.module.me.MeFragment;
import com.calnozo.mobile.module.me.WeChatAccountActivity;
import com.calnozo.mobile.module.task.ServiceFragment;
import com.calnozo.mobile.netdata.httpdata.HttpData;
import com.calnozo.mobile.wxapi.WXEntryActivity;
import com.calnozo.server.BackendServer;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.File;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import rx.Observer;

/** Invite and share, the friend list, WeChat binding and WeChat share results, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {
    /**
     * One package name serves two purposes: it is the package installWeChat registers, and
     * weChatGot asserts that every request goes to it.
     */
    private static final String WECHAT = ConstantsAPI.WXApp.WXAPP_PACKAGE_NAME;
    /**
     * The Robolectric application that the helpers share, for shared preferences, the package
     * manager and the clipboard.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // The backend starts before any launch so the startup requests have a server to reach.
        // Permissions are granted up front so the share image can be written under SHARE_PATH.
        // phone-1 is the default device for every test.
        AppRun.startServer();
        AppRun.grantPermissions();
        phone("phone-1");
    }

    @After
    public void tearDown() throws Exception {
        // Gives the last step's work 100 ms, the same wait click() leaves after each tap.
        AppRun.settle(100);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp") // a phone with room for the list below the poster and buttons
    public void inviteScreenShowsCodeAndQrAndAFriendWhoJoinsWithTheCopiedCodeIsListed() throws Exception {
        // phone-1's user has the code CZ110001. The QR bitmap is decoded back to text by qr(), so
        // the test checks its content and not only that it exists. Opening the screen writes
        // share.png and fills the preview.
        InviteFriendsActivity invite = openInvite(AppRun.launch());
        assertEquals("CZ110001", text(invite, R.id.code_tv));
        assertEquals(MyApplication.userBean.getShareUrl(), qr(ReflectionHelpers.getField(invite, "codeBitmap")));
        assertTrue(((ImageView) invite.findViewById(R.id.share_preview_iv)).getDrawable() != null);
        assertTrue(new File(Constant.SHARE_PATH + "share.png").length() > 0);
        // The list starts empty because no one has joined with this code yet.
        assertEquals(0, friends(invite).getItemCount());
        click(invite.findViewById(R.id.copy));
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        // The clipboard holds the bare code, with no surrounding text.
        assertEquals("CZ110001", app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
        // Opened from the Me tab (no task): a QQ share reports nothing.
        click(invite.findViewById(R.id.share_qq_layout));
        assertEquals(0, BackendServer.calls("getUpdateTask"));
        assertFalse(invite.isFinishing());

        // phone-2 launches while CZ110001 is still on the clipboard from the copy above, and it
        // becomes user 10002.
        phone("phone-2");
        AppRun.launch();
        assertEquals(10002, MyApplication.userBean.getUserId());
        phone("phone-1");
        // A fresh invite screen loads the list again. The wait is needed because the friend page
        // arrives asynchronously.
        InviteFriendsActivity again = openInvite(AppRun.launch());
        AppRun.waitFor("the friend", () -> friends(again).getItemCount() == 1);
        View row = ((RecyclerView) again.findViewById(R.id.friend_recycler)).getChildAt(0);
        assertEquals("用户10002", text(row, R.id.item_friend_name));
        // The join time must look like yyyy-MM-dd HH:mm after the fixed label, for example
        // 2024-01-31 09:05.
        assertTrue(text(row, R.id.item_friend_time).matches("加入时间：\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
    }

    @Test
    public void theFriendListLoadsTheNextPageUntilThereIsNone() throws Exception {
        MainActivity main = AppRun.launch();
        // The 12 friends are registered straight through the activation request with the current
        // user's invite code, without launching the app for each one.
        for (int i = 0; i < 12; i++) register("friend-" + i, MyApplication.userBean.getInviteCode());
        InviteFriendsActivity invite = openInvite(main);
        // The first page holds 10 of the 12.
        AppRun.waitFor("the first page", () -> friends(invite).getItemCount() == 10);
        SmartRefreshLayout smart = invite.findViewById(R.id.my_smart);
        smart.autoLoadMore();
        // The second page adds the last 2, so 10 + 2 = 12. This is the second getMyFriend call.
        AppRun.waitFor("the second page", () -> friends(invite).getItemCount() == 12);
        assertEquals(2, BackendServer.calls("getMyFriend"));
        smart.autoLoadMore();
        // The 1500 ms wait gives any third request time to reach the server before the count is
        // checked. The count stays at 2, and the list stays at 12.
        AppRun.settle(1500);
        assertEquals(2, BackendServer.calls("getMyFriend"));
        assertEquals(12, friends(invite).getItemCount());
    }

    /** A next page that fails ends the loading and is asked for again by the next load-more. */
    @Test
    public void aFailedPageOfFriendsIsLoadedAgainByTheNextLoadMore() throws Exception {
        MainActivity main = AppRun.launch();
        for (int i = 0; i < 12; i++) register("friend-" + i, MyApplication.userBean.getInviteCode());
        InviteFriendsActivity invite = openInvite(main);
        AppRun.waitFor("the first page", () -> friends(invite).getItemCount() == 10);
        SmartRefreshLayout smart = invite.findViewById(R.id.my_smart);
        // The port is kept so the restarted server answers at the same address the app already
        // uses.
        int port = BackendServer.port();
        BackendServer.stop();
        try {
            smart.autoLoadMore();
            // State None means the failed load-more has ended and the layout can load again.
            AppRun.waitFor("the failed load to end", () -> smart.getState() == RefreshState.None);
        } finally {
            // The server is restarted in finally, so a timeout above still leaves a backend for
            // the steps below.
            BackendServer.start(port);
        }
        // Reaching 12 on this retry shows that the failed page was asked for again and not
        // skipped.
        smart.autoLoadMore();
        AppRun.waitFor("the second page", () -> friends(invite).getItemCount() == 12);
    }

    /** The code-for-token exchange with WeChat fails: the answer screen says so and closes. */
    @Test
    public void aFailedTokenExchangeClosesTheAnswerScreen() throws Exception {
        installWeChat();
        AppRun.launch();
        // Port 0 yields a free port, and the socket is closed again by try-with-resources. The
        // host therefore names a port where nothing listens, and the exchange fails to connect.
        // The host is set after the launch, so only the answer screen's request uses it.
        try (ServerSocket closed = new ServerSocket(0)) {
            ChatApi.WX_API_HOST = "http://127.0.0.1:" + closed.getLocalPort();
        }
        WXEntryActivity answer = weChatAnswers(auth("code-of-wx-user-1", "李雷"));
        AppRun.waitFor("the screen to close", answer::isFinishing);
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        // The exchange fails before any binding request, so getBingWx is never called.
        assertEquals(0, BackendServer.calls("getBingWx"));
    }

    @Test
    public void bindingWeChatGoesThroughWeChatAndOAuthAndAnAccountBoundElsewhereIsRefused() throws Exception {
        installWeChat();
        View tab = serviceTab(AppRun.launch());
        // The main screen's controller is kept now, because AppRun.lastController changes with
        // every screen opened later. It is used below to pause and resume the main screen.
        ActivityController<? extends Activity> main = AppRun.lastController;
        click(taskButton(tab, R.id.welfare_recycler, "绑定微信"));
        WeChatAccountActivity account = AppRun.next();
        // The request the app sent is rebuilt from the intent's extras. Its state is passed back
        // unchanged in the answer, as WeChat would do.
        SendAuth.Req req = new SendAuth.Req(submit(account, "李雷").getExtras());
        assertEquals("snsapi_userinfo", req.scope);
        weChatAnswers(auth("code-of-wx-user-1", req.state));
        AppRun.waitFor("the binding", () -> "绑定微信成功".equals(ShadowToast.getTextOfLatestToast()));
        // The screen is checked for finishing only after 1100 ms, so a close delayed by up to that
        // long still passes.
        AppRun.settle(1100);
        assertTrue(account.isFinishing());
        assertEquals(1, BackendServer.calls("getBingWx"));
        // Pausing and resuming the main screen is how the test makes the Service tab show the
        // task's new state.
        main.pause().resume();
        AppRun.waitFor("the task to claim", () -> "领取".equals(taskButton(tab, R.id.welfare_recycler, "绑定微信").getText().toString()));

        // Another phone's user authorises with the same WeChat account: the server refuses.
        phone("phone-2");
        View tab2 = serviceTab(AppRun.launch());
        click(taskButton(tab2, R.id.welfare_recycler, "绑定微信"));
        WeChatAccountActivity account2 = AppRun.next();
        // The same WeChat code as the first binding stands for the same WeChat account on a second
        // user.
        weChatAnswers(auth("code-of-wx-user-1", new SendAuth.Req(submit(account2, "韩梅梅").getExtras()).state));
        // showedToast checks every toast shown, not only the latest.
        AppRun.waitFor("the refusal", () -> ShadowToast.showedToast("该微信已绑定其他账号"));
        AppRun.settle(1100);
        assertFalse(account2.isFinishing());
        // The count is 2: one binding request from each phone.
        assertEquals(2, BackendServer.calls("getBingWx"));
    }

    @Test
    public void theAccountScreenChecksTheNameAndWeChatAndACancelledAuthorisationBindsNothing() throws Exception {
        View tab = serviceTab(AppRun.launch());
        click(taskButton(tab, R.id.welfare_recycler, "绑定微信"));
        WeChatAccountActivity account = AppRun.next();
        // Each row pairs an input with its expected toast. The rows run in order: a blank name, a
        // single character, then a valid name while WeChat is not yet installed.
        String[][] tries = {{"  ", "请输入姓名"}, {"李", "请输入2-5个汉字"}, {"李雷", "用户未安装微信"}};
        for (String[] t : tries) {
            ((EditText) account.findViewById(R.id.real_name_et)).setText(t[0]);
            click(account.findViewById(R.id.submit_tv));
            assertEquals(t[1], ShadowToast.getTextOfLatestToast());
        }
        installWeChat();
        submit(account, "李雷");
        // The cancel answer carries no code. Only its error code matters here.
        SendAuth.Resp cancel = auth(null, "李雷");
        cancel.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // The answer screen finishes at once. The account screen stays open, and nothing is bound.
        assertTrue(weChatAnswers(cancel).isFinishing());
        AppRun.settle(500);
        assertEquals(0, BackendServer.calls("getBingWx"));
        assertFalse(account.isFinishing());
    }

    @Test
    public void aWeChatShareOfTheDailyTaskIsReportedWhenWeChatAnswersOk() throws Exception {
        installWeChat();
        View tab = serviceTab(AppRun.launch());
        ActivityController<? extends Activity> main = AppRun.lastController;
        // Unlike openInvite, this reaches the invite screen from the daily task, so shares made
        // from it count for that task.
        click(taskButton(tab, R.id.daily_recycler, "分享好友"));
        InviteFriendsActivity invite = AppRun.next();
        click(invite.findViewById(R.id.wx_share_pyq_layout));
        // The first button targets the timeline scene.
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, new SendMessageToWX.Req(weChatGot().getExtras()).scene);
        weChatAnswers(shared(BaseResp.ErrCode.ERR_USER_CANCEL));
        // The cancel answer reports nothing. This is why the count below is exactly 1.
        assertEquals("取消分享", ShadowToast.getTextOfLatestToast());

        click(invite.findViewById(R.id.wx_share_layout));
        SendMessageToWX.Req req = new SendMessageToWX.Req(weChatGot().getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        // The chat share sends the same share.png that the screen wrote on opening.
        assertEquals(Constant.SHARE_PATH + "share.png", ((WXImageObject) req.message.mediaObject).imagePath);
        weChatAnswers(shared(BaseResp.ErrCode.ERR_OK));
        AppRun.waitFor("the report", () -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        // The OK answer reports the daily task once.
        assertEquals(1, BackendServer.calls("getUpdateTask"));
        main.pause().resume();
        AppRun.waitFor("the task to claim", () -> "领取".equals(taskButton(tab, R.id.daily_recycler, "分享好友").getText().toString()));
    }

    @Test
    public void thePanelWritesTheImageAndWeChatAnswersCreditTheRewardOfTheScreenThatSharedOnly() throws Exception {
        installWeChat();
        MainActivity main = AppRun.launch();
        View tab = serviceTab(main);
        click(tab.findViewById(R.id.service_open_red_envelope_layout));
        Activity welfare = AppRun.next();
        ActivityController<? extends Activity> welfareScreen = AppRun.lastController;
        RecyclerView rows = welfare.findViewById(R.id.welfare_red_package_recycler);
        // The wait lasts until all four envelope rows are laid out.
        AppRun.waitFor("the envelopes", () -> rows.getChildCount() == 4);
        click(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_red_package_btn));
        // Tapping the first envelope uses up today's draw, and the counter reads zero.
        AppRun.waitFor("the draw spent", () -> "0次".equals(text(welfare, R.id.lucky_draw_today_number)));
        click(welfare.findViewById(R.id.lucky_draw_today_number));
        // The dialog's video entry opens the share panel of the welfare screen.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_video_layout));

        // The share panel with "type": the image is written; without storage access a tap only explains.
        new File(Constant.SHARE_PATH + "share.png").delete();
        RecyclerView targets = sharePanel();
        assertTrue(new File(Constant.SHARE_PATH + "share.png").length() > 0);
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With storage access denied, the tap only shows the permission toast. The request checked
        // below is the one sent after access is granted again.
        click(targets.getChildAt(0));
        assertEquals("请在应用管理中打开“读写存储”访问权限！", ShadowToast.getTextOfLatestToast());
        AppRun.grantPermissions();
        click(targets.getChildAt(0));
        SendMessageToWX.Req card = new SendMessageToWX.Req(weChatGot().getExtras());
        assertEquals(MyApplication.userBean.getShareUrl(), ((WXWebpageObject) card.message.mediaObject).webpageUrl);
        // The card is a web page with the share URL. Its thumbnail is at most
        // ShareActivity.IMAGE_SIZE bytes.
        assertTrue(card.message.thumbData.length <= ShareActivity.IMAGE_SIZE);
        weChatAnswers(shared(BaseResp.ErrCode.ERR_OK));
        // This answer credits the welfare screen's share through exactly one getAddDrawTimes call.
        AppRun.waitFor("the draw for the share", () -> BackendServer.calls("getAddDrawTimes") == 1);
        welfareScreen.pause().resume();
        AppRun.waitFor("one draw again", () -> "1次".equals(text(welfare, R.id.lucky_draw_today_number)));

        // The envelope's detail shares with its id: a WeChat answer adds a chance to it.
        click(welfare.findViewById(R.id.my_draw_layout));
        Activity my = AppRun.next();
        AppRun.waitFor("my draws", () -> ((ViewGroup) my.findViewById(R.id.my_draw_list_layout)).getChildCount() == 1);
        click(((ViewGroup) my.findViewById(R.id.my_draw_list_layout)).getChildAt(0));
        Activity detail = AppRun.next();
        ActivityController<? extends Activity> detailScreen = AppRun.lastController;
        AppRun.waitFor("the detail", () -> "我的抽奖次数：1次".equals(text(detail, R.id.red_detail_times_tv)));
        click(detail.findViewById(R.id.red_detail_share_tv));
        // The third target shares the envelope. Its OK answer calls getRedDrawAdd, and the count
        // goes from 1 to 2.
        click(sharePanel().getChildAt(2));
        weChatGot();
        weChatAnswers(shared(BaseResp.ErrCode.ERR_OK));
        AppRun.waitFor("the envelope's share", () -> BackendServer.calls("getRedDrawAdd") == 1);
        detailScreen.pause().resume();
        AppRun.waitFor("the added chance", () -> "我的抽奖次数：2次".equals(text(detail, R.id.red_detail_times_tv)));

        // A later share from the invite screen (no task) credits neither reward again.
        InviteFriendsActivity invite = openInvite(main);
        click(invite.findViewById(R.id.wx_share_layout));
        weChatGot();
        weChatAnswers(shared(BaseResp.ErrCode.ERR_OK));
        // The invite share reports its own task.
        AppRun.waitFor("the share's report", () -> BackendServer.calls("getUpdateTask") == 1);
        // The 300 ms wait lets any late credit call arrive before the counts are checked. Both
        // staying at 1 shows that an answer credits only the screen that started the share.
        AppRun.settle(300);
        assertEquals(1, BackendServer.calls("getRedDrawAdd"));
        assertEquals(1, BackendServer.calls("getAddDrawTimes"));
    }

    // ------------------------------------------------------------------ helpers

    /** Which phone the app runs on: its device id. */
    private void phone(String deviceId) {
        // commit() writes synchronously, so the device id is in place before the next launch reads
        // it.
        app.getSharedPreferences("device_info", Context.MODE_PRIVATE).edit().putString("device_id", deviceId).commit();
    }

    /** Another phone registers with an invite code. */
    private static void register(String device, String inviteCode) throws Exception {
        Map<String, Object> map = new HashMap<>();
        map.put("deviceNumber", device);
        map.put("inviteCode", inviteCode);
        // A one-element array lets the anonymous observer set the flag and the waitFor lambda read
        // it.
        boolean[] done = {false};
        // This is the same activation request that the launch makes, here sent for another device
        // together with an invite code.
        HttpData.getInstance().getSplash(ParamUtil.getParam(map), new Observer<ActivateBean>() {
            public void onCompleted() {
            }

            public void onError(Throwable e) {
                throw new AssertionError(e);
            }

            public void onNext(ActivateBean b) {
                done[0] = true;
            }
        });
        AppRun.waitFor("the registration of " + device, () -> done[0]);
    }

    /** WeChat on the phone: its package, signed with WeChat's certificate (the one the SDK checks). */
    private void installWeChat() throws Exception {
        PackageInfo wx = new PackageInfo();
        wx.packageName = WECHAT;
        wx.applicationInfo = new ApplicationInfo();
        wx.applicationInfo.packageName = WECHAT;
        // The signature is read from the SDK's own static field at run time, so it always equals
        // the value the SDK compares against.
        String cert = ReflectionHelpers.getStaticField(Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE");
        wx.signatures = new Signature[]{new Signature(cert)};
        // After this, Robolectric's package manager reports WeChat as installed, with that
        // signature.
        shadowOf(app.getPackageManager()).installPackage(wx);
    }

    /** The request the app handed to WeChat last. */
    private static Intent weChatGot() throws Exception {
        // Checking the target package ensures that the popped intent went to WeChat and not to one
        // of the app's screens.
        Intent sent = AppRun.nextIntent();
        assertEquals(WECHAT, sent.getComponent().getPackageName());
        return sent;
    }

    /** Types a name and submits it: the app starts WeChat's authorisation. */
    private static Intent submit(WeChatAccountActivity account, String name) throws Exception {
        ((EditText) account.findViewById(R.id.real_name_et)).setText(name);
        // The tap must start WeChat, or weChatGot fails.
        click(account.findViewById(R.id.submit_tv));
        return weChatGot();
    }

    private static SendAuth.Resp auth(String code, String state) {
        // A null code stands for an answer that carries no authorisation code. The state is passed
        // back as given.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.state = state;
        return resp;
    }

    private static SendMessageToWX.Resp shared(int errCode) {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        return resp;
    }

    /** WeChat hands its answer to the app's WXEntryActivity, as its SDK channel does. */
    private WXEntryActivity weChatAnswers(BaseResp resp) {
        Bundle extras = new Bundle();
        // The response writes its fields into the extras, and WXEntryActivity reads them back from
        // there.
        resp.toBundle(extras);
        String content = "weixin://sendresp";
        int version = com.tencent.mm.opensdk.constants.Build.SDK_INT;
        // The intent carries the token, SDK version, sender package, content and checksum extras
        // that come with a WeChat answer. The sender is WeChat's package, not the app's.
        Intent intent = new Intent().setClassName(app, WXEntryActivity.class.getName()).putExtras(extras)
                .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
                .putExtra(ConstantsAPI.SDK_VERSION, version)
                .putExtra(ConstantsAPI.APP_PACKAGE, WECHAT)
                .putExtra(ConstantsAPI.CONTENT, content)
                .putExtra(ConstantsAPI.CHECK_SUM, com.tencent.mm.opensdk.channel.a.a.a(content, version, WECHAT));
        // setup() runs onCreate and onResume, so the answer is handled before this returns. The
        // returned activity may already be finishing.
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    /** The share panel the last screen opened, once its targets show. */
    private static RecyclerView sharePanel() throws Exception {
        // The panel is the next screen started after the last tap.
        ShareActivity share = AppRun.next();
        RecyclerView targets = share.findViewById(R.id.content_rv);
        // The wait lasts until all four share targets are laid out.
        AppRun.waitFor("the share targets", () -> targets.getChildCount() == 4);
        return targets;
    }

    /** The Me tab's invite entry: the invite screen. */
    private static InviteFriendsActivity openInvite(MainActivity main) throws Exception {
        click(main.findViewById(R.id.ll_mine));
        View me = fragment(main, MeFragment.class);
        // Waiting for the user's id on the Me tab ensures the profile has loaded before the invite
        // entry is tapped.
        AppRun.waitFor("the profile", () -> text(me, R.id.me_id_tv).equals("ID：" + MyApplication.userBean.getUserId()));
        // The screens started before the tap are discarded, so AppRun.next() below finds the
        // invite screen.
        drainStarted();
        click(me.findViewById(R.id.my_invite_friends_layout));
        return AppRun.next();
    }

    /** The Service tab, once its task lists show. */
    private static View serviceTab(MainActivity main) throws Exception {
        click(main.findViewById(R.id.ll_category));
        View tab = fragment(main, ServiceFragment.class);
        // The tab is ready once the daily list has its four rows.
        AppRun.waitFor("the task lists", () -> ((RecyclerView) tab.findViewById(R.id.daily_recycler)).getChildCount() == 4);
        drainStarted();
        return tab;
    }

    private static View fragment(MainActivity main, Class<? extends Fragment> type) {
        // The view of the first fragment of the given type is returned. An AssertionError is
        // thrown if no such fragment has been added yet.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Forgets the screens the start opened before the tab. */
    private static void drainStarted() {
        // Each queued started intent is popped until the queue is empty.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // not followed
        }
    }

    /** The action button of the task row with this title. */
    private static TextView taskButton(View tab, int list, String title) {
        RecyclerView rv = tab.findViewById(list);
        // Only rows that are currently laid out are searched, so a task scrolled out of the list
        // is not found.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            // Daily rows and welfare rows use different title and button ids, chosen by which list
            // is passed in.
            TextView t = row.findViewById(list == R.id.daily_recycler ? R.id.item_day_task_title : R.id.item_new_person_title);
            if (title.equals(t.getText().toString())) {
                return row.findViewById(list == R.id.daily_recycler ? R.id.item_day_task_btn : R.id.item_new_person_btn);
            }
        }
        throw new AssertionError("no task " + title);
    }

    private static RecyclerView.Adapter<?> friends(Activity invite) {
        return ((RecyclerView) invite.findViewById(R.id.friend_recycler)).getAdapter();
    }

    /** The text a QR code bitmap encodes. */
    private static String qr(Bitmap bmp) throws Exception {
        // The bitmap's pixels are read as ARGB ints and turned into luminance for ZXing. decode
        // throws if no QR code is found, which fails the test.
        int[] px = new int[bmp.getWidth() * bmp.getHeight()];
        bmp.getPixels(px, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bmp.getWidth(), bmp.getHeight(), px)))).getText();
    }

    private static void click(View v) throws Exception {
        // Each tap waits 600 ms before and 100 ms after. assertTrue fails if the view has no click
        // listener, since performClick returns false then.
        AppRun.settle(600);
        assertTrue(v.performClick());
        AppRun.settle(100);
    }

    /**
     * There are two overloads: one looks the id up in an activity, the other in a view tree such
     * as a row or a fragment's view.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
