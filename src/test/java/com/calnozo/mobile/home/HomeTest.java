/*
 * Exercises the Home tab under Robolectric against BackendServer. It covers the data shown after
 * loading, the cache total computed from shadowed storage stats, and the lottery bubble, random
 * reward and chest. It also covers banner routing, permission prompts, and what an unknown step
 * switch and a removed HomeFragment do. open launches MainActivity, with or without granted
 * permissions, stores HomeFragment's view in home and waits for Home's data; text reads from that
 * field. Screens started by taps are observed as intents, and server effects as coin balances and
 * per-endpoint call counts.
 */
package com.calnozo.mobile.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnozo.mobile.AppRun;
import com.calnozo.mobile.MyApplication;
import com.calnozo.mobile.R;
import com.calnozo.mobile.module.DoubleAwardActivity;
import com.calnozo.mobile.module.MainActivity;
import com.calnozo.mobile.module.SplashActivity;
import com.calnozo.mobile.module.main.HomeFragment;
import com.calnozo.server.BackendServer;
import com.youth.banner.Banner;

import java.time.Duration;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Home tab: its data, the cache total, the reward games and the entries it opens. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Shared by the tests and helpers that install packages, deny permissions and inspect the
     * started-activity queue through Robolectric shadows.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by open, or directly by a test; it is null if MainActivity holds no HomeFragment.
     */
    private View home;

    @Before
    public void setUp() throws Exception {
        AppRun.startServer();
    }

    /** Guard days, coins, the more-task list, the banners, the lottery bubble, the banner ad, and the cache total of the scan. */
    @Test
    public void homeShowsTheServersDataAndTheCacheTotal() throws Exception {
        // The cache sizes are 3 << 20 = 3,145,728 bytes and (2 << 20) + (512 << 10) = 2,097,152 +
        // 524,288 = 2,621,440 bytes, plus a zero-sized app. Together they give the 5.5 MB expected
        // as the cache total below.
        install("com.example.video", 3 << 20);
        install("com.example.shop", (2 << 20) + (512 << 10));
        install("com.example.empty", 0);
        open(true);
        assertEquals("已守护1天", text(R.id.guard_day_number_tv));
        // farm_name_tv shows the coin balance, which is 0 for a new user.
        assertEquals("0", text(R.id.farm_name_tv));
        RecyclerView tasks = home.findViewById(R.id.recyclerView);
        // The adapter holds three more-task rows; the row views are created later, hence the wait
        // before reading row 0.
        assertEquals(3, tasks.getAdapter().getItemCount());
        AppRun.waitFor("the task rows", () -> tasks.getChildCount() > 0);
        assertEquals("下载体验指定应用", ((TextView) tasks.getChildAt(0).findViewById(R.id.item_more_task_name)).getText().toString());
        assertEquals("+500金币", ((TextView) tasks.getChildAt(0).findViewById(R.id.item_more_task_label)).getText().toString());
        // getRealCount counts the banner's own items, 8 of them, matching the target types 1 to 8
        // used in bannerRoutesByTargetType.
        assertEquals(8, ((Banner<?, ?>) home.findViewById(R.id.banner)).getRealCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.number_gold).getVisibility());
        int bubble = Integer.parseInt(text(R.id.number_gold));
        // The bubble value is random, so only its range, 20 up to 99, is checked.
        assertTrue(bubble >= 20 && bubble < 100);
        ViewGroup ad = home.findViewById(R.id.express_container);
        AppRun.waitFor("the banner ad", () -> ad.getChildCount() > 0);
        // Expects exactly the cache sum, 5.5 MB; the dataBytes that install also sets, which would
        // double it to 11 MB, are not part of the shown total.
        AppRun.waitFor("the cache total", () -> "5.5 MB".equals(text(R.id.app_size)));
    }

    /** The lottery bubble: the server grants its coins, DoubleAwardActivity shows them, the bubble waits for the next round. */
    @Test
    public void lotteryBubbleOpensTheDoubleAwardWithTheGrantedCoins() throws Exception {
        open(true);
        // The bubble's number is read before the tap, to compare with the award text and the
        // server grant.
        String bubble = text(R.id.number_gold);
        home.findViewById(R.id.number_gold).performClick();
        DoubleAwardActivity award = AppRun.next();
        assertEquals("恭喜您完成抽奖金币 获得" + bubble + "金币",
                ((TextView) award.findViewById(R.id.award_gold_numebr)).getText().toString());
        int coins = BackendServer.coins(MyApplication.userBean.getUserId());
        // A new user starts at 0 coins, so the balance equals the bubble value.
        assertEquals(Integer.parseInt(bubble), coins);
        AppRun.waitFor("the refreshed coins", () -> text(R.id.farm_name_tv).equals("" + coins));
        // After a grant the bubble becomes INVISIBLE, not GONE, which is the state used when the
        // step switch hides it.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.number_gold).getVisibility());
    }

    /** The random reward: a video on either platform, then getRandom credits coins; after 5 a day the entry hides. */
    @Test
    public void randomRewardCreditsCoinsAfterItsVideo() throws Exception {
        open(true);
        int user = MyApplication.userBean.getUserId();
        int total = 0;
        for (int i = 0; i < 5; i++) {
            assertEquals(View.VISIBLE, home.findViewById(R.id.home_random).getVisibility());
            // The second argument alternates between 1 and 2 (i = 0 gives 1, i = 1 gives 2, and so
            // on), so both platforms serve the video.
            BackendServer.setAdPlatform(2, 1 + i % 2);
            // The reward is random, so it is derived as the balance difference; for example, a
            // balance going from 0 to 35 must toast 35.
            int before = total, toasts = ShadowToast.shownToastCount();
            AppRun.settle(600);
            home.findViewById(R.id.home_random).performClick();
            // Waits on a new toast, not on its text, because the amount is not known until the
            // balance is read.
            AppRun.waitFor("the reward", () -> ShadowToast.shownToastCount() > toasts);
            total = BackendServer.coins(user);
            int got = total - before;
            assertEquals("恭喜获得" + got + "金币", ShadowToast.getTextOfLatestToast());
            String shown = "" + total;
            AppRun.waitFor("the refreshed coins", () -> text(R.id.farm_name_tv).equals(shown));
        }
        assertEquals(5, BackendServer.calls("getRandom"));
        // After five rewards the server has counted five getRandom calls and the entry is hidden.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.home_random).getVisibility());
    }

    /** The chest: a video, then getUpdateTask opens it for coins; until its countdown ends it stays shut. */
    @Test
    public void chestOpensAfterItsVideoThenWaitsForItsTime() throws Exception {
        open(true);
        int user = MyApplication.userBean.getUserId();
        home.findViewById(R.id.imageView11).performClick();
        // The first chest opening pays 20 coins to a user starting from 0.
        AppRun.waitFor("the chest coins", () -> BackendServer.coins(user) == 20);
        AppRun.waitFor("the toast", () -> "开宝箱获得20金币".equals(ShadowToast.getTextOfLatestToast()));
        AppRun.waitFor("the refreshed coins", () -> text(R.id.farm_name_tv).equals("20"));
        // The ad request count is taken after the first opening, so the second tap can be shown to
        // request no new video.
        int ads = BackendServer.calls("getAdvertising:25");
        AppRun.settle(600);
        home.findViewById(R.id.imageView11).performClick();
        AppRun.settle(300);
        // Before its countdown ends, the chest refuses with a toast. It starts no video and sends
        // no second getUpdateTask.
        assertEquals("未到开箱子时间", ShadowToast.getTextOfLatestToast());
        assertEquals(ads, BackendServer.calls("getAdvertising:25"));
        assertEquals(1, BackendServer.calls("getUpdateTask"));
    }

    /** The banner: type 1 opens the water clock, types 2-8 the target card of that type. */
    @Test
    public void bannerRoutesByTargetType() throws Exception {
        open(true);
        Banner<?, ?> banner = home.findViewById(R.id.banner);
        // Type 1 opens the water clock activity, with no extras checked.
        assertEquals("com.calnozo.mobile.module.main.WaterClockActivity", tapBanner(banner, 1).getComponent().getClassName());
        Intent card = tapBanner(banner, 2);
        assertEquals("com.calnozo.mobile.module.main.TargetCardActivity", card.getComponent().getClassName());
        // The card screen gets the banner's type and its title as extras.
        assertEquals(2, card.getIntExtra("type", 0));
        assertEquals("早起打卡", card.getStringExtra("title"));
    }

    /** Without grants the tools ask for them; with them every home entry opens its screen. */
    @Test
    public void homeEntriesOpenTheirScreensOnceAllowed() throws Exception {
        // A new phone: no permission granted, usage access off.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_DEFAULT);
        // No grants yet, so the launch itself asks for permissions first.
        open(false);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());
        home.findViewById(R.id.home_title).performClick();
        // Without storage access, the cleaning entry shows a toast instead of opening its screen.
        assertEquals("无文件读取权限", ShadowToast.getTextOfLatestToast());
        AppRun.settle(600);
        home.findViewById(R.id.phone_cool_layout).performClick();
        // The cooling entry asks for usage access in a dialog, whose go button opens the system
        // usage-access settings.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.go_tv).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, AppRun.nextIntent().getAction());

        AppRun.grantPermissions();
        // LinkedHashMap keeps the order of insertion, so the entries are tapped in the listed
        // order. Two pairs of entries lead to the same activity and are told apart only by the
        // extras checked below.
        Map<Integer, String> entries = new LinkedHashMap<>();
        entries.put(R.id.home_title, "main.PhoneCleaningActivity");
        entries.put(R.id.file_clear_layout, "main.FileClearActivity");
        entries.put(R.id.wx_clear_layout, "main.WxFileClearActivity");
        entries.put(R.id.phone_cool_layout, "main.AccelerateActivity");
        entries.put(R.id.phone_accelerate_layout, "main.AccelerateActivity");
        entries.put(R.id.speed_layout, "main.SpeedNetActivity");
        entries.put(R.id.flow_monitoring_layout, "main.NetManagerActivity");
        entries.put(R.id.windpower_layout, "main.WindpowerActivity");
        entries.put(R.id.battery_layout, "main.BatteryActivity");
        entries.put(R.id.phone_electricity_layout, "main.PowerSavingActivity");
        entries.put(R.id.tv_action, "main.CardActivity");
        entries.put(R.id.home_carve, "task.CarveGoldActivity");
        entries.put(R.id.imageView9, "main.RedPacketActivity");
        entries.put(R.id.imageView7, "main.RedPacketActivity");
        entries.put(R.id.imageView10, "task.LuckyDrawActivity");
        for (Map.Entry<Integer, String> e : entries.entrySet()) {
            AppRun.settle(600);
            home.findViewById(e.getKey()).performClick();
            // Each tap must have started exactly one screen, whose class name is compared with the
            // package prefix plus the map value.
            Intent next = AppRun.nextIntent();
            assertEquals("com.calnozo.mobile.module." + e.getValue(), next.getComponent().getClassName());
            if (e.getKey() == R.id.phone_cool_layout) assertEquals("手机降温", next.getStringExtra("title"));
            if (e.getKey() == R.id.home_title) assertEquals(1, next.getIntExtra("status", -1));
        }
        // No extra screen is left queued after the last entry.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** A tool tapped while Home has no data (its first request was refused) opens nothing and does not crash. */
    @Test
    public void aToolTappedWithoutHomesDataOpensNothing() throws Exception {
        AppRun.grantPermissions();
        // Running SplashActivity produces the intent that starts MainActivity, which is built by
        // hand below.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent start = AppRun.nextIntent();
        // Reset before MainActivity exists, so its first getHome request comes from a user the
        // server no longer knows.
        BackendServer.reset(); // the user is unknown now, so Home's request is refused
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        home = homeOf(main);
        // Waits until Home has sent its refused request, then lets the reply settle before
        // tapping.
        AppRun.waitFor("the home request", () -> BackendServer.calls("getHome") > 0);
        AppRun.settle(600);
        home.findViewById(R.id.phone_accelerate_layout).performClick();
        AppRun.settle(100);
        // The tool tap starts nothing, and no exception reaches the test.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Storage granted but not the phone state: the tap asks for the phone state too. */
    @Test
    public void aToolAsksForTheMissingPhoneStateGrant() throws Exception {
        open(true);
        AppRun.settle(600);
        // The phone-state grant is removed after launch. The queue of earlier started screens is
        // then emptied, so the next intent comes from the tap.
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        while (shadowOf(app).getNextStartedActivity() != null) ;
        home.findViewById(R.id.home_title).performClick();
        Intent ask = AppRun.nextIntent();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, ask.getAction());
        // The permission request names READ_PHONE_STATE among the requested permissions.
        assertTrue(Arrays.asList(ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES))
                .contains(Manifest.permission.READ_PHONE_STATE));
    }

    /** A step switch other than 0 or 1 hides the lottery and random reward as 0 does; a closed Home asks for no more banners. */
    @Test
    public void anUnknownStepSwitchHidesTheRewardsAndAClosedHomeStopsItsBannerTimer() throws Exception {
        // Set before launch, so Home reads step switch 2 with its first data.
        BackendServer.setStepSwitch(2);
        open(true);
        // An unknown switch hides both rewards as GONE, unlike the INVISIBLE used after a bubble
        // or the daily random limit.
        assertEquals(View.GONE, home.findViewById(R.id.home_random).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.number_gold).getVisibility());
        MainActivity main = (MainActivity) AppRun.lastController.get();
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            // commitNow removes the fragment at once, before the baseline banner count is taken.
            if (f instanceof HomeFragment) main.getSupportFragmentManager().beginTransaction().remove(f).commitNow();
        }
        // getAdvertising:3 counts the banner requests made so far; the count is compared after
        // time passes.
        int banners = BackendServer.calls("getAdvertising:3");
        // Runs the main looper through 100 seconds of scheduled work, so any banner request still
        // on a timer would have been sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100));
        AppRun.settle(500);
        assertEquals(banners, BackendServer.calls("getAdvertising:3"));
    }

    private static View homeOf(MainActivity main) {
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) return f.getView();
        }
        // Null when MainActivity has no HomeFragment; callers then hold a null home view.
        return null;
    }

    /** Launches the app (the user has granted its permissions, or not) and waits for the Home tab's data. */
    private void open(boolean granted) throws Exception {
        // Grants must be in place before launch, because the launch checks them; the permission
        // test relies on launching without them.
        if (granted) AppRun.grantPermissions();
        MainActivity main = AppRun.launch();
        home = homeOf(main);
        // Blocks until Home's data has loaded, so the tests read filled views.
        AppRun.waitForHome(main);
    }

    /** Waits until the banner shows the target of this type, then taps it. */
    private Intent tapBanner(Banner<?, ?> banner, int type) throws Exception {
        AppRun.settle(600);
        // getRealPosition maps the pager's current item to a 0-based banner index, so type 2 is
        // waited for at index 1.
        AppRun.waitFor("banner " + type, () -> banner.getAdapter().getRealPosition(banner.getCurrentItem()) == type - 1);
        // ViewPager2 keeps its pages in an internal RecyclerView, its first child.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        // The current page's view may not be laid out yet, so it is waited for before being
        // clicked.
        AppRun.waitFor("its page", () -> pages.getLayoutManager().findViewByPosition(banner.getCurrentItem()) != null);
        pages.getLayoutManager().findViewByPosition(banner.getCurrentItem()).performClick();
        return AppRun.nextIntent();
    }

    /** An installed, non-system app with the given cache size, as the phone's storage reports it. */
    private void install(String pkg, long cache) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // The new ApplicationInfo has no flags set, so FLAG_SYSTEM is clear and the package counts
        // as non-system.
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
        StorageStats stats = new StorageStats();
        stats.cacheBytes = cache;
        // dataBytes is set to the same value as cacheBytes; the cache total asserted in the data
        // test equals the cacheBytes sum alone.
        stats.dataBytes = cache;
        // The stats are registered for the default storage volume and the current user, the place
        // the cache scan reads them from.
        shadowOf(app.getSystemService(StorageStatsManager.class))
                .addStorageStats(StorageManager.UUID_DEFAULT, pkg, Process.myUserHandle(), stats);
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }
}
