/*
 * Covers the launch path: SplashActivity leads through either the first-launch agreement dialog or
 * a splash ad to MainActivity and its tabs. SplashPresentImpl.login is also called directly.
 * Server settings made before SplashActivity is built choose the path. Step switch 0 gives the
 * agreement and a two-page main screen without rewards, while setAdPlatform gives a splash ad and
 * then three tabs. Dialogs are found through ShadowDialog, screens through AppRun.next and
 * nextIntent, and server effects through getSplash call counts and coin balances.
 */
package com.calnozo.mobile.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.calnozo.mobile.AppRun;
import com.calnozo.mobile.MyApplication;
import com.calnozo.mobile.R;
import com.calnozo.mobile.base.BaseView;
import com.calnozo.mobile.bean.ActivateBean;
import com.calnozo.mobile.constant.ParamUtil;
import com.calnozo.mobile.module.MainActivity;
import com.calnozo.mobile.module.SplashActivity;
import com.calnozo.mobile.module.me.CommonWebViewActivity;
import com.calnozo.mobile.mvp.home.present.SplashPresentImpl;
import com.calnozo.server.BackendServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The launch: login, the first-launch agreement, the ad splash, the tab bar; the login call itself. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() throws Exception {
        AppRun.startServer();
        AppRun.grantPermissions();
    }

    /** Channel 4010 with stepSwitch 0: the agreement on first launch, its pages, and no agreement once accepted. */
    @Test
    public void firstLaunchAsksForTheAgreementAndALaterLaunchSkipsIt() throws Exception {
        BackendServer.setStepSwitch(0);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // On first launch any showing dialog is accepted as the agreement.
        Dialog dialog = agreement(null);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.content_tv1).getVisibility());

        TextView content = dialog.findViewById(R.id.content_tv);
        // tapLink runs the ClickableSpan over the named text, as a tap on that link would.
        tapLink(content, "《用户协议》");
        CommonWebViewActivity page = AppRun.next();
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.title_tv_title)).getText().toString());
        // The agreement page loads a local asset into the web view.
        assertEquals("file:///android_asset/user_agreement.html",
                shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        tapLink(content, "《隐私政策》");
        Intent privacy = AppRun.nextIntent();
        assertEquals("隐私政策", privacy.getStringExtra("title"));
        assertEquals("file:///android_asset/agree_private.html", privacy.getStringExtra("url"));

        // Declining leaves the app and saves nothing: the next launch asks again.
        dialog.findViewById(R.id.no).performClick();
        // Declining finishes the splash screen; the following launch builds a new SplashActivity.
        assertTrue(splash.isFinishing());
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Passing the declined dialog makes the wait require a different, newly shown dialog.
        Dialog again = agreement(dialog);
        again.findViewById(R.id.ok).performClick();
        MainActivity main = AppRun.next();

        // Tools-only mode: no Service page, no reward widgets on Home.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewPagerSlide)).getAdapter().getCount());
        assertEquals(View.GONE, main.findViewById(R.id.ll_category).getVisibility());
        // Waits for Home's data, so the hidden widgets are checked after the data has been
        // applied.
        AppRun.waitFor("the home data", () -> "已守护1天".equals(text(main, R.id.guard_day_number_tv)));
        for (int id : new int[]{R.id.number_gold, R.id.home_random, R.id.audit_layout, R.id.farm_name_layout}) {
            assertEquals(View.GONE, main.findViewById(id).getVisibility());
        }

        // Accepted once: the next launch goes straight on, as the same user.
        int user = MyApplication.userBean.getUserId();
        Robolectric.buildActivity(SplashActivity.class).setup();
        AppRun.next();
        // The latest dialog is still the accepted one, so this launch showed no agreement.
        assertSame(again, ShadowDialog.getLatestDialog());
        assertEquals(user, MyApplication.userBean.getUserId());
        // One getSplash call per launch: the declined one, the accepted one and this one.
        assertEquals(3, BackendServer.calls("getSplash"));
    }

    /** stepSwitch 1: the server names the splash ad's platform; after it, the three tabs. */
    @Test
    public void serverPicksTheSplashAdThenTheThreeTabsShow() throws Exception {
        BackendServer.setAdPlatform(1, 1);
        MainActivity main = launchThroughAd();
        ViewPager pager = main.findViewById(R.id.viewPagerSlide);
        assertEquals(3, pager.getAdapter().getCount());
        int[] tabs = {R.id.ll_home, R.id.ll_category, R.id.ll_mine};
        // The order 1, 2, 0 makes every tap change the current page; after each tap only the
        // tapped tab is selected.
        for (int i : new int[]{1, 2, 0}) {
            AppRun.settle(600);
            main.findViewById(tabs[i]).performClick();
            assertEquals(i, pager.getCurrentItem());
            for (int t = 0; t < 3; t++) assertEquals(t == i, main.findViewById(tabs[t]).isSelected());
        }

        BackendServer.setAdPlatform(1, 2);
        launchThroughAd();
        // A second launch, with the other platform value, also goes through its ad; two launches
        // give two getSplash calls.
        assertEquals(2, BackendServer.calls("getSplash"));
    }

    /** One device gets one user, a refusal reaches onError with the server's message; a copied invite code links the inviter. */
    @Test
    public void loginGivesOneUserPerDeviceAndLinksTheCopiedInviter() throws Exception {
        List<Object> got = new ArrayList<>();
        // A stub view that records successes and failures in arrival order, so indexes match the
        // order of the logins.
        SplashPresentImpl present = new SplashPresentImpl(new BaseView<ActivateBean>() {
            public void showProgress() {
            }

            public void hideProgress() {
            }

            public void showLoadFailMsg(Throwable t) {
                got.add(t);
            }

            public void newDatas(ActivateBean user) {
                got.add(user);
            }
        }, RuntimeEnvironment.getApplication());
        // The devices are sent in order: a new device, the same device again, a second device, and
        // an empty number that the server refuses.
        for (String device : new String[]{"device-a", "device-a", "device-b", ""}) {
            Map<String, Object> map = new HashMap<>();
            map.put("deviceNumber", device);
            present.login(ParamUtil.getParam(map));
            // The target size is fixed before waiting, so each login must add exactly one reply
            // before the next one is sent.
            int n = got.size() + 1;
            AppRun.waitFor("the login reply", () -> got.size() == n);
        }
        ActivateBean a = (ActivateBean) got.get(0), b = (ActivateBean) got.get(2);
        // The same device gets the same user back, and a different device gets a different user.
        assertEquals(a.getUserId(), ((ActivateBean) got.get(1)).getUserId());
        assertTrue(a.getUserId() != b.getUserId());
        // The login reply carries the base URL of the test server.
        assertEquals(BackendServer.baseUrl(), a.getBaseurl());
        assertEquals("设备号为空", ((Throwable) got.get(3)).getMessage());
        // All four logins, the refused one included, count as getSplash calls.
        assertEquals(4, BackendServer.calls("getSplash"));

        // A new phone whose clipboard holds b's invite code: its login links b, who earns the invite reward.
        RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class)
                .setPrimaryClip(ClipData.newPlainText("code", b.getInviteCode()));
        // b has no coins yet, so any balance after the launch comes from the invite.
        assertEquals(0, BackendServer.coins(b.getUserId()));
        AppRun.launch();
        assertTrue(BackendServer.coins(b.getUserId()) > 0);
    }

    private static MainActivity launchThroughAd() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewGroup container = splash.findViewById(R.id.splash_container);
        // Waits until the ad is placed in the splash container before taking the MainActivity that
        // follows it.
        AppRun.waitFor("the splash ad", () -> container.getChildCount() > 0);
        return AppRun.next();
    }

    /** Waits for the agreement dialog (a new one, not the given one). */
    private static Dialog agreement(Dialog old) throws InterruptedException {
        // The dialog must exist, differ from the given one and be showing.
        AppRun.waitFor("the agreement", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog() != old && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotSame(old, d);
        return d;
    }

    /** Taps the link over the given text, as a user taps it in the dialog. */
    private static void tapLink(TextView view, String name) {
        // indexOf finds the first occurrence of the link text, and the span is looked up over its
        // first character.
        int at = view.getText().toString().indexOf(name);
        ((Spanned) view.getText()).getSpans(at, at + 1, ClickableSpan.class)[0].onClick(view);
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
