/*
 * Exercises the Me tab and the screens it opens by launching the app under Robolectric, tapping
 * views and reading texts, toasts, the server's coin balances and its call counters. openMe taps
 * the tab and waits until the server's profile id is shown; open clicks an entry and builds the
 * activity it started. click settles 600 ms before each tap and asserts that the tap was handled.
 * Balances, credits and the server clock are set up through grant and advanceTime before the
 * screen that shows them is opened or refreshed.
 */
package com.calnozo.mobile.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calnozo.mobile.AppRun;
import com.calnozo.mobile.MyApplication;
import com.calnozo.mobile.R;
import com.calnozo.mobile.constant.ChatApi;
import com.calnozo.mobile.module.MainActivity;
import com.calnozo.mobile.module.PhotoActivity;
import com.calnozo.mobile.module.me.MeFragment;
import com.calnozo.mobile.module.SplashActivity;
import com.calnozo.server.BackendServer;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The Me tab and the account screens, from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {
    /**
     * The Robolectric application, used for shared preferences, permission and app-ops shadows,
     * the package manager and the cache directory.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppRun.startServer();
        AppRun.grantPermissions();
    }

    /** Runs what the last click posted (ButterKnife re-enables clicks through a post that must not be lost). */
    @After
    public void tearDown() throws Exception {
        AppRun.settle(100);
    }

    @Test
    public void meTabShowsProfileBalancesAndBanner() throws Exception {
        MainActivity main = AppRun.launch();
        View me = openMe(main);
        // 10000 coins are granted, the server moves a day ahead and 2345 more follow, so today's
        // coins read 2345 and the total reads 12345; at 10000 coins a yuan (20000 shows as 2.00 in
        // the withdraw test), 12345 shows as 1.23.
        BackendServer.grant(id(), 10000, "任务奖励");
        BackendServer.advanceTime(24 * 3600_000L);
        BackendServer.grant(id(), 2345, "任务奖励");
        ((SmartRefreshLayout) me.findViewById(R.id.my_smart)).autoRefresh();
        AppRun.waitFor("balances", () -> text(me, R.id.withdrawBalance).equals("可提现1.23元"));
        AppRun.settle(1200);
        assertEquals("用户10001", text(me, R.id.me_name_tv));
        assertEquals("ID：10001", text(me, R.id.me_id_tv));
        assertEquals("邀请码：CZ110001", text(me, R.id.me_invitation_code_tv));
        assertEquals("12345", text(me, R.id.my_gold));
        assertEquals("2345", text(me, R.id.todayCoin));
        assertEquals("12345", text(me, R.id.receiveCoin));
        // With no feedback reply the badge stays hidden, and the ad banner has put at least one
        // view into express_container.
        assertEquals(View.GONE, me.findViewById(R.id.red_count_tv).getVisibility());
        assertTrue(((ViewGroup) me.findViewById(R.id.express_container)).getChildCount() > 0);
    }

    /** Contact service before the profile has come does nothing; the ad countdown ends with the tab. */
    @Test
    public void theTabWaitsForItsProfileAndItsAdCountdownEndsWithIt() throws Exception {
        // The splash runs only to obtain the intent it starts for MainActivity.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent home = AppRun.nextIntent();
        int port = BackendServer.port();
        // With the server stopped, MainActivity and the Me tab come up without a profile and the
        // contact-service tap must not fail; finally restarts the server on the same port so the
        // later requests still reach it.
        BackendServer.stop();
        MainActivity main;
        try {
            main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
            main.findViewById(R.id.ll_mine).performClick();
            click(main.findViewById(R.id.my_service_layout));
        } finally {
            BackendServer.start(port);
        }
        Fragment tab = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MeFragment).findFirst().get();
        ((SmartRefreshLayout) tab.getView().findViewById(R.id.my_smart)).autoRefresh();
        AppRun.waitFor("the profile", () -> text(tab.getView(), R.id.me_id_tv).equals("ID：" + id()));
        // asked counts the getAdvertising:16 requests so far; after the fragment is removed and
        // 100 s of main-looper time pass, the count must be unchanged, so the countdown sends
        // nothing once the tab is gone.
        int asked = BackendServer.calls("getAdvertising:16");
        main.getSupportFragmentManager().beginTransaction().remove(tab).commitNow();
        ShadowLooper.idleMainLooper(100, TimeUnit.SECONDS);
        AppRun.settle(300);
        assertEquals(asked, BackendServer.calls("getAdvertising:16"));
    }

    @Test
    public void toolsOnlyModeHidesTheRewardParts() throws Exception {
        // Step switch 0 gives the tools-only mode; a fresh splash shows the first-launch
        // agreement, and its ok leads to MainActivity.
        BackendServer.setStepSwitch(0);
        Robolectric.buildActivity(SplashActivity.class).setup();
        AppRun.waitFor("the first-launch agreement", () -> ShadowDialog.getLatestDialog() != null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        View me = openMe(AppRun.next());
        // Each reward view must be gone and no ad view added.
        for (int v : new int[]{R.id.audit_layout1, R.id.my_permission_layout, R.id.my_invite_friends_layout,
                R.id.me_invitation_code_tv, R.id.me_add_code}) {
            assertEquals(View.GONE, me.findViewById(v).getVisibility());
        }
        assertEquals(0, ((ViewGroup) me.findViewById(R.id.express_container)).getChildCount());
    }

    @Test
    public void withdrawWithinTheBalanceOnly() throws Exception {
        MainActivity main = AppRun.launch();
        // 20000 coins show as 2.00; a withdrawal without a bound account is refused until binding
        // succeeds.
        BackendServer.grant(id(), 20000, "任务奖励");
        View me = openMe(main);
        Activity wd = open(me, R.id.withdrawBalance);
        ViewGroup money = wd.findViewById(R.id.withdraw_money_layout);
        AppRun.waitFor("amounts", () -> money.getChildCount() == 5);
        assertEquals("2.00", text(wd, R.id.withdraw_balance_tv));
        click(wd, R.id.withdraw_tv);
        toast("请先绑定支付宝账号");
        ((EditText) wd.findViewById(R.id.alipay_account_et)).setText("138001380000");
        ((EditText) wd.findViewById(R.id.alipay_name_et)).setText("张三");
        click(wd, R.id.bind_ali_tv);
        toast("支付宝绑定成功");
        // Amount option 1 withdraws 1.00, leaving 1.00 and one -1.00 record; option 2 is then more
        // than the balance and is refused, and the server still holds 10000 coins.
        click(money.getChildAt(1));
        click(wd, R.id.withdraw_tv);
        toast("提现申请已提交");
        AppRun.waitFor("new balance", () -> text(wd, R.id.withdraw_balance_tv).equals("1.00"));
        ViewGroup records = wd.findViewById(R.id.withdraw_record_layout);
        AppRun.waitFor("record", () -> records.getChildCount() == 1);
        assertEquals("-1.00元", text(records.getChildAt(0), R.id.finance_amount_tv));
        click(money.getChildAt(2));
        click(wd, R.id.withdraw_tv);
        toast("余额不足");
        assertEquals(10000, BackendServer.coins(id()));
        ((SmartRefreshLayout) me.findViewById(R.id.my_smart)).autoRefresh();
        AppRun.waitFor("Me tab balance", () -> text(me, R.id.withdrawBalance).equals("可提现1.00元"));
    }

    @Test
    public void financeDetailPagesThroughEarlierCredits() throws Exception {
        MainActivity main = AppRun.launch();
        // Eleven credits of 10 to 110 coins; the list is newest first with ten per page, so the
        // 110 credit heads page one and the 10 credit is alone on page two.
        for (int i = 1; i <= 11; i++) BackendServer.grant(id(), 10 * i, "任务奖励" + i);
        Activity fd = open(openMe(main), R.id.finance_detail_layout);
        ViewGroup list = fd.findViewById(R.id.finance_list_layout);
        AppRun.waitFor("first page", () -> list.getChildCount() == 10);
        assertEquals("任务奖励11", text(list.getChildAt(0), R.id.finance_title_tv));
        assertEquals("+110金币", text(list.getChildAt(0), R.id.finance_amount_tv));
        ((SmartRefreshLayout) fd.findViewById(R.id.finance_smart)).autoLoadMore();
        AppRun.waitFor("second page", () -> list.getChildCount() == 11);
        assertEquals("任务奖励1", text(list.getChildAt(10), R.id.finance_title_tv));
    }

    @Test
    public void feedbackIsSentAndItsReplyBadged() throws Exception {
        View me = openMe(AppRun.launch());
        Activity fb = open(me, R.id.my_feedback_layout);
        // An empty submit is refused; a filled one succeeds, closes the screen, and the server's
        // reply then shows as a badge of 1 on the tab.
        click(fb, R.id.feedback_submit_tv);
        toast("请填写反馈内容");
        ((EditText) fb.findViewById(R.id.feedback_content_et)).setText("清理后相册变慢");
        click(fb, R.id.feedback_submit_tv);
        toast("提交成功，感谢您的反馈");
        assertTrue(fb.isFinishing());
        View badge = me.findViewById(R.id.red_count_tv);
        AppRun.waitFor("badge", () -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", text(me, R.id.red_count_tv));
        // The same entry now opens the feedback list with the reply, and after a refresh the badge
        // is gone.
        Activity msg = open(me, R.id.my_feedback_layout);
        ViewGroup list = msg.findViewById(R.id.feedback_list_layout);
        AppRun.waitFor("feedback list", () -> list.getChildCount() == 1);
        assertEquals("我的反馈：清理后相册变慢", text(list.getChildAt(0), R.id.feedback_msg_content_tv));
        assertTrue(text(list.getChildAt(0), R.id.feedback_msg_reply_tv).startsWith("客服回复：您好"));
        ((SmartRefreshLayout) me.findViewById(R.id.my_smart)).autoRefresh();
        AppRun.waitFor("badge gone", () -> badge.getVisibility() == View.GONE);
    }

    @Test
    public void inviteCodeIsAcceptedOnceFromAnotherUser() throws Exception {
        // The first launch registers user 10001; a new device_id makes the next launch register
        // 10002.
        AppRun.launch();
        // A second phone, with its own device id.
        app.getSharedPreferences("device_info", Context.MODE_PRIVATE).edit().putString("device_id", "phone-2").commit();
        View me = openMe(AppRun.launch());
        assertEquals(10002, id());
        Activity add = open(me, R.id.me_add_code);
        // Tried in order: an unknown code, the user's own code, then user 10001's code, which
        // closes the screen and gives 10001 300 coins.
        String[][] tries = {{"CZ999999", "邀请码不存在"}, {"CZ110002", "不能填写自己的邀请码"}, {"CZ110001", "邀请码填写成功"}};
        for (String[] t : tries) {
            ((EditText) add.findViewById(R.id.add_code_et)).setText(t[0]);
            click(add, R.id.add_code_submit_tv);
            toast(t[1]);
        }
        assertTrue(add.isFinishing());
        assertEquals(300, BackendServer.coins(10001));
        // A second code from the same user is refused, and 10001's coins stay at 300.
        Activity again = open(me, R.id.me_add_code);
        ((EditText) again.findViewById(R.id.add_code_et)).setText("CZ110001");
        click(again, R.id.add_code_submit_tv);
        toast("已填写过邀请码");
        assertEquals(300, BackendServer.coins(10001));
    }

    @Test
    public void permissionsShowTheirStatesAndAskForTheMissingOnes() throws Exception {
        View me = openMe(AppRun.launch());
        // Location is denied and usage stats set to ignored, so the third and fourth of the four
        // rows show the not-enabled state.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        Activity p = open(me, R.id.my_permission_layout);
        ViewGroup list = p.findViewById(R.id.permission_list_layout);
        assertEquals("已开启 已开启 去开启 去开启", states(list));
        // Row 2 requests the location permission, and row 3 opens the usage access settings.
        list.getChildAt(2).performClick();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(p).getLastRequestedPermission().requestedPermissions[0]);
        list.getChildAt(3).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, AppRun.nextIntent().getAction());
        // After everything is granted, pausing and resuming makes the screen read the states
        // again.
        AppRun.grantPermissions();
        AppRun.lastController.pause().resume();
        assertEquals("已开启 已开启 已开启 已开启", states(list));
    }

    @Test
    public void contactServiceOpensTheQqChatOnlyWhenQqIsInstalled() throws Exception {
        View me = openMe(AppRun.launch());
        Activity rel = open(me, R.id.my_service_layout);
        assertEquals("联系客服： QQ 800012345", text(rel, R.id.one_tv));
        assertEquals("商务合作 ：QQ 800054321", text(rel, R.id.business_tv));
        // checkActivities(true) makes starts that no activity resolves fail, so the install-QQ
        // toast shows until an activity with a VIEW filter for the mqqwpa scheme is registered;
        // the tap then starts the chat intent carrying the service number.
        shadowOf(app).checkActivities(true);
        click(rel, R.id.clear_cache_tv);
        toast("请先安装QQ");
        ComponentName qq = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("mqqwpa");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(qq);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(qq, filter);
        click(rel, R.id.clear_cache_tv);
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800012345", AppRun.nextIntent().getDataString());
    }

    @Test
    public void settingsMeasureAndClearTheCacheAndOpenThePrivacyPage() throws Exception {
        View me = openMe(AppRun.launch());
        // A 3 MiB file under the cache dir shows as 3.00MB; clearing deletes it, keeps the cache
        // dir itself, and the size then reads 0.0Byte.
        File junk = new File(app.getCacheDir(), "img/thumb.tmp");
        junk.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[3 * 1024 * 1024]);
        }
        Activity set = open(me, R.id.my_setting_layout);
        assertEquals("3.00MB", text(set, R.id.cache_number_tv));
        click(set, R.id.clear_cache_tv);
        AppRun.waitFor("cleared", () -> text(set, R.id.cache_number_tv).equals("0.0Byte"));
        toast("清理完成");
        assertTrue(!junk.exists() && app.getCacheDir().exists());
        // In the default channel the user-agreement link is hidden, and the privacy link opens a
        // web screen that loads the bundled privacy page.
        assertEquals(View.GONE, set.findViewById(R.id.private_agree_tv2).getVisibility());
        // The privacy link is found under android.R.id.content because open takes a view root.
        Activity web = open(set.findViewById(android.R.id.content), R.id.private_agree_tv);
        assertEquals("隐私政策", text(web, R.id.title_tv_title));
        assertEquals("file:///android_asset/agree_private.html", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void channel2010ShowsTheUserAgreement() throws Exception {
        View me = openMe(AppRun.launch());
        // channelid is a static field, so it is saved here and restored in finally to keep other
        // tests on the default channel.
        String channel = ChatApi.channelid;
        ChatApi.channelid = "2010";
        try {
            Activity set = open(me, R.id.my_setting_layout);
            assertEquals(View.VISIBLE, set.findViewById(R.id.private_agree_tv2).getVisibility());
            click(set, R.id.private_agree_tv2);
            // Channel 2010 opens its own user agreement and a second privacy page instead of the
            // default one.
            assertEquals("file:///android_asset/user_agreement.html", AppRun.nextIntent().getStringExtra("url"));
            click(set, R.id.private_agree_tv);
            assertEquals("file:///android_asset/agree_private2.html", AppRun.nextIntent().getStringExtra("url"));
        } finally {
            ChatApi.channelid = channel;
        }
    }

    @Test
    public void avatarOpensInThePhotoViewerAndATapClosesIt() throws Exception {
        View me = openMe(AppRun.launch());
        PhotoActivity photo = (PhotoActivity) open(me, R.id.me_picture);
        // The avatar url is the server's base url followed by the user's id.
        assertEquals(BackendServer.baseUrl() + "avatar/10001.png", photo.getIntent().getStringExtra("image_url"));
        ImageView pv = photo.findViewById(R.id.content_pv);
        AppRun.waitFor("the picture", () -> pv.getDrawable() != null);
        // A down and an up 50 ms apart at the image's centre make a single tap, which finishes the
        // viewer.
        long t = SystemClock.uptimeMillis();
        float x = pv.getWidth() / 2f, y = pv.getHeight() / 2f;
        pv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        pv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertTrue(photo.isFinishing());
    }

    // ------------------------------------------------------------------ helpers

    private static int id() {
        return MyApplication.userBean.getUserId();
    }

    /** Taps the Me tab and waits for the profile the server sent. */
    private static View openMe(MainActivity main) throws Exception {
        // After the tab tap, the fragment manager is searched for MeFragment, and waiting on the
        // id text means the server's profile has been bound.
        main.findViewById(R.id.ll_mine).performClick();
        View me = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment) me = f.getView();
        }
        assertNotNull(me);
        // root is a final copy of me so the lambda can capture it, since me is reassigned in the
        // loop.
        View root = me;
        AppRun.waitFor("the profile", () -> text(root, R.id.me_id_tv).equals("ID：" + id()));
        return root;
    }

    /** Clicks an entry (after the app's fast-click guard has passed) and builds the screen it started. */
    private static Activity open(View root, int id) throws Exception {
        click(root.findViewById(id));
        return AppRun.next();
    }

    private static void click(Activity a, int id) throws Exception {
        click(a.findViewById(id));
    }

    private static void click(View v) throws Exception {
        // Settling before each tap lets 600 ms pass between consecutive clicks; assertTrue fails
        // if performClick found no click listener.
        AppRun.settle(600);
        assertTrue(v.performClick());
    }

    private static void toast(String expected) throws Exception {
        // Waits instead of reading once, because the toast appears only when the server's answer
        // arrives.
        AppRun.waitFor("toast " + expected, () -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String states(ViewGroup list) {
        StringBuilder s = new StringBuilder();
        // Joins each row's state text with single spaces, so four rows give four words in row
        // order.
        for (int i = 0; i < list.getChildCount(); i++) {
            s.append(i == 0 ? "" : " ").append(text(list.getChildAt(i), R.id.permission_state_tv));
        }
        return s.toString();
    }
}
