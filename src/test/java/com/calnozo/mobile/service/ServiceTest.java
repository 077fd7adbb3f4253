/*
 * Drives the Service tab of MainActivity against BackendServer and checks both the tab's views and
 * the server's coins and call counts. openTab() builds the splash screen, then MainActivity from
 * the intent the splash started, taps the tab, keeps the ServiceFragment and its view, and waits
 * for the four daily rows. button() finds a row's action button by the row's title. returnToTab()
 * pauses and resumes MainActivity and waits until the fragment holds a newly loaded taskBean.
 * Started intents are read with AppRun.nextIntent, or drained, so that each assertion sees only
 * the screen its tap opened.
 */
package com.calnozo.mobile.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calnozo.mobile.AppRun;
import com.calnozo.mobile.MyApplication;
import com.calnozo.mobile.R;
import com.calnozo.mobile.module.DoubleAwardActivity;
import com.calnozo.mobile.module.MainActivity;
import com.calnozo.mobile.module.SplashActivity;
import com.calnozo.mobile.module.me.InviteFriendsActivity;
import com.calnozo.mobile.module.me.WeChatAccountActivity;
import com.calnozo.mobile.module.me.WithDrawActivity;
import com.calnozo.mobile.module.task.BindPhoneActivity;
import com.calnozo.mobile.module.task.CarveGoldActivity;
import com.calnozo.mobile.module.task.FarmActivity;
import com.calnozo.mobile.module.task.InterestingAnswerActivity;
import com.calnozo.mobile.module.task.LuckyDrawActivity;
import com.calnozo.mobile.module.task.ServiceFragment;
import com.calnozo.mobile.module.task.SportsActivity;
import com.calnozo.mobile.module.task.WelfareRedPackageActivity;
import com.calnozo.server.BackendServer;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The Service tab: the week, the task lists and entries, sign-in, video, claim, share and phone tasks. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTest {
    /**
     * Each pair is {recycler id, action button id inside a row}, the form button() takes: DAY is
     * the daily list and NEW the newcomer list.
     */
    private static final int[] DAY = {R.id.daily_recycler, R.id.item_day_task_btn};
    private static final int[] NEW = {R.id.welfare_recycler, R.id.item_new_person_btn};
    /**
     * Kept so that returnToTab() can pause and resume the same activity.
     */
    private ActivityController<MainActivity> main;
    private View tab;
    private ServiceFragment fragment;

    @Before
    public void setUp() throws Exception {
        AppRun.startServer();
        AppRun.grantPermissions();
    }

    @Test
    public void tabShowsTheServersWeekListsAndOpensItsScreens() throws Exception {
        openTab();
        // A new user starts with 0 coins, shown as ≈0.00, with no sign-in days and 20 as
        // tomorrow's sign-in amount.
        assertEquals("0", text(tab, R.id.task_my_3000_tv));
        assertEquals("≈0.00元", text(tab, R.id.task_my_3));
        assertEquals("0", text(tab, R.id.sing_day_number));
        assertEquals("20", text(tab, R.id.sing_tomorrow_number));
        // Day 1 is shown as signable through its background and has no text, while day 7 shows
        // 100.
        assertEquals(R.mipmap.sign_icon, background(R.id.gold_1));
        assertEquals("", text(tab, R.id.gold_1));
        assertEquals("100", text(tab, R.id.gold_day7));
        assertEquals(3, this.<RecyclerView>find(R.id.recyclerView).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.more_layout).getVisibility());
        assertEquals(3, this.<RecyclerView>find(R.id.welfare_recycler).getAdapter().getItemCount());
        // The daily list has four tasks, and none of them is finished yet.
        assertEquals(4, this.<RecyclerView>find(R.id.daily_recycler).getAdapter().getItemCount());
        assertEquals("任务进度0/4", text(tab, R.id.task_progress));
        assertEquals("去观看", button(DAY, "观看视频").getText().toString());
        assertEquals("未完成", button(DAY, "趣味答题").getText().toString());

        // Each pair is a view on the tab and the activity its tap must start, compared by class
        // name from the next started intent.
        Object[][] entries = {{R.id.service_answer_layout, InterestingAnswerActivity.class},
                {R.id.service_red_envelope_farm_layout, FarmActivity.class}, {R.id.service_movement_gold_layout, SportsActivity.class},
                {R.id.service_lucky_draw_layout, LuckyDrawActivity.class}, {R.id.service_open_red_envelope_layout, WelfareRedPackageActivity.class},
                {R.id.carve_gold_iv, CarveGoldActivity.class}};
        for (Object[] e : entries) {
            click(tab.findViewById((Integer) e[0]));
            assertEquals(((Class<?>) e[1]).getName(), AppRun.nextIntent().getComponent().getClassName());
        }
        click(button(NEW, "绑定微信"));
        assertEquals(WeChatAccountActivity.class.getName(), AppRun.nextIntent().getComponent().getClassName());
        click(button(NEW, "首次提现"));
        assertEquals(WithDrawActivity.class.getName(), AppRun.nextIntent().getComponent().getClassName());
    }

    @Test
    public void signingInCreditsTodayOnceAndTheWeekMovesOn() throws Exception {
        openTab();
        // Tapping a later day is refused on the device without calling getClock.
        click(tab.findViewById(R.id.gold_day3));
        assertEquals("未到签到时间", ShadowToast.getTextOfLatestToast());
        assertEquals(0, BackendServer.calls("getClock"));

        // Signing in on day 1 credits 10 coins at once, marks the day as signed and opens the
        // double-award screen.
        click(tab.findViewById(R.id.gold_1));
        DoubleAwardActivity award = AppRun.next();
        assertEquals(10, coins());
        assertEquals(R.mipmap.task_sing_ok, background(R.id.gold_1));
        assertEquals("2天", text(tab, R.id.gold_day_tv2));
        assertEquals("恭喜您完成签到 获得10金币", text(award.getWindow().getDecorView(), R.id.award_gold_numebr));
        // The double-award claim brings the balance to 20.
        click(award.findViewById(R.id.draw_gold));
        AppRun.waitFor("the doubled sign-in reward", () -> coins() == 20);

        // A second sign-in on the same day reaches the server but adds no coins and starts no
        // screen.
        click(tab.findViewById(R.id.gold_1));
        AppRun.waitFor("the second sign-in", () -> BackendServer.calls("getClock") == 2);
        AppRun.settle(300);
        assertEquals(20, coins());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // One day later the reloaded week shows 1 day signed and day 2 as signable. Signing day 2
        // adds 20, bringing the balance to 40.
        BackendServer.advanceTime(24 * 3600_000L);
        returnToTab();
        assertEquals("1", text(tab, R.id.sing_day_number));
        assertEquals(R.mipmap.task_sing_ok, background(R.id.gold_1));
        assertEquals(R.mipmap.sign_icon, background(R.id.gold_day2));
        click(tab.findViewById(R.id.gold_day2));
        AppRun.waitFor("the second day's coins", () -> coins() == 40);
    }

    @Test
    public void videoTaskIsReportedWhenItsVideoClosesAndClaimedOnce() throws Exception {
        openTab();
        // With this ad setting the tap reports no task.
        BackendServer.setAdPlatform(9, 0);
        click(button(DAY, "观看视频"));
        AppRun.settle(500);
        assertEquals(0, BackendServer.calls("getUpdateTask"));

        // With the changed setting the video closes normally, the task is reported once and the
        // button switches to claim.
        BackendServer.setAdPlatform(9, 2);
        click(button(DAY, "观看视频"));
        AppRun.waitFor("the reported video task", () -> "领取".contentEquals(button(DAY, "观看视频").getText()));
        assertEquals(1, BackendServer.calls("getUpdateTask"));
        assertEquals("任务进度1/4", text(tab, R.id.task_progress));

        // Claiming credits 100 and opens the award screen, which already shows the claim as done.
        click(button(DAY, "观看视频"));
        DoubleAwardActivity award = AppRun.next();
        assertEquals(100, coins());
        assertEquals("恭喜您完成观看视频 获得100金币", text(award.getWindow().getDecorView(), R.id.award_gold_numebr));
        assertEquals("已领取成功", text(award.getWindow().getDecorView(), R.id.draw_gold));
        // A second claim reaches getTaskGather again but adds no coins and starts no screen. After
        // a reload the row shows it as claimed.
        click(button(DAY, "观看视频"));
        AppRun.waitFor("the second claim", () -> BackendServer.calls("getTaskGather") == 2);
        AppRun.settle(300);
        assertEquals(100, coins());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        returnToTab();
        assertEquals("已领取", button(DAY, "观看视频").getText().toString());
    }

    @Test
    public void extraAwardVideoPlaysOnlyAfterSignInAndReportsNoTask() throws Exception {
        openTab();
        // A baseline, because the tab may already have requested this ad while loading.
        int ads = BackendServer.calls("getAdvertising:26");
        // Before signing in, tapping the extra award requests no ad.
        click(tab.findViewById(R.id.answer_one_layout));
        assertEquals(ads, BackendServer.calls("getAdvertising:26"));
        click(tab.findViewById(R.id.gold_1));
        AppRun.waitFor("the sign-in", () -> coins() == 10);
        returnToTab();
        click(tab.findViewById(R.id.answer_one_layout));
        // After signing in, the tap requests exactly one ad, reports no task and leaves coins at
        // the 10 from the sign-in.
        AppRun.waitFor("the extra award video", () -> BackendServer.calls("getAdvertising:26") == ads + 1);
        AppRun.settle(500);
        assertEquals(0, BackendServer.calls("getUpdateTask"));
        assertEquals(10, coins());
    }

    @Test
    public void shareTaskOpensInviteAndIsReportedAfterTheQQShare() throws Exception {
        openTab();
        click(button(DAY, "分享好友"));
        // The share row starts InviteFriendsActivity with taskId 12. The test builds that activity
        // from the same intent, since a started intent is only recorded here.
        Intent intent = AppRun.nextIntent();
        assertEquals(12, intent.getIntExtra("taskId", 0));
        InviteFriendsActivity invite = Robolectric.buildActivity(InviteFriendsActivity.class, intent).setup().get();
        click(invite.findViewById(R.id.share_qq_layout));
        // The QQ share reports the task, and the invite screen finishes itself. After a reload the
        // row offers the claim.
        AppRun.waitFor("the share report", () -> invite.isFinishing());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        returnToTab();
        assertEquals("领取", button(DAY, "分享好友").getText().toString());
    }

    @Test
    public void phoneBindsOnlyWithTheRightCodeThenItsTaskIsClaimed() throws Exception {
        openTab();
        click(button(NEW, "绑定手机号"));
        BindPhoneActivity bind = AppRun.next();
        EditText phone = bind.findViewById(R.id.mobile_et);
        EditText code = bind.findViewById(R.id.code_et);
        // An 11-digit number that fails the format check. Both sending the code and binding are
        // refused on the device, so the server sees neither call.
        phone.setText("12345678901");
        click(bind.findViewById(R.id.send_verify_tv));
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        code.setText("123456");
        click(bind.findViewById(R.id.bing_phone));
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        assertEquals(0, BackendServer.calls("getCode") + BackendServer.calls("getBingPhone"));

        phone.setText("13800138000");
        click(bind.findViewById(R.id.send_verify_tv));
        AppRun.waitFor("the code", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // After the code is sent, the send button stays unclickable.
        assertFalse(bind.findViewById(R.id.send_verify_tv).isClickable());
        String right = BackendServer.lastSmsCode("13800138000");
        // Picks a code guaranteed to differ from the one the server sent, so the bind is refused
        // and the screen stays open.
        code.setText(right.equals("000000") ? "111111" : "000000");
        click(bind.findViewById(R.id.bing_phone));
        AppRun.waitFor("the refused bind", () -> BackendServer.calls("getBingPhone") == 1);
        AppRun.settle(300);
        assertFalse(bind.isFinishing());
        // The code the server recorded for this number completes the bind and finishes the screen.
        code.setText(right);
        click(bind.findViewById(R.id.bing_phone));
        AppRun.waitFor("the bind", bind::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());

        returnToTab();
        click(button(NEW, "绑定手机号"));
        // Claiming the phone task credits 300 and starts no screen.
        AppRun.waitFor("the phone task's coins", () -> coins() == 300);
        AppRun.settle(300);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void dayAndExtraAwardTapsBeforeTheListHasLoadedDoNothing() throws Exception {
        // With getTask failing, no task list loads. Taps on day 1 and on the extra award must then
        // call neither getClock nor the ad at position 26.
        BackendServer.down("getTask");
        Robolectric.buildActivity(SplashActivity.class).setup();
        main = Robolectric.buildActivity(MainActivity.class, AppRun.nextIntent()).setup();
        click(main.get().findViewById(R.id.ll_category));
        AppRun.waitFor("the refused list", () -> BackendServer.calls("getTask") > 0);
        AppRun.settle(300);
        // The tab's view is taken from the ServiceFragment, because the lists never load here.
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof ServiceFragment) tab = f.getView();
        }
        click(tab.findViewById(R.id.gold_1));
        click(tab.findViewById(R.id.answer_one_layout));
        assertEquals(0, BackendServer.calls("getClock"));
        assertEquals(0, BackendServer.calls("getAdvertising:26"));
    }

    // ---------------------------------------------------------------- helpers

    /** The app's start as AppRun.launch() does it (keeping MainActivity's controller), then a tap on the Service tab. */
    private void openTab() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        main = Robolectric.buildActivity(MainActivity.class, AppRun.nextIntent()).setup();
        click(main.get().findViewById(R.id.ll_category));
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof ServiceFragment) {
                fragment = (ServiceFragment) f;
                tab = f.getView();
            }
        }
        // Four laid-out daily rows show that the lists have loaded. button() sees only laid-out
        // rows.
        AppRun.waitFor("the task lists", () -> this.<RecyclerView>find(R.id.daily_recycler).getChildCount() == 4);
        // Drains the activity starts from the app's launch, so that later nextIntent calls see
        // only what the test's taps started.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens the start opened before the tab
        }
    }

    /** Back on the tab from another screen: it resumes and reloads its lists. */
    private void returnToTab() throws Exception {
        // Compared by identity, so the wait ends only when the reload has stored a new taskBean
        // object.
        Object before = fragment.taskBean;
        main.pause().resume();
        AppRun.waitFor("the reloaded lists", () -> fragment.taskBean != before);
        AppRun.settle(300);
    }

    private static void click(View v) throws InterruptedException {
        v.performClick();
        AppRun.settle(600);
    }

    private static int coins() {
        return BackendServer.coins(MyApplication.userBean.getUserId());
    }

    private <V extends View> V find(int id) {
        return tab.findViewById(id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private int background(int id) {
        return shadowOf(tab.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /** The action button of the task row with this title in a task list ({list, button id}). */
    private TextView button(int[] list, String title) {
        RecyclerView rv = find(list[0]);
        // Scans only the rows currently attached to the RecyclerView and returns the button of the
        // first row holding the title. A row that is not laid out counts as missing.
        for (int i = 0; i < rv.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            rv.getChildAt(i).findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) return rv.getChildAt(i).findViewById(list[1]);
        }
        throw new AssertionError("no task " + title);
    }
}
