/*
 * Drives the farm and sports screens of the Service tab end to end under Robolectric against an
 * in-process BackendServer. Results are checked on visible texts, toasts, server coin balances and
 * per-endpoint call counts. Each test opens a screen through the one-argument open, which launches
 * MainActivity, switches to the Service tab, taps the entry and returns the activity it started.
 * The tab field keeps that tab's view, so a test can leave a screen, move server time forward and
 * open the same entry again. Every click is followed by a fixed settle, and asynchronous results
 * are awaited with AppRun.waitFor on a condition.
 */
package com.calnozo.mobile.farm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calnozo.mobile.AppRun;
import com.calnozo.mobile.MyApplication;
import com.calnozo.mobile.R;
import com.calnozo.mobile.module.MainActivity;
import com.calnozo.mobile.module.task.FarmActivity;
import com.calnozo.mobile.module.task.ServiceFragment;
import com.calnozo.mobile.module.task.SportsActivity;
import com.calnozo.server.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The red-envelope farm and sports coins, opened from the Service tab. */
@RunWith(RobolectricTestRunner.class)
public class FarmTest {
    /**
     * Set by the one-argument open from the ServiceFragment's view and reused by later reopens; it
     * stays null if no ServiceFragment is found.
     */
    private View tab;

    /**
     * Runs before every test, so each one begins with the server started and the permissions
     * granted.
     */
    @Before
    public void setUp() throws Exception {
        AppRun.startServer();
        AppRun.grantPermissions();
    }

    @Test
    public void aPlotIsSownMaturesAndIsGatheredOnce() throws Exception {
        FarmActivity farm = open(R.id.service_red_envelope_farm_layout);
        // The grid is filled asynchronously, so the test waits for all six plots before reading
        // any of them.
        AppRun.waitFor("the plots", () -> plots(farm).getChildCount() == 6);
        // plot takes a 1-based land number, so land 1 is grid child 0.
        assertEquals("1号地\n空地", plot(farm, 1));
        assertEquals("种子：2个    加速道具：0个", text(farm, R.id.farm_stock_tv));

        // A plot must be selected before sowing; without a selection the sow button is refused
        // locally, as the next test shows.
        click(plots(farm).getChildAt(0));
        click(farm.findViewById(R.id.farm_sow_tv));
        AppRun.waitFor("the sown plot", () -> plot(farm, 1).startsWith("1号地\n生长中"));
        // Sowing uses one seed, taking the stock from 2 to 1, and the plot reports 120 minutes
        // until it ripens.
        assertEquals("1号地\n生长中\n120分钟后成熟", plot(farm, 1));
        assertEquals("种子：1个    加速道具：0个", text(farm, R.id.farm_stock_tv));
        click(farm.findViewById(R.id.farm_gather_tv));
        AppRun.waitFor("the unripe gather refused", () -> "作物还未成熟".equals(ShadowToast.getTextOfLatestToast()));

        // Two hours is 2 × 3,600,000 ms, or 7,200,000 ms, exactly the 120 minutes the plot
        // reported, so the plot should read as ripe afterwards.
        BackendServer.advanceTime(2 * 3600_000L);
        // The screen is left and its controller destroyed before reopening, so the ripe state is
        // read from a new FarmActivity.
        click(farm.findViewById(R.id.title_layout_back));
        AppRun.lastController.pause().stop().destroy();
        // Reopens through the saved Service tab view, without launching the app again.
        FarmActivity again = open(tab, R.id.service_red_envelope_farm_layout);
        AppRun.waitFor("the ripe plot", () -> "1号地\n已成熟".equals(plot(again, 1)));

        click(plots(again).getChildAt(0));
        click(again.findViewById(R.id.farm_gather_tv));
        AppRun.waitFor("the gathered plot", () -> "1号地\n已收获".equals(plot(again, 1)));
        // A gather pays 100 coins, checked both on screen and in the server's balance.
        assertEquals("我的金币：100", text(again, R.id.farm_coin_tv));
        assertEquals(100, coins());

        click(again.findViewById(R.id.farm_gather_tv));
        // Three getFarmGather calls means the unripe attempt, the ripe gather and this repeat have
        // all reached the server.
        AppRun.waitFor("the second gather", () -> BackendServer.calls("getFarmGather") == 3);
        // Gives the reply's toast time to show; the balance still at 100 proves the repeat paid
        // nothing.
        AppRun.settle(200);
        assertEquals("作物已收获", ShadowToast.getTextOfLatestToast());
        assertEquals(100, coins());
    }

    @Test
    public void seedsAndPropsAreCountedAndAPropRipensAGrowingPlot() throws Exception {
        FarmActivity farm = open(R.id.service_red_envelope_farm_layout);
        AppRun.waitFor("the plots", () -> plots(farm).getChildCount() == 6);
        // No plot is selected yet, so the refusal comes without any getFarmSow request.
        click(farm.findViewById(R.id.farm_sow_tv));
        assertEquals("请先选择一块土地", ShadowToast.getTextOfLatestToast());
        assertEquals(0, BackendServer.calls("getFarmSow"));

        // Selects and sows plots 1, 2 and 3 in turn; with 2 starting seeds, the third sowing
        // fails.
        for (int i = 0; i < 3; i++) {
            click(plots(farm).getChildAt(i));
            click(farm.findViewById(R.id.farm_sow_tv));
        }
        AppRun.waitFor("the refused third sowing", () -> "种子不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("3号地\n空地", plot(farm, 3));
        // After two sowings the stock is 0, and the daily claim brings it to 3.
        click(farm.findViewById(R.id.farm_seed_tv));
        AppRun.waitFor("the seeds", () -> text(farm, R.id.farm_stock_tv).startsWith("种子：3个"));
        click(farm.findViewById(R.id.farm_seed_tv));
        AppRun.waitFor("the second claim", () -> "今日种子已领取".equals(ShadowToast.getTextOfLatestToast()));

        // Plot 3 is still selected from the loop and is empty, so ripening is refused.
        click(farm.findViewById(R.id.farm_mature_tv));
        AppRun.waitFor("the empty plot refused", () -> "该土地没有生长中的作物".equals(ShadowToast.getTextOfLatestToast()));
        // Plot 2 was sown in the loop and is growing, but there is no prop yet.
        click(plots(farm).getChildAt(1));
        click(farm.findViewById(R.id.farm_mature_tv));
        AppRun.waitFor("the ripening without a prop", () -> "道具不足".equals(ShadowToast.getTextOfLatestToast()));
        click(farm.findViewById(R.id.farm_prop_tv));
        AppRun.waitFor("the prop", () -> text(farm, R.id.farm_stock_tv).endsWith("加速道具：1个"));
        // With one prop, ripening plot 2 succeeds. It uses up the prop, back to 0, and leaves the
        // seeds at 3.
        click(farm.findViewById(R.id.farm_mature_tv));
        AppRun.waitFor("the ripened plot", () -> "2号地\n已成熟".equals(plot(farm, 2)));
        assertEquals("种子：3个    加速道具：0个", text(farm, R.id.farm_stock_tv));
        // The prop acts only on the selected plot, and server time did not move, so plot 1 still
        // shows its full 120 minutes.
        assertEquals("1号地\n生长中\n120分钟后成熟", plot(farm, 1));
    }

    @Test
    public void sportsSetsTheSexAppliesForTheDayAndGathersItsCoins() throws Exception {
        SportsActivity sports = open(R.id.service_movement_gold_layout);
        // A non-empty state text shows the initial sports data has arrived before the first
        // assertions.
        AppRun.waitFor("the sports state", () -> text(sports, R.id.sports_state_tv).length() > 0);
        assertEquals("性别：未设置", text(sports, R.id.sports_sex_tv));
        assertEquals("今日未报名", text(sports, R.id.sports_state_tv));
        assertEquals("领取88金币", text(sports, R.id.sports_gather_tv));

        click(sports.findViewById(R.id.sports_female_tv));
        // Choosing female updates the sex line, which must happen before applying succeeds.
        AppRun.waitFor("the sex", () -> "性别：女".equals(text(sports, R.id.sports_sex_tv)));
        click(sports.findViewById(R.id.sports_apply_tv));
        AppRun.waitFor("the application", () -> "今日已报名，可领取奖励".equals(text(sports, R.id.sports_state_tv)));
        click(sports.findViewById(R.id.sports_gather_tv));
        AppRun.waitFor("the coins", () -> "今日已报名，奖励已领取".equals(text(sports, R.id.sports_state_tv)));
        // Gathering after applying pays 88 coins, the amount shown on the gather button.
        assertEquals("我的金币：88", text(sports, R.id.sports_coin_tv));
        assertEquals(88, coins());
    }

    @Test
    public void sportsRefusesOutOfOrderAndRepeatedStepsAndStartsAfreshNextDay() throws Exception {
        SportsActivity sports = open(R.id.service_movement_gold_layout);
        // Pairs of button and expected toast, in order. Apply and gather are refused first, then
        // the sex is set. After that come a successful apply, a repeated apply that is refused,
        // the 88-coin gather, and a repeated gather that is refused.
        String[][] steps = {{"apply", "请先设置性别"}, {"gather", "请先报名"}, {"male", "设置成功"},
                {"apply", "报名成功"}, {"apply", "今日已报名"}, {"gather", "获得88金币"}, {"gather", "今日运动奖励已领取"}};
        for (String[] step : steps) {
            // Any step name other than apply or gather maps to the male button.
            int id = step[0].equals("apply") ? R.id.sports_apply_tv
                    : step[0].equals("gather") ? R.id.sports_gather_tv : R.id.sports_male_tv;
            click(sports.findViewById(id));
            // Each step waits for its own toast before the next click, so the steps run strictly
            // one after another.
            AppRun.waitFor(step[1], () -> step[1].equals(ShadowToast.getTextOfLatestToast()));
        }
        // Two gathers were tapped, but only one 88-coin reward was paid.
        assertEquals(88, coins());
        assertEquals("性别：男", text(sports, R.id.sports_sex_tv));

        // One day is 24 × 3,600,000 ms = 86,400,000 ms, enough for the server to count the next
        // day.
        BackendServer.advanceTime(24 * 3600_000L);
        click(sports.findViewById(R.id.title_layout_back));
        AppRun.lastController.pause().stop().destroy();
        SportsActivity next = open(tab, R.id.service_movement_gold_layout);
        AppRun.waitFor("the new day", () -> "今日未报名".equals(text(next, R.id.sports_state_tv)));
        // The new day resets the application state but keeps the sex set earlier.
        assertEquals("性别：男", text(next, R.id.sports_sex_tv));
    }

    /** Starts the app, opens the Service tab and the entry there. */
    private <A extends Activity> A open(int entry) throws Exception {
        // Launches the app and returns its MainActivity.
        MainActivity main = AppRun.launch();
        // ll_category switches to the Service tab, whose fragment view is then looked up among the
        // attached fragments.
        click(main.findViewById(R.id.ll_category));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ServiceFragment) tab = f.getView();
        }
        return open(tab, entry);
    }

    private static <A extends Activity> A open(View tab, int entry) throws Exception {
        // Empties the queue of started activities, so nothing from earlier screens is left when
        // the entry is tapped.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens opened before
        }
        click(tab.findViewById(entry));
        return AppRun.next();
    }

    private static GridLayout plots(Activity farm) {
        return farm.findViewById(R.id.farm_land_grid);
    }

    private static String plot(Activity farm, int landId) {
        TextView plot = (TextView) plots(farm).getChildAt(landId - 1);
        // Returns an empty string while the grid has fewer children than landId, so a waitFor
        // condition on an unfilled grid fails instead of throwing.
        return plot == null ? "" : plot.getText().toString();
    }

    private static void click(View v) throws InterruptedException {
        // Every click in these tests goes through here, so each is followed by the same
        // settle(600) before the next wait or assertion.
        v.performClick();
        AppRun.settle(600);
    }

    private static int coins() {
        // Reads the current user's balance from the server rather than the screen.
        return BackendServer.coins(MyApplication.userBean.getUserId());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
