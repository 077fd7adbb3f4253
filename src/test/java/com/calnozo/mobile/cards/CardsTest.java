/*
 * Tests the check-in features end to end: each test launches the app through AppRun, opens the
 * screen under test and checks both its texts and the server's coins and call counts. Time-window
 * rules are tested by moving the server's clock with clockAt and pass, so that "now" lands at a
 * known hour without depending on when the test runs. pass advances the server and the main looper
 * together, so that countdowns on the phone and windows on the server end at the same moment. Taps
 * go through tap, which waits out the app's fast-click guard first, while open and item wait until
 * the views they need are bound. Tests read the server's coin balance directly, and every test
 * starts from an empty server.
 */
package com.calnozo.mobile.cards;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnozo.mobile.AppRun;
import com.calnozo.mobile.MyApplication;
import com.calnozo.mobile.R;
import com.calnozo.mobile.module.DoubleAwardActivity;
import com.calnozo.mobile.module.MainActivity;
import com.calnozo.mobile.module.main.CardActivity;
import com.calnozo.mobile.module.main.RedPacketActivity;
import com.calnozo.mobile.module.main.TargetCardActivity;
import com.calnozo.mobile.module.main.WaterClockActivity;
import com.calnozo.server.BackendServer;
import com.youth.banner.Banner;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Check-in cards, target cards, the water clock and the red-packet rain, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class CardsTest {
    /**
     * Controller of the MainActivity started by rainScreen, which backHome pauses and resumes; it
     * is static and only set by tests that call rainScreen.
     */
    private static ActivityController<?> home;

    @Before
    public void setUp() throws Exception {
        AppRun.startServer();
        AppRun.grantPermissions();
    }

    @Test
    public void cardScreenShowsTheServersGridAndBanner() throws Exception {
        // Places the server at the next 10:00, inside the windows of the targets asserted below.
        clockAt(10);
        CardActivity card = cardScreen();
        RecyclerView grid = card.findViewById(R.id.card_recycler);
        // The grid holds eight targets in the server's order: index 0 is water and 7 is squats.
        assertEquals("喝水打卡", title(item(grid, 0)));
        assertEquals("深蹲练习", title(item(grid, 7)));
        ImageView recommended = card.findViewById(R.id.card_iv);
        // The recommended picture loads asynchronously, after the grid has arrived.
        AppRun.waitFor("the recommended picture", () -> recommended.getDrawable() != null);
        // At 10:00 water, yoga, study and squats are open: the banner shows those four, water first.
        Banner banner = card.findViewById(R.id.card_banner);
        assertEquals(4, banner.getRealCount());
        // Jumps without animation; idling the looper lets the pager lay out the page before its
        // list is searched.
        banner.setCurrentItem(1, false);
        shadowOf(getMainLooper()).idle();
        // Position 1 of the pager's inner list is the water card, the first of the four, as the
        // asserted intent shows.
        item((RecyclerView) banner.getViewPager2().getChildAt(0), 1).performClick();
        assertEquals(WaterClockActivity.class.getName(), AppRun.nextIntent().getComponent().getClassName());

        // Lets the guard re-arm after the banner click, so the grid tap that follows is not
        // dropped.
        AppRun.settle(600);
        TargetCardActivity yoga = open(item(grid, 4));
        assertEquals("瑜伽练习", text(yoga, R.id.title_tv_title));
        // The yoga target is opened with type 5 in its intent.
        assertEquals(5, yoga.getIntent().getIntExtra("type", 0));
    }

    @Test
    public void targetCardChecksInOnceAndRefusesASecond() throws Exception {
        clockAt(10);
        TargetCardActivity yoga = open(item(cardScreen().findViewById(R.id.card_recycler), 4));
        // The button shows 立即打卡 only after the card's data has come from the server.
        AppRun.waitFor("the card", () -> text(yoga, R.id.target_clock_btn).equals("立即打卡"));
        assertEquals("打卡时间：全天", text(yoga, R.id.target_time));
        assertEquals("已坚持打卡 0 天", text(yoga, R.id.target_days));
        int before = coins();

        // A check-in starts DoubleAwardActivity and credits 20 coins on the server.
        tap(yoga.findViewById(R.id.target_clock_btn));
        assertEquals(DoubleAwardActivity.class.getName(), AppRun.nextIntent().getComponent().getClassName());
        AppRun.waitFor("the check-in", () -> text(yoga, R.id.target_clock_btn).equals("今日已打卡"));
        assertEquals("已坚持打卡 1 天", text(yoga, R.id.target_days));
        assertEquals(before + 20, coins());

        // The second tap still reaches the server, which is why getTargetClock is called twice,
        // yet it is refused and no coins are added.
        tap(yoga.findViewById(R.id.target_clock_btn));
        AppRun.waitFor("the refusal", () -> "今日已打卡".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 20, coins());
        assertEquals(2, BackendServer.calls("getTargetClock"));
    }

    @Test
    public void targetsOutsideTheirWindowAreMissedOrCountDown() throws Exception {
        // At 11:00 the rise window, 05:00-09:00, is over, while the nap window is less than an
        // hour away.
        clockAt(11);
        CardActivity card = cardScreen();
        RecyclerView grid = card.findViewById(R.id.card_recycler);
        TargetCardActivity rise = open(item(grid, 1));
        AppRun.waitFor("the missed card", () -> text(rise, R.id.target_clock_btn).equals("今日已错过打卡时间"));
        assertEquals("打卡时间：05:00-09:00", text(rise, R.id.target_time));
        tap(rise.findViewById(R.id.target_clock_btn));
        // The tap is refused even though the button already reads as missed.
        AppRun.waitFor("the refusal", () -> "不在打卡时间内".equals(ShadowToast.getTextOfLatestToast()));

        AppRun.settle(600);
        TargetCardActivity nap = open(item(grid, 6));
        // The countdown starts with 距离打卡(00: because the window opens within the hour.
        AppRun.waitFor("the countdown", () -> text(nap, R.id.target_clock_btn).startsWith("距离打卡(00:"));
        pass(Duration.ofMinutes(30));
        AppRun.waitFor("the window to open", () -> text(nap, R.id.target_clock_btn).equals("立即打卡"));
        // The single call is the refused rise tap: the nap window opening on its own makes no
        // check-in.
        assertEquals(1, BackendServer.calls("getTargetClock"));
    }

    @Test
    public void waterSlotIsClaimedAndTheNextCountsDown() throws Exception {
        // At 10:00 the first cup's slot is open.
        clockAt(10);
        WaterClockActivity water = openWater();
        RecyclerView cups = water.findViewById(R.id.water_clock_recycler);
        assertEquals("喝水赚金币", text(water, R.id.water_titles));
        int before = coins();

        tap(item(cups, 0));
        assertEquals(DoubleAwardActivity.class.getName(), AppRun.nextIntent().getComponent().getClassName());
        // The first cup is worth 10 coins.
        assertEquals(before + 10, coins());
        // The next cup opens an hour after this one, so the countdown begins at 00:59 with some
        // seconds.
        AppRun.waitFor("the countdown", () -> text(water, R.id.water_clock_btn).startsWith("距离打卡(00:59:"));

        // Opens the schedule dialog: eight rows, the first claimed and the second not yet due.
        tap(water.findViewById(R.id.android_water_clock));
        Dialog schedule = ShadowDialog.getLatestDialog();
        RecyclerView rows = schedule.findViewById(R.id.dialog_recycle);
        assertEquals(8, rows.getAdapter().getItemCount());
        assertEquals("已打卡", ((TextView) item(rows, 0).findViewById(R.id.item_schedule_state)).getText().toString());
        assertEquals("未到时间", ((TextView) item(rows, 1).findViewById(R.id.item_schedule_state)).getText().toString());
        schedule.findViewById(R.id.close).performClick();
        assertFalse(schedule.isShowing());

        // An hour later the countdown ends and the next cup opens.
        pass(Duration.ofMinutes(60));
        // pass moved both clocks by an hour, so the button opens the second cup.
        AppRun.waitFor("the next cup", () -> text(water, R.id.water_clock_btn).equals("喝水打卡"));
        tap(water.findViewById(R.id.water_clock_btn));
        // The second cup adds another 10 coins, for 20 in all.
        AppRun.waitFor("the second cup", () -> coins() == before + 20);
    }

    @Test
    public void waterClaimsOutOfTurnOrTooEarlyAreRefused() throws Exception {
        clockAt(10);
        // The refusals below are checked with place 8 set to platform 2.
        BackendServer.setAdPlatform(8, 2);
        WaterClockActivity water = openWater();
        RecyclerView cups = water.findViewById(R.id.water_clock_recycler);
        int before = coins();

        // Cup 2 before cup 0 is refused as out of turn.
        tap(item(cups, 2));
        AppRun.waitFor("out of turn", () -> "请按顺序打卡".equals(ShadowToast.getTextOfLatestToast()));
        tap(item(cups, 0));
        AppRun.waitFor("the first cup", () -> coins() == before + 10);
        AppRun.waitFor("the countdown", () -> text(water, R.id.water_clock_btn).startsWith("距离打卡"));
        // During the countdown the main button is refused as too early.
        tap(water.findViewById(R.id.water_clock_btn));
        AppRun.waitFor("too early", () -> "还未到打卡时间".equals(ShadowToast.getTextOfLatestToast()));
        // A claimed cup tapped again is refused, so the balance stays at the first cup's 10 coins.
        tap(item(cups, 0));
        AppRun.waitFor("claimed", () -> "该时段已打卡".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 10, coins());
    }

    @Test
    public void redPacketRainCreditsTheOpenedTotalAndDoublesIt() throws Exception {
        // The countdown is visible before the rain begins.
        RedPacketActivity rain = rainScreen();
        View countdown = rain.findViewById(R.id.iv_count_timer);
        assertEquals(View.VISIBLE, countdown.getVisibility());
        TextView loot = rain.findViewById(R.id.loot_gold_tv);
        ViewGroup giftRain = rain.findViewById(R.id.giftrain_view);
        // Each step opens whatever packets are falling, until the app posts its total, which it
        // does once the rain ends.
        AppRun.waitFor("the rain to end", () -> {
            openPackets(giftRain);
            return BackendServer.calls("getRedPacket") == 1;
        });
        assertEquals(View.GONE, countdown.getVisibility());
        // The loot label holds the total opened, which the server credited in full because the
        // balance started at zero.
        int got = Integer.parseInt(loot.getText().toString());
        assertTrue(got > 0);
        // The result dialog may show after the request, so the wait runs until a dialog with the
        // gold line exists.
        AppRun.waitFor("the result", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.my_gold) != null);
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("获得" + got + "金币", ((TextView) result.findViewById(R.id.my_gold)).getText().toString());
        assertEquals(got, coins());

        // Doubling adds the same total again, so the balance reaches twice the total.
        result.findViewById(R.id.double_tv).performClick();
        AppRun.waitFor("the doubling", () -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2 * got, coins());
        AppRun.settle(600);
        assertTrue(rain.isFinishing());

        // Home asks for its data each time it comes back: the next rain waits for the server's pause.
        backHome();
        // Right after a rain, home's data says the next one is not ready, so the entry shows a
        // toast and opens nothing.
        tap(home.get().findViewById(R.id.imageView9));
        assertEquals("红包雨还未准备好", ShadowToast.getTextOfLatestToast());
        // Thirty minutes on both clocks, then home asks again, and the same tap starts a new rain.
        pass(Duration.ofMinutes(30));
        backHome();
        tap(home.get().findViewById(R.id.imageView9));
        assertEquals(RedPacketActivity.class.getName(), AppRun.nextIntent().getComponent().getClassName());
    }

    @Test
    public void rainWithNothingOpenedIsRefusedAndCloses() throws Exception {
        // No packets are tapped, so the total is zero, the server refuses it, and the screen
        // closes without crediting coins.
        RedPacketActivity rain = rainScreen();
        AppRun.waitFor("the refusal", () -> "没有抢到红包".equals(ShadowToast.getTextOfLatestToast()));
        AppRun.settle(600);
        assertTrue(rain.isFinishing());
        assertEquals(0, coins());
    }

    // ---------------------------------------------------------------- helpers

    /** Moves the server's clock on to the next hour:00 of its local day. */
    private static void clockAt(int hour) {
        // The current real time in the device's zone is taken as the server's present.
        LocalDateTime now = LocalDateTime.ofInstant(Instant.ofEpochMilli(System.currentTimeMillis()), ZoneId.systemDefault());
        LocalDateTime at = now.toLocalDate().atTime(hour, 0);
        // If hour:00 today is not after now, the next day's is used: at 14:30 with hour 10 the
        // target is tomorrow's 10:00, 19.5 hours on.
        if (!at.isAfter(now)) at = at.plusDays(1);
        // At 08:15 with hour 10 this advances the server by 1 h 45 min, which is 6,300,000 ms.
        BackendServer.advanceTime(Duration.between(now, at).toMillis());
    }

    /** Lets time pass on the phone and on the server alike. */
    private static void pass(Duration time) {
        // The server is moved first, so a countdown that ends while the looper runs finds the
        // server already past that time.
        BackendServer.advanceTime(time.toMillis());
        shadowOf(getMainLooper()).idleFor(time);
    }

    /** The app's start, then the home tab's check-in entry, until the grid has come. */
    private static CardActivity cardScreen() throws Exception {
        MainActivity main = AppRun.launch();
        // tv_action is home's check-in entry.
        main.findViewById(R.id.tv_action).performClick();
        CardActivity card = AppRun.next();
        RecyclerView grid = card.findViewById(R.id.card_recycler);
        // The grid counts as loaded when its adapter holds all eight targets.
        AppRun.waitFor("the target grid", () -> grid.getAdapter().getItemCount() == 8);
        return card;
    }

    /**
     * The app's start, then the home tab's red-packet entry once home has its data. The display's
     * frames come at their own pace, as on a phone, so the packets fall for their three seconds.
     */
    private static RedPacketActivity rainScreen() throws Exception {
        MainActivity main = AppRun.launch();
        // Kept so that backHome can pause and resume the home screen later.
        home = AppRun.lastController;
        // Home needs its data before the rain entry will start the rain screen.
        AppRun.waitForHome(main);
        // Set before the tap, so the rain screen is created with frames already in this mode.
        ShadowChoreographer.setPaused(true);
        tap(main.findViewById(R.id.imageView9));
        return AppRun.next();
    }

    /** Returns to the Home tab from a screen it opened, until Home has asked for its data. */
    private static void backHome() throws InterruptedException {
        int asked = BackendServer.calls("getHome");
        // Pausing then resuming runs home's onResume, which asks the server for its data again.
        home.pause().resume();
        // Waits for a request newer than the one counted above, not for one made earlier.
        AppRun.waitFor("home data", () -> BackendServer.calls("getHome") > asked);
    }

    /** Taps every packet now falling. */
    private static void openPackets(ViewGroup rain) {
        // Counting down keeps the indices still to visit valid if a click removes its packet from
        // the parent.
        for (int i = rain.getChildCount() - 1; i >= 0; i--) {
            ViewGroup sky = (ViewGroup) rain.getChildAt(i);
            for (int j = sky.getChildCount() - 1; j >= 0; j--) sky.getChildAt(j).performClick();
        }
    }

    private static View item(RecyclerView list, int position) throws InterruptedException {
        // Waits until the list has bound a holder at that position; fails if none is bound within
        // the timeout.
        AppRun.waitFor("item " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String title(View item) {
        return ((TextView) item.findViewById(R.id.item_card_title)).getText().toString();
    }

    /** Opens the water clock from the card grid, once its two loads (initData, onResume) are laid out. */
    private static WaterClockActivity openWater() throws Exception {
        // The water card is at index 0 of the target grid.
        WaterClockActivity water = open(item(cardScreen().findViewById(R.id.card_recycler), 0));
        RecyclerView cups = water.findViewById(R.id.water_clock_recycler);
        AppRun.waitFor("eight cups", () -> cups.getAdapter().getItemCount() == 8);
        // The screen loads its cups twice, so the test waits for the second request before
        // tapping.
        AppRun.waitFor("the second load", () -> BackendServer.calls("getTargetDetail") >= 2);
        AppRun.settle(600);
        // Taps land only after the list has applied the second load's update.
        AppRun.waitFor("the cups laid out", () -> !cups.hasPendingAdapterUpdates());
        return water;
    }

    /** Taps a view and builds the screen it starts. */
    private static <A extends Activity> A open(View view) throws Exception {
        view.performClick();
        // Fails if the tap starts no screen within the timeout.
        return AppRun.next();
    }

    /** Taps a view once the app's fast-click guard has passed. */
    private static void tap(View view) throws InterruptedException {
        // Waiting first lets the click guard re-arm after any earlier tap.
        AppRun.settle(600);
        view.performClick();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Read from the server for the user that launch() logged in.
     */
    private static int coins() {
        return BackendServer.coins(MyApplication.userBean.getUserId());
    }
}
