/*
 * Drives the Home tab's device tools under Robolectric: battery, traffic monitor and its settings,
 * speed test and weather. setUp resets the battery estimator's static state by reflection, then
 * starts the server and launches Home, which every test reaches through open(). Phone inputs come
 * from helpers: battery() sends sticky battery broadcasts, mobileData() registers a network stats
 * service summing dated mobile usage, and ShadowSystemClock moves time between readings. The tests
 * then read screen texts, toasts, the battery view's mLevel field and the server's call counts.
 */
package com.calnozo.mobile.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.net.INetworkStatsService;
import android.net.INetworkStatsSession;
import android.net.NetworkStats;
import android.net.NetworkTemplate;
import android.os.BatteryManager;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import com.calnozo.mobile.AppRun;
import com.calnozo.mobile.R;
import com.calnozo.mobile.constant.ChatApi;
import com.calnozo.mobile.module.MainActivity;
import com.calnozo.mobile.module.main.BatteryActivity;
import com.calnozo.mobile.module.main.BatterySettingActivity;
import com.calnozo.mobile.module.main.NetManagerActivity;
import com.calnozo.mobile.module.main.NetSettingActivity;
import com.calnozo.mobile.module.main.SpeedNetActivity;
import com.calnozo.mobile.module.main.WindpowerActivity;
import com.calnozo.mobile.receiver.BatteryStatsDemo;
import com.calnozo.server.BackendServer;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The device tools of the Home tab: battery, traffic monitor and its settings, speed test, weather. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest {
    /**
     * Home, launched fresh for each test; each tool is opened from here.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // A fresh phone: the estimator has recorded no battery levels yet (its state is static).
        ReflectionHelpers.setField(BatteryStatsDemo.getInstance(), "startLevel", -1);
        // The estimator reset comes first, so the battery screen opened in a test starts with no
        // recorded levels.
        AppRun.startServer();
        AppRun.grantPermissions();
        main = AppRun.launch();
        AppRun.waitForHome(main);
    }

    @Test
    public void batteryShowsTheLevelAndAnEstimateAndOpensItsSettings() throws Exception {
        battery(40, BatteryManager.BATTERY_STATUS_DISCHARGING);
        BatteryActivity screen = open(main, R.id.battery_layout);
        // With no charger the fill equals the reported level.
        assertEquals(40, fill(screen));
        assertEquals("预计可用", text(screen, R.id.battery_tip));
        assertEquals("04小时00分钟", text(screen, R.id.predict_time)); // the typical 6 min a percent

        // Advancing the clock 10 minutes between readings lets the estimator measure a discharge
        // rate.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
        battery(35, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertEquals(35, fill(screen));
        assertEquals("01小时10分钟", text(screen, R.id.predict_time)); // 5% in 10 min: 35 x 2 min

        BatterySettingActivity settings = open(screen, R.id.title_layout_right);
        assertEquals("电池设置", text(settings, R.id.title_tv_title));
    }

    /** Plugged in: the charge estimate (typical, then measured) and one fill step a broadcast, shown as no level. */
    @Test
    public void chargingShowsTheTimeToFull() throws Exception {
        battery(35, BatteryManager.BATTERY_STATUS_DISCHARGING);
        BatteryActivity screen = open(main, R.id.battery_layout);
        battery(35, BatteryManager.BATTERY_STATUS_CHARGING);
        assertEquals("预计充电", text(screen, R.id.battery_tip));
        // 65 missing percent at 72 s each is 4680 s, which is 78 minutes, shown as 01 hours 18
        // minutes.
        assertEquals("01小时18分钟", text(screen, R.id.predict_time)); // 65 x 72 s
        // While charging, the fill runs 5 ahead of the 35% level, and the view draws no level
        // text.
        assertEquals(40, fill(screen));
        Canvas canvas = new Canvas();
        screen.findViewById(R.id.battery).draw(canvas);
        assertEquals(0, shadowOf(canvas).getTextHistoryCount());

        ShadowSystemClock.advanceBy(Duration.ofMinutes(5));
        battery(40, BatteryManager.BATTERY_STATUS_CHARGING);
        assertEquals("01小时00分钟", text(screen, R.id.predict_time)); // 5% in 5 min: 60 x 1 min
        // A further broadcast moves the fill to 45, again 5 ahead of the 40% level.
        assertEquals(45, fill(screen));
    }

    @Test
    public void trafficRingShowsTheMonthAgainstThePlanSavedInSettings() throws Exception {
        // 4096 MB from 40 days ago and 1536 MB from now; only the second falls in the month, so
        // both totals show 1536.
        mobileData(40, 4096, 0, 1536); // 40 days ago: before any billing month
        NetManagerActivity monitor = open(main, R.id.flow_monitoring_layout);
        // Kept so back() can pause and resume the monitor after the settings close.
        ActivityController<?> monitorCtl = AppRun.lastController;
        assertEquals("1536", text(monitor, R.id.flow_size_tv));
        assertEquals("1536", text(monitor, R.id.today_mb_tv));
        // With no plan saved the ring reads 100% used.
        assertEquals("已使用100%", text(monitor, R.id.have_bai)); // no plan yet

        NetSettingActivity settings = open(monitor, R.id.title_layout_right);
        assertEquals("未设置", text(settings, R.id.data_plan_tv));
        // 1536 MB shown as 1.5 GB, and the default account day is the 1st.
        assertEquals("本月已用 1.5 GB，每月1日结算", text(settings, R.id.used_traffic_tv));
        savePlan(settings, "2048");
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("2048MB", text(settings, R.id.data_plan_tv));

        // 1536 of a 2048 MB plan is 75%.
        assertEquals("已使用75%", back(settings, monitorCtl, monitor));
    }

    /** Refused entries keep the panel open; the account day moves the month; over the plan reads over-limit. */
    @Test
    public void trafficSettingsRules() throws Exception {
        // 1516 MB used 20 days ago plus 20 MB now.
        mobileData(20, 1516, 0, 20);
        NetManagerActivity monitor = open(main, R.id.flow_monitoring_layout);
        ActivityController<?> monitorCtl = AppRun.lastController;
        NetSettingActivity settings = open(monitor, R.id.title_layout_right);
        savePlan(settings, "0");
        assertEquals("请输入套餐流量", ShadowToast.getTextOfLatestToast());
        // The refused 0 keeps the plan panel open, so the next value can be typed straight in.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.operator_information_layout2).getVisibility());
        ((TextView) settings.findViewById(R.id.net_gross_number_tv)).setText("1000");
        click(settings.findViewById(R.id.save));

        TextView day = settings.findViewById(R.id.account_day_name_tv);
        click(settings.findViewById(R.id.operator_information));
        // The account day panel opens at its default of 1.
        assertEquals("1", day.getText().toString());
        day.setText("32");
        click(settings.findViewById(R.id.save));
        // Account days must lie from 1 to 31, so 32 is refused.
        assertEquals("结算日请填写1-31", ShadowToast.getTextOfLatestToast());
        int from25 = dayOfMonth(25), from10 = dayOfMonth(10);
        day.setText(String.valueOf(from25));
        click(settings.findViewById(R.id.save));
        // A month starting 25 days ago includes the 20-day-old use: 1516 + 20 = 1536 MB, shown as
        // 1.5 GB.
        assertEquals("本月已用 1.5 GB，每月" + from25 + "日结算", text(settings, R.id.used_traffic_tv));
        // 1536 MB is over the 1000 MB plan, so the ring reads over-limit instead of a percentage.
        assertEquals("已使用超限", back(settings, monitorCtl, monitor));
        assertEquals("1536", text(monitor, R.id.flow_size_tv));

        settings = open(monitor, R.id.title_layout_right);
        click(settings.findViewById(R.id.operator_information));
        ((TextView) settings.findViewById(R.id.account_day_name_tv)).setText(String.valueOf(from10));
        click(settings.findViewById(R.id.save));
        // A month starting 10 days ago leaves out the 20-day-old use, so only 20 MB count.
        assertEquals("本月已用 20.0 MB，每月" + from10 + "日结算", text(settings, R.id.used_traffic_tv));
        // 20 of 1000 MB is 2%.
        assertEquals("已使用2%", back(settings, monitorCtl, monitor));
        assertEquals("20", text(monitor, R.id.flow_size_tv));
    }

    @Test
    public void speedTestShowsTheSpeedOfADownloadFromTheServer() throws Exception {
        SpeedNetActivity screen = open(main, R.id.speed_layout);
        click(screen.findViewById(R.id.speed_start_tv));
        AppRun.waitFor("the speed", () -> text(screen, R.id.speed_tip_tv).equals("下载速度"));
        // The speed shows either in MB/s with two decimals or in KB/s with one; the message is the
        // text that failed.
        assertTrue(text(screen, R.id.speed_result_tv), text(screen, R.id.speed_result_tv).matches("\\d+\\.\\d{2} MB/s|\\d+\\.\\d KB/s"));
        // After a run the start button reads re-test.
        assertEquals("重新测速", text(screen, R.id.speed_start_tv));
    }

    @Test
    public void weatherShowsTheServersAnswerForThePlaceSent() throws Exception {
        WindpowerActivity screen = open(main, R.id.windpower_layout);
        // The screen queries a default city on opening, which is the first getWeather call.
        AppRun.waitFor("the weather", () -> text(screen, R.id.windpower_city_tv).equals("北京"));
        assertWeather(screen);
        ((TextView) screen.findViewById(R.id.windpower_city_et)).setText("上海");
        click(screen.findViewById(R.id.windpower_query_tv));
        AppRun.waitFor("the weather", () -> text(screen, R.id.windpower_city_tv).equals("上海"));
        assertWeather(screen);
        // One call for the default city and one for the typed city.
        assertEquals(2, BackendServer.calls("getWeather"));
    }

    /** An empty city is not sent; a refusal and a failed download reach the screen. */
    @Test
    public void refusalsAndFailuresReachTheScreen() throws Exception {
        WindpowerActivity weather = open(main, R.id.windpower_layout);
        AppRun.waitFor("the weather", () -> text(weather, R.id.windpower_city_tv).equals("北京"));
        ((TextView) weather.findViewById(R.id.windpower_city_et)).setText(" ");
        click(weather.findViewById(R.id.windpower_query_tv));
        // A blank city is refused on the screen, so the call count stays at the opening's 1.
        assertEquals("请输入城市", ShadowToast.getTextOfLatestToast());
        assertEquals(1, BackendServer.calls("getWeather"));

        BackendServer.reset(); // the server no longer knows this user
        ((TextView) weather.findViewById(R.id.windpower_city_et)).setText("上海");
        click(weather.findViewById(R.id.windpower_query_tv));
        // The server's refusal reaches the screen as a toast.
        AppRun.waitFor("the refusal", () -> "用户不存在，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the city shown stays the previous one.
        assertEquals("北京", text(weather, R.id.windpower_city_tv));

        SpeedNetActivity speed = open(main, R.id.speed_layout);
        // Set after the speed screen opened and before the click, so the download URL built on
        // click points where nothing answers.
        ChatApi.BASE_URL = BackendServer.baseUrl() + "gone/"; // no download there
        click(speed.findViewById(R.id.speed_start_tv));
        AppRun.waitFor("the failure", () -> text(speed, R.id.speed_tip_tv).equals("测速失败，请检查网络"));
        // A failed test shows -- as its result.
        assertEquals("--", text(speed, R.id.speed_result_tv));
    }

    private static void assertWeather(Activity a) {
        // Each field must match one of the listed forms, not one exact value.
        assertTrue(text(a, R.id.windpower_weather_tv).matches("晴|多云|阴|小雨|中雨|阵雨|小雪"));
        assertTrue(text(a, R.id.windpower_temperature_tv).matches("-?\\d+℃"));
        assertTrue(text(a, R.id.windpower_wind_tv).matches("[东南西北]+风 [1-6]级"));
        assertTrue(text(a, R.id.windpower_humidity_tv).matches("湿度 \\d{2}%"));
    }

    /** The battery view's fill, in percent. */
    private static int fill(Activity screen) {
        // Read by reflection from the battery view's mLevel field.
        return ReflectionHelpers.getField(screen.findViewById(R.id.battery), "mLevel");
    }

    /** The phone's battery broadcast (sticky, as Android sends it). */
    private static void battery(int level, int status) throws Exception {
        Intent i = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_PLUGGED, status == BatteryManager.BATTERY_STATUS_CHARGING ? BatteryManager.BATTERY_PLUGGED_USB : 0);
        // Sticky, so a receiver registered after the send still gets the latest level on
        // registering.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(i);
        AppRun.settle(100);
    }

    /** The phone's mobile data as its stats service reports it: pairs of (days ago, MB). */
    private static void mobileData(int... daysAgoAndMb) {
        long now = System.currentTimeMillis();
        long[][] used = new long[daysAgoAndMb.length / 2][];
        for (int i = 0; i < used.length; i++) {
            // Each pair becomes a timestamp days ago and a byte count in MB shifted left by 20;
            // 1536 becomes 1610612736 bytes.
            used[i] = new long[]{now - daysAgoAndMb[2 * i] * DateUtils.DAY_IN_MILLIS, (long) daysAgoAndMb[2 * i + 1] << 20};
        }
        INetworkStatsSession session = new INetworkStatsSession.Default() {
            @Override
            public NetworkStats getDeviceSummaryForNetwork(NetworkTemplate t, long start, long end) {
                long bytes = 0;
                for (long[] u : used) {
                    // Only mobile templates count, and a use counts if its time lies within the
                    // inclusive window.
                    if (t.getMatchRule() == NetworkTemplate.MATCH_MOBILE && u[0] >= start && u[0] <= end) bytes += u[1];
                }
                // The bytes are split three quarters received and one quarter sent, so the two
                // parts add back to the whole for counts divisible by 4.
                return new NetworkStats(end, 1).insertEntry("rmnet0", bytes / 4 * 3, 0, bytes / 4, 0);
            }
        };
        // Registers the service binder, so the app's usage queries open the session above.
        ShadowServiceManager.addBinderService(Context.NETWORK_STATS_SERVICE, INetworkStatsService.class,
                new INetworkStatsService.Default() {
                    @Override
                    public INetworkStatsSession openSessionForUsageStats(int flags, String pkg) {
                        return session;
                    }
                });
    }

    private static void savePlan(NetSettingActivity settings, String mb) throws Exception {
        // Opens the plan panel, types the value in MB and saves.
        click(settings.findViewById(R.id.data_plan_layout));
        ((TextView) settings.findViewById(R.id.net_gross_number_tv)).setText(mb);
        click(settings.findViewById(R.id.save));
    }

    /** Leaves the settings by the back button and returns to the monitor; its ring label. */
    private static String back(NetSettingActivity settings, ActivityController<?> monitorCtl, Activity monitor) throws Exception {
        click(settings.findViewById(R.id.title_layout_back));
        assertTrue(settings.isFinishing());
        // Pausing and resuming the monitor makes it run its resume step again, so the ring label
        // is re-read after the settings close.
        monitorCtl.pause().resume();
        return text(monitor, R.id.have_bai);
    }

    /** The day of the month it was that many days ago: as account day, the billing month starts then. */
    private static int dayOfMonth(int daysAgo) {
        Calendar c = Calendar.getInstance();
        // Moving back that many days crosses month ends correctly, so 25 days before the 3rd lands
        // in the previous month.
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return c.get(Calendar.DAY_OF_MONTH);
    }

    /** Clicks an entry and builds the screen it starts. */
    private static <A extends Activity> A open(Activity from, int entry) throws Exception {
        // Same as in the cleaning tests: the click, then AppRun.next() builds the screen it
        // started.
        click(from.findViewById(entry));
        A screen = AppRun.next();
        AppRun.settle(100);
        return screen;
    }

    /** A tap, then the main looper runs what it posted (ButterKnife re-enables clicks there). */
    private static void click(View v) throws Exception {
        v.performClick();
        // The 50 ms settle lets the looper run what the click posted before the next step.
        AppRun.settle(50);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
