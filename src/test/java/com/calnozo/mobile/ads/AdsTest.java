/*
 * Drives the app from its start against the test backend server, choosing per ad place which
 * platform serves it through BackendServer.setAdPlatform(place, platform), where the tests treat 1
 * as Pangle, 2 as Tencent and 0 as none. Each test launches the app through AppRun, taps through
 * screens with click, which also runs the main looper, and waits on conditions rather than fixed
 * delays. Results are checked both on screen (texts, container children, finishing state, toasts)
 * and on the server (coin balances and call counts per endpoint). Because the server is reset in
 * setUp, a test's coin totals start from what the app itself earns during that test.
 */
package com.calnozo.mobile.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calnozo.mobile.AppRun;
import com.calnozo.mobile.MyApplication;
import com.calnozo.mobile.R;
import com.calnozo.mobile.module.DoubleAwardActivity;
import com.calnozo.mobile.module.MainActivity;
import com.calnozo.mobile.module.SplashActivity;
import com.calnozo.mobile.module.main.AccelerateDetailsActivity;
import com.calnozo.mobile.module.main.HomeFragment;
import com.calnozo.mobile.module.task.ServiceFragment;
import com.calnozo.server.BackendServer;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The ad places: reward videos, banners, splashes and feed lists of both platforms, and the double reward. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Runs before every test, so each one begins with an empty server and the app's permissions
     * and usage access already granted.
     */
    @Before
    public void setUp() throws Exception {
        AppRun.startServer();
        AppRun.grantPermissions();
    }

    /** Lottery coins: the double reward shows them with a Pangle banner; with no video platform nothing plays, a Pangle video doubles them once. */
    @Test
    public void doubleAwardDoublesTheLotteryCoinsThroughAPangleVideo() throws Exception {
        // Place 4 is the double-reward banner and place 5 its video, per the assertions below.
        BackendServer.setAdPlatform(4, 1);
        BackendServer.setAdPlatform(5, 0);
        MainActivity main = AppRun.launch();
        AppRun.waitForHome(main);
        View home = tab(main, HomeFragment.class);
        click(home.findViewById(R.id.number_gold));
        DoubleAwardActivity award = AppRun.next();
        View screen = award.getWindow().getDecorView();
        // Read before any doubling, so that the target below is exactly twice this value, e.g. 50
        // becomes 100.
        int coin = coins();
        assertEquals(coin + "≈0.00元", text(screen, R.id.coinToBalance));
        assertEquals("点击领取 x2 倍", text(screen, R.id.draw_gold));
        ViewGroup banner = award.findViewById(R.id.express_container);
        // The banner loads asynchronously; waitFor keeps running the main looper until the
        // container holds one child.
        AppRun.waitFor("the banner", () -> banner.getChildCount() == 1);
        // In this environment the Pangle banner is a TextView reading "AD", unlike Tencent's
        // NativeExpressADView.
        assertEquals("AD", ((TextView) banner.getChildAt(0)).getText().toString());

        // Counted before the tap, so the wait below sees the ad-place request that this tap
        // causes.
        int asked = BackendServer.calls("getAdvertising");
        click(award.findViewById(R.id.draw_gold));
        AppRun.waitFor("the video place", () -> BackendServer.calls("getAdvertising") > asked);
        // With video on platform 0, the place is asked for but nothing plays, so no doubling call
        // is made and the screen stays open.
        AppRun.settle(300);
        assertEquals(0, BackendServer.calls("getGoldDouble"));
        assertFalse(award.isFinishing());

        // The same screen is tapped again with video now on Pangle; click's 600 ms settle already
        // re-armed the click guard.
        BackendServer.setAdPlatform(5, 1);
        click(award.findViewById(R.id.draw_gold));
        AppRun.waitFor("the doubled coins", () -> coins() == 2 * coin);
        AppRun.waitFor("the toast", () -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        // Leaves time for the screen to finish once the toast has shown.
        AppRun.settle(1100);
        assertTrue(award.isFinishing());
        // Exactly one doubling request reached the server across both taps.
        assertEquals(1, BackendServer.calls("getGoldDouble"));
    }

    /** Android recreates the double reward (after the app was in the background): it shows the same reward. */
    @Test
    public void doubleAwardKeepsItsRewardWhenRecreated() throws Exception {
        MainActivity main = AppRun.launch();
        AppRun.waitForHome(main);
        click(tab(main, HomeFragment.class).findViewById(R.id.number_gold));
        AppRun.next();
        // recreate() destroys the screen and builds it again from its saved state, as Android does
        // after the app was in the background.
        DoubleAwardActivity award = (DoubleAwardActivity) AppRun.lastController.recreate().get();
        assertEquals(coins() + "≈0.00元", text(award.getWindow().getDecorView(), R.id.coinToBalance));
        assertEquals("点击领取 x2 倍", text(award.getWindow().getDecorView(), R.id.draw_gold));
    }

    /** Sign-in: Tencent banner and video double it; a second tap before the screen closes is refused by the server. */
    @Test
    public void signInDoublesOnceThroughATencentVideo() throws Exception {
        // Both the banner (place 4) and the video (place 5) use Tencent.
        BackendServer.setAdPlatform(4, 2);
        BackendServer.setAdPlatform(5, 2);
        MainActivity main = AppRun.launch();
        // Switches to the task tab before looking up ServiceFragment's view.
        click(main.findViewById(R.id.ll_category));
        View service = tab(main, ServiceFragment.class);
        // The four daily tasks must be laid out before the sign-in button can be tapped.
        AppRun.waitFor("the task lists", () -> ((RecyclerView) service.findViewById(R.id.daily_recycler)).getChildCount() == 4);
        click(service.findViewById(R.id.gold_1));
        DoubleAwardActivity award = AppRun.next();
        assertEquals("恭喜您完成签到 获得10金币", text(award.getWindow().getDecorView(), R.id.award_gold_numebr));
        ViewGroup banner = award.findViewById(R.id.express_container);
        AppRun.waitFor("the banner", () -> banner.getChildCount() == 1);
        assertTrue(banner.getChildAt(0) instanceof NativeExpressADView);

        click(award.findViewById(R.id.draw_gold));
        AppRun.waitFor("the toast", () -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server was reset, so the coins are just the sign-in: 10 doubled to 20.
        assertEquals(20, coins());
        // The second doubling does reach the server, which refuses it: coins stay at 20 and no new
        // toast appears.
        int toasts = ShadowToast.shownToastCount();
        click(award.findViewById(R.id.draw_gold));
        AppRun.waitFor("the second doubling", () -> BackendServer.calls("getSigninDouble") == 2);
        AppRun.settle(600);
        assertEquals(20, coins());
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertTrue(award.isFinishing());
    }

    /** Home banner: the server's platform picks the container; the banner reloads when its countdown ends. */
    @Test
    public void homeBannerFollowsTheServersPlatform() throws Exception {
        // Place 3 is the home banner; platform 2 puts it in the Tencent container and hides the
        // Pangle one.
        BackendServer.setAdPlatform(3, 2);
        View home = tab(AppRun.launch(), HomeFragment.class);
        ViewGroup pangle = home.findViewById(R.id.express_container), tencent = home.findViewById(R.id.express_container2);
        AppRun.waitFor("the Tencent banner", () -> tencent.getChildCount() == 1);
        assertTrue(tencent.getChildAt(0) instanceof NativeExpressADView);
        assertEquals(View.GONE, pangle.getVisibility());

        BackendServer.setAdPlatform(3, 1);
        // Thirty seconds of app time run out the banner's countdown, so it reloads under the new
        // platform.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        // A Tencent reply still on its way may land after the switch; the next countdown brings Pangle back.
        AppRun.waitFor("the Pangle banner", () -> pangle.getChildCount() == 1 && pangle.getVisibility() == View.VISIBLE);
        assertEquals("AD", ((TextView) pangle.getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, pangle.getVisibility());
        assertEquals(View.GONE, tencent.getVisibility());
    }

    /** Splash: platforms 1 and 2 show their ad and open Home only when it ends; 0 goes on without one. */
    @Test
    public void splashAdOfEitherPlatformLeadsToHome() throws Exception {
        // Each pass builds a fresh SplashActivity against the same server, with only the splash
        // platform changed.
        for (int platform : new int[]{1, 2, 0}) {
            BackendServer.setAdPlatform(1, platform);
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            ViewGroup container = splash.findViewById(R.id.splash_container);
            if (platform > 0) {
                AppRun.waitFor("the splash ad", () -> container.getChildCount() == 1);
                // Home must not open while the ad is still on screen.
                assertFalse(splash.isFinishing());
            }
            // nextIntent blocks until MainActivity has been started, whichever platform was used.
            assertEquals(MainActivity.class.getName(), AppRun.nextIntent().getComponent().getClassName());
            assertTrue(splash.isFinishing());
            // One ad child for platforms 1 and 2, none for 0.
            assertEquals(platform > 0 ? 1 : 0, container.getChildCount());
        }
    }

    /** Accelerate details: a Tencent feed fills the list with three ads under its heading. */
    @Test
    public void accelerateDetailsShowsATencentFeed() throws Exception {
        // Place 28 is the feed on the accelerate details screen.
        BackendServer.setAdPlatform(28, 2);
        MainActivity main = AppRun.launch();
        AppRun.waitForHome(main);
        click(main.findViewById(R.id.phone_accelerate_layout));
        // The first next() builds the accelerate screen; its details button starts
        // AccelerateDetailsActivity.
        click(AppRun.next().findViewById(R.id.view_details));
        AccelerateDetailsActivity details = AppRun.next();
        RecyclerView feed = details.findViewById(R.id.accelerate_rl);
        // The adapter is set only once the feed has arrived, so it is checked for null before
        // counting rows.
        AppRun.waitFor("the feed", () -> feed.getAdapter() != null && feed.getChildCount() == 3);
        assertTrue(((ViewGroup) feed.getChildAt(0)).getChildAt(0) instanceof NativeExpressADView);
        assertEquals(View.VISIBLE, details.findViewById(R.id.textViews).getVisibility());
    }

    /**
     * Returns the root view of the first attached fragment of the given class, or fails the test
     * when no such tab has been added.
     */
    private static View tab(MainActivity main, Class<? extends Fragment> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no tab " + cls.getSimpleName());
    }

    /** A tap, then the main looper runs what it posted. */
    private static void click(View v) throws InterruptedException {
        v.performClick();
        // The settle lets the posts made by the tap run, including the click guard's re-enable, so
        // that the next click counts.
        AppRun.settle(600);
    }

    /**
     * Read from the server for the logged-in user; launch() has already asserted that userBean is
     * set.
     */
    private static int coins() {
        return BackendServer.coins(MyApplication.userBean.getUserId());
    }

    /**
     * Fails with ClassCastException if the id is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
