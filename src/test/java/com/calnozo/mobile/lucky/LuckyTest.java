/*
 * Drives the Service tab's lucky draw, welfare envelope and carve gold screens end to end under
 * Robolectric, judging each step by the views, toasts and dialogs on screen and by the server's
 * call counters and coin balance. Every test reaches its screen through open, which launches
 * MainActivity, shows ServiceFragment and taps an entry. The draw tests work the panel through
 * start and draw and find the cell it stopped on with highlighted. The envelope tests read
 * RecyclerView rows through row and button, and the carve tests watch slot visibility. Where a
 * server answer is involved, the tests wait on AppRun.waitFor conditions rather than fixed delays.
 */
package com.calnozo.mobile.lucky;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calnozo.mobile.AppRun;
import com.calnozo.mobile.MyApplication;
import com.calnozo.mobile.R;
import com.calnozo.mobile.bean.DialBeginBean;
import com.calnozo.mobile.constant.ParamUtil;
import com.calnozo.mobile.module.MainActivity;
import com.calnozo.mobile.module.ShareActivity;
import com.calnozo.mobile.module.task.CarveGoldActivity;
import com.calnozo.mobile.module.task.Description2Activity;
import com.calnozo.mobile.module.task.LuckyDrawActivity;
import com.calnozo.mobile.module.task.MyDrawActivity;
import com.calnozo.mobile.module.task.RedDetailActivity;
import com.calnozo.mobile.module.task.ServiceFragment;
import com.calnozo.mobile.module.task.WelfareRedPackageActivity;
import com.calnozo.mobile.netdata.httpdata.HttpData;
import com.calnozo.server.BackendServer;
import com.lwang.library.LuckyPanelView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import rx.Observer;

/** Lucky draw, welfare red envelopes (my draws, detail, sharing) and carve gold, from the Service tab. */
@RunWith(RobolectricTestRunner.class)
public class LuckyTest {

    /**
     * Every test starts with the server running and permissions granted, so a test that marks an
     * endpoint down does so after this and before it opens its screen.
     */
    @Before
    public void setUp() throws Exception {
        AppRun.startServer();
        AppRun.grantPermissions();
    }

    @Test
    public void aDrawPlaysItsVideoStopsOnTheServersPrizeAndCreditsIt() throws Exception {
        LuckyDrawActivity lucky = open(R.id.service_lucky_draw_layout);
        LuckyPanelView panel = lucky.findViewById(R.id.lucky_panel_view);
        // Cell 7 is the last of the eight prize cells, so waiting for it to show text means the
        // server's prize list is bound before any label is read.
        AppRun.waitFor("the prizes", () -> cell(panel, 7).length() > 0);
        assertEquals("10金币", cell(panel, 0));
        assertEquals("500金币", cell(panel, 7));

        // draw returns only once the panel has stopped, so the focused cell read next is the prize
        // this first draw landed on.
        draw(panel);
        assertEquals("20金币", highlighted(lucky, panel));
        // The prize dialog comes some time after the stop; settling 1100 ms lets it show, and its
        // lucky_gold text plus the server balance of 20 prove the prize was both displayed and
        // credited.
        AppRun.settle(1100);
        assertEquals("恭喜获得20金币", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.lucky_gold));
        assertEquals(20, coins());
    }

    @Test
    public void aPrizeDueAfterTheScreenIsLeftShowsNoDialog() throws Exception {
        LuckyDrawActivity lucky = open(R.id.service_lucky_draw_layout);
        LuckyPanelView panel = lucky.findViewById(R.id.lucky_panel_view);
        AppRun.waitFor("the prizes", () -> cell(panel, 7).length() > 0);
        draw(panel);
        // Finishing the screen after the stop but before the 1100 ms pass checks that the delayed
        // dialog is not shown for a finished activity, while the credit, made on the server, still
        // lands.
        lucky.finish();
        AppRun.settle(1100);
        assertEquals(20, coins());
        // Passes when no dialog was ever shown, or when the latest one is not the prize dialog
        // because it has no lucky_gold view.
        assertTrue(ShadowDialog.getLatestDialog() == null || ShadowDialog.getLatestDialog().findViewById(R.id.lucky_gold) == null);
    }

    @Test
    public void aSpinningPanelHoldsClicksTheInvitePrizeOpensShareAndNoDrawsLeftShowsTheRefusal() throws Exception {
        LuckyDrawActivity lucky = open(R.id.service_lucky_draw_layout);
        LuckyPanelView panel = lucky.findViewById(R.id.lucky_panel_view);
        AppRun.waitFor("the prizes", () -> cell(panel, 7).length() > 0);
        // One draw is spent through the client first, so the spin started on screen is the day's
        // second, which is expected to stop on the invite cell.
        drawElsewhere(1);
        start(panel);
        AppRun.waitFor("the spin", panel::isGameRunning);
        // A second tap while isGameRunning is true gets the 5-second toast and never reaches the
        // server: getLuckyData stays at 2, one from drawElsewhere and one from the spin.
        start(panel);
        assertEquals("心急吃不了热豆腐，请5秒后再点击哦", ShadowToast.getTextOfLatestToast());
        assertEquals(2, BackendServer.calls("getLuckyData"));
        AppRun.waitFor("the panel to stop", () -> !panel.isGameRunning());
        assertEquals("邀请好友", highlighted(lucky, panel));
        // Stopping on the invite cell starts ShareActivity with the draw's title and the user's
        // share url instead of crediting coins, so the balance stays at the 20 the client draw
        // earned.
        Intent share = AppRun.nextIntent();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("幸运抽奖，天天赢金币", share.getStringExtra("title"));
        assertEquals(MyApplication.userBean.getShareUrl(), share.getStringExtra("url"));
        assertEquals(20, coins());

        // Eight more client draws bring the day's total to ten, after which a tap gets the refusal
        // toast, the panel stays still and no dialog is showing.
        drawElsewhere(8);
        Thread.sleep(5000); // the screen's 5 s between draws runs on the wall clock
        start(panel);
        AppRun.waitFor("the refusal", () -> "今日抽奖次数已用完".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(panel.isGameRunning());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anEnvelopeIsJoinedShowsInMyDrawsAndItsDetailWhoseShareAddsOneChanceOnce() throws Exception {
        // Four envelopes are listed; the today count shows the single free draw, and the fourth
        // row's time label is a countdown in hh:mm:ss form.
        WelfareRedPackageActivity welfare = open(R.id.service_open_red_envelope_layout);
        RecyclerView rows = welfare.findViewById(R.id.welfare_red_package_recycler);
        AppRun.waitFor("the envelopes", () -> rows.getChildCount() == 4);
        assertEquals("1次", text(welfare, R.id.lucky_draw_today_number));
        assertEquals("0.5元", row(rows, 0, R.id.item_red_package_money).getText().toString());
        assertTrue(row(rows, 3, R.id.item_red_package_time).getText().toString().matches("距开奖 \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("立即参与", button(rows, 0));

        // Joining spends the free draw: the row's button changes to the watch-video-again label,
        // the count drops to 0 and row 1 now asks for a video to join.
        click(row(rows, 0, R.id.item_red_package_btn));
        AppRun.waitFor("the joined list", () -> "看视频再抽一次".equals(button(rows, 0)));
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0次", text(welfare, R.id.lucky_draw_today_number));
        assertEquals("看视频参与", button(rows, 1));
        // A second tap on the joined row joins it again; nothing visible changes, so the wait
        // watches for a second getRedDrawJoin call instead.
        click(row(rows, 0, R.id.item_red_package_btn));
        AppRun.waitFor("the second chance", () -> BackendServer.calls("getRedDrawJoin") == 2);
        click(welfare.findViewById(R.id.title_tv_right));
        assertEquals(Description2Activity.class.getName(), AppRun.nextIntent().getComponent().getClassName());

        click(welfare.findViewById(R.id.my_draw_layout));
        // My Draws lists the envelope once with its two participations and a pending status.
        MyDrawActivity my = AppRun.next();
        AppRun.waitFor("my draws", () -> my.findViewById(R.id.my_draw_times_tv) != null);
        assertEquals("0.5元现金红包  0.5元", text(my, R.id.my_draw_title_tv));
        assertEquals("参与2次", text(my, R.id.my_draw_times_tv));
        assertEquals("待开奖", text(my, R.id.my_draw_status_tv));
        click(((ViewGroup) my.findViewById(R.id.my_draw_list_layout)).getChildAt(0));
        RedDetailActivity detail = AppRun.next();
        // The controller is kept so the detail can be paused and resumed later, which is how it
        // reloads its count after each share.
        ActivityController<? extends Activity> detailScreen = AppRun.lastController;
        AppRun.waitFor("the detail", () -> text(detail, R.id.red_detail_money_tv).equals("0.5元"));
        assertEquals("我的抽奖次数：2次", text(detail, R.id.red_detail_times_tv));
        assertTrue(text(detail, R.id.red_detail_status_tv).startsWith("距开奖 "));

        // The first share adds one chance (2 to 3); the second gets the already-shared toast and
        // the count stays at 3, yet both reach getRedDrawAdd, hence the count of 2 below.
        for (String toast : new String[]{"分享成功", "已分享过该红包"}) {
            click(detail.findViewById(R.id.red_detail_share_tv));
            shareToQQ(AppRun.nextIntent(), toast);
            // Pausing and resuming stands in the screen's place for coming back from the share
            // screen, so the detail reloads its count on resume.
            detailScreen.pause().resume();
            AppRun.waitFor("the detail again", () -> text(detail, R.id.red_detail_times_tv).equals("我的抽奖次数：3次"));
        }
        assertEquals(2, BackendServer.calls("getRedDrawAdd"));
    }

    @Test
    public void withNoDrawsLeftAVideoJoinsAndTheDialogAddsDrawsByVideoOrShare() throws Exception {
        WelfareRedPackageActivity welfare = open(R.id.service_open_red_envelope_layout);
        // The controller is kept for the pause and resume that follows the share later in the
        // test.
        ActivityController<? extends Activity> screen = AppRun.lastController;
        RecyclerView rows = welfare.findViewById(R.id.welfare_red_package_recycler);
        AppRun.waitFor("the envelopes", () -> rows.getChildCount() == 4);
        // Row 0 takes the free draw, so row 1 asks for a video; tapping it joins without spending
        // a draw, and the count stays at 0.
        click(row(rows, 0, R.id.item_red_package_btn));
        AppRun.waitFor("no draws left", () -> "看视频参与".equals(button(rows, 1)));
        click(row(rows, 1, R.id.item_red_package_btn));
        AppRun.waitFor("the joined second envelope", () -> "看视频再抽一次".equals(button(rows, 1)));
        assertEquals("0次", text(welfare, R.id.lucky_draw_today_number));

        // With 0 draws, tapping the count opens a dialog whose yellow option adds a draw for a
        // video; once the count reads 1, a tap on it opens no dialog.
        click(welfare.findViewById(R.id.lucky_draw_today_number));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yellow_layout));
        AppRun.waitFor("a draw for the video", () -> "1次".equals(text(welfare, R.id.lucky_draw_today_number)));
        click(welfare.findViewById(R.id.lucky_draw_today_number));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Row 2 spends that draw; the dialog's dialog_video_layout option then opens the share
        // screen, and a successful share adds a draw once the welfare screen resumes.
        click(row(rows, 2, R.id.item_red_package_btn));
        AppRun.waitFor("the draw spent", () -> "0次".equals(text(welfare, R.id.lucky_draw_today_number)));
        click(welfare.findViewById(R.id.lucky_draw_today_number));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_video_layout));
        shareToQQ(AppRun.nextIntent(), "分享成功");
        screen.pause().resume();
        AppRun.waitFor("a draw for the share", () -> "1次".equals(text(welfare, R.id.lucky_draw_today_number)));
        // One getAddDrawTimes call comes from the video and one from the share.
        assertEquals(2, BackendServer.calls("getAddDrawTimes"));
    }

    @Test
    public void aFailedLoadEndsTheRefreshWithItsMessageAndTheShareOptionWaitsForTheData() throws Exception {
        // getRedDraw is marked down before the screen opens, so its first load fails with the
        // server's message.
        BackendServer.down("getRedDraw");
        WelfareRedPackageActivity welfare = open(R.id.service_open_red_envelope_layout);
        AppRun.waitFor("the refusal", () -> "服务暂不可用".equals(ShadowToast.getTextOfLatestToast()));
        // The extra 600 ms give the refresh header time to finish, and it must end in
        // RefreshState.None rather than stay refreshing.
        AppRun.settle(600);
        assertEquals(RefreshState.None, ((SmartRefreshLayout) welfare.findViewById(R.id.my_smart)).getState());
        // The dialog's share option needs the loaded data; with none, tapping it starts no
        // activity.
        click(welfare.findViewById(R.id.lucky_draw_today_number));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_video_layout));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void whenTheCountdownEndsTheListMovesOnAndMyDrawsShowTheResult() throws Exception {
        WelfareRedPackageActivity welfare = open(R.id.service_open_red_envelope_layout);
        RecyclerView rows = welfare.findViewById(R.id.welfare_red_package_recycler);
        AppRun.waitFor("the envelopes", () -> rows.getChildCount() == 4);
        click(row(rows, 3, R.id.item_red_package_btn));
        AppRun.waitFor("the join", () -> "看视频再抽一次".equals(button(rows, 3)));
        // The countdown text after its 4-character prefix is split into hours, minutes and
        // seconds; for 00:01:30 the sum is (0*60+1)*60+30 = 90 s, so millis = 90000 + 1000 =
        // 91000.
        String[] left = row(rows, 3, R.id.item_red_package_time).getText().toString().substring(4).split(":");
        long millis = ((Long.parseLong(left[0]) * 60 + Long.parseLong(left[1])) * 60 + Long.parseLong(left[2])) * 1000 + 1000;
        // The server clock is moved 10 s past the app clock so the round is already over on the
        // server when the app's countdown ends and it reloads.
        BackendServer.advanceTime(millis + 10000);
        // loads is read before the app clock moves, so the wait below sees a reload caused by the
        // countdown ending and not the first load.
        int loads = BackendServer.calls("getRedDraw");
        ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
        // A new getRedDraw call together with row 3 back on the join label shows a new round was
        // bound, and the free draw is back at 1.
        AppRun.waitFor("the next round", () -> BackendServer.calls("getRedDraw") > loads && "立即参与".equals(button(rows, 3)));
        assertEquals("1次", text(welfare, R.id.lucky_draw_today_number));

        click(welfare.findViewById(R.id.my_draw_layout));
        MyDrawActivity my = AppRun.next();
        AppRun.waitFor("my draws", () -> my.findViewById(R.id.my_draw_status_tv) != null);
        // The test accepts either result and expects 100000 coins (10 × 10000) only for a win,
        // none otherwise.
        boolean won = text(my, R.id.my_draw_status_tv).equals("已中奖");
        assertTrue(won || text(my, R.id.my_draw_status_tv).equals("未中奖"));
        assertEquals(won ? 10 * 10000 : 0, coins());
    }

    @Test
    public void aCarveGoldSlotPlaysAVideoAndCreditsOnceEvenWhenTappedTwice() throws Exception {
        CarveGoldActivity carve = open(R.id.carve_gold_iv);
        View five = carve.findViewById(R.id.carve_five_layout);
        // A visible slot five marks the slots as loaded, and the title's right text is the carve
        // total, 0 at the start.
        AppRun.waitFor("the slots", () -> five.getVisibility() == View.VISIBLE);
        assertEquals("0", text(carve, R.id.title_iv_right));
        View one = carve.findViewById(R.id.carve_one_layout);
        one.performClick();
        // The second tap comes only after the main looper has run the first tap's work; both taps
        // reach getAddCarve, yet the balance must show a single credit between 5 and 20 that
        // matches both the dialog and the title.
        shadowOf(getMainLooper()).idle();
        one.performClick();
        AppRun.waitFor("both carves", () -> BackendServer.calls("getAddCarve") == 2);
        AppRun.waitFor("the slots left", () -> five.getVisibility() == View.GONE);
        int got = coins();
        assertTrue(got >= 5 && got <= 20);
        assertEquals(String.valueOf(got), text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.item_gold));
        assertEquals(String.valueOf(got), text(carve, R.id.title_iv_right));
        // The claim hides only slot five, and slot four stays visible.
        assertEquals(View.VISIBLE, carve.findViewById(R.id.carve_four_layout).getVisibility());
    }

    @Test
    public void aCarveClaimTheServerRefusesShowsItsMessage() throws Exception {
        // With getAddCarve down, the claim shows the server's message and the balance stays at 0.
        BackendServer.down("getAddCarve");
        CarveGoldActivity carve = open(R.id.carve_gold_iv);
        AppRun.waitFor("the slots", () -> carve.findViewById(R.id.carve_five_layout).getVisibility() == View.VISIBLE);
        click(carve.findViewById(R.id.carve_one_layout));
        AppRun.waitFor("the refusal", () -> "服务暂不可用".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, coins());
    }

    // ---------------------------------------------------------------- helpers

    /** From the app's start to the Service tab, then a tap on the entry; the screen it opened. */
    private <A extends Activity> A open(int entry) throws Exception {
        // launch starts MainActivity, and ll_category is the tab button that brings up
        // ServiceFragment, whose view is then searched for the entry.
        MainActivity main = AppRun.launch();
        click(main.findViewById(R.id.ll_category));
        View tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ServiceFragment) tab = f.getView();
        }
        // Drains every activity start queued by the launch, so AppRun.next after the entry tap
        // builds the screen the entry opened and not an earlier one.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens the start opened before the tab
        }
        click(tab.findViewById(entry));
        return AppRun.next();
    }

    /** Draws the user made today before (through the app's client, as another screen would). */
    private static void drawElsewhere(int n) throws InterruptedException {
        // done is the counter value expected once all n requests have arrived, since the loop only
        // sends them and the empty observer ignores the answers.
        int done = BackendServer.calls("getLuckyData") + n;
        for (int i = 0; i < n; i++) {
            HttpData.getInstance().getLuckyData(ParamUtil.getParam(Collections.singletonMap("userId",
                    (Object) MyApplication.userBean.getUserId())), new Observer<DialBeginBean>() {
                public void onCompleted() {
                }

                public void onError(Throwable e) {
                }

                public void onNext(DialBeginBean b) {
                }
            });
        }
        // Waiting on the server counter rather than on the observer ensures all n draws are
        // counted before the caller starts its own.
        AppRun.waitFor("the day's other draws", () -> BackendServer.calls("getLuckyData") == done);
    }

    private static void start(LuckyPanelView panel) throws InterruptedException {
        // Child 8, after the eight prize cells at 0 to 7, is the panel's start button.
        click(panel.getChildAt(8));
    }

    /** Starts a draw and lets the panel run until it stops. */
    private static void draw(LuckyPanelView panel) throws InterruptedException {
        int before = BackendServer.calls("getLuckyData");
        start(panel);
        // Requiring both a new getLuckyData call and a running panel keeps the first wait from
        // passing on the still panel before the tap takes effect; only then is the stop awaited.
        AppRun.waitFor("the draw", () -> BackendServer.calls("getLuckyData") > before && panel.isGameRunning());
        AppRun.waitFor("the panel to stop", () -> !panel.isGameRunning());
    }

    private static String cell(LuckyPanelView panel, int i) {
        return ((TextView) panel.getChildAt(i)).getText().toString();
    }

    /** The prize whose cell shows the focused background. */
    private static String highlighted(Activity a, LuckyPanelView panel) {
        // sameAs compares each cell's background with the focused mipmap pixel by pixel; the
        // assertNull fails if two cells are focused, and null is returned if none is.
        Bitmap focused = ((BitmapDrawable) a.getResources().getDrawable(R.mipmap.lucky_prize_bg_focused)).getBitmap();
        String hit = null;
        for (int i = 0; i < 8; i++) {
            if (((BitmapDrawable) panel.getChildAt(i).getBackground()).getBitmap().sameAs(focused)) {
                assertNull(hit);
                hit = cell(panel, i);
            }
        }
        return hit;
    }

    /** Shares to QQ from the share screen the intent opens and waits for the server's answer. */
    private static void shareToQQ(Intent intent, String toast) throws Exception {
        assertEquals(ShareActivity.class.getName(), intent.getComponent().getClassName());
        // The share screen is built by hand from the intent and run to resumed by setup; index 3
        // of its four targets is the QQ entry this helper is named for.
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        RecyclerView targets = share.findViewById(R.id.content_rv);
        AppRun.waitFor("the share targets", () -> targets.getChildCount() == 4);
        click(targets.getChildAt(3));
        // The toast carries the server's answer to the share, so the caller's expected text also
        // tells a first share from a repeat.
        AppRun.waitFor("the share's answer", () -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static TextView row(RecyclerView rows, int position, int id) {
        // Returns null when no holder is bound at that position, as while the adapter rebinds or
        // the row is off screen.
        RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView.findViewById(id);
    }

    /** A row's join button text, "" while the list is being rebound. */
    private static String button(RecyclerView rows, int position) {
        TextView b = row(rows, position, R.id.item_red_package_btn);
        return b == null ? "" : b.getText().toString();
    }

    private static void click(View v) throws InterruptedException {
        // The performClick result is not asserted, and the settle comes after the tap, so the
        // caller reads views only after the tap's posted work has had time to run.
        v.performClick();
        AppRun.settle(600);
    }

    private static int coins() {
        // Reads the balance from the server rather than the screen, so it reflects what was
        // actually credited.
        return BackendServer.coins(MyApplication.userBean.getUserId());
    }

    private static String text(Activity a, int id) {
        // Looks up from the decor view, so views anywhere in the window are found.
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
