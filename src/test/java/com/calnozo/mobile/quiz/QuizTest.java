/*
 * Drives the quiz through Robolectric against BackendServer. open() goes from the main screen
 * through the Service tab into the quiz and waits for its state to load. start() opens a question
 * round, play() answers it, and end() destroys the finished round and returns the result dialog
 * the quiz then shows. The correct answers come from the server's question file, loaded once into
 * the static RIGHT map and shared by all tests in the JVM. Timing is driven by AppRun.settle and
 * AppRun.waitFor, and tearDown destroys the quiz screen that open() kept.
 */
package com.calnozo.mobile.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnozo.mobile.AppRun;
import com.calnozo.mobile.MyApplication;
import com.calnozo.mobile.R;
import com.calnozo.mobile.module.MainActivity;
import com.calnozo.mobile.module.task.DialogInterestingAnswerActivity;
import com.calnozo.mobile.module.task.InterestingAnswerActivity;
import com.calnozo.server.BackendServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The quiz, opened from the Service tab: rounds, grading, timeouts, rewards, the red package and energy. */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    /** Question title -> right ident, from the stand-in's question file. */
    private static final Map<String, String> RIGHT = new HashMap<>();
    /**
     * Set by open(), or directly by the test that skips open(), and read by the text helpers and
     * tearDown.
     */
    private InterestingAnswerActivity quiz;
    private ActivityController<?> quizScreen;

    @Before
    public void setUp() throws Exception {
        AppRun.startServer();
        AppRun.grantPermissions();
        // Frames follow the looper's clock: with Robolectric's default the red package's shake, restarted
        // each second before the last one ends, would move the clock on its own and never let a step end.
        ShadowChoreographer.setPaused(true);
        // RIGHT is static, so the question file is parsed only for the first test, and later tests
        // reuse the map.
        if (RIGHT.isEmpty()) {
            // The path is resolved against the working directory, so the tests expect to run from
            // the module root.
            String file = new String(Files.readAllBytes(Paths.get("stubs/server/com/calnozo/server/questions.json")), StandardCharsets.UTF_8);
            for (Object q : JSON.parseObject(file).getJSONArray("questions")) {
                RIGHT.put(((JSONObject) q).getString("title"), ((JSONObject) q).getString("right"));
            }
        }
    }

    @After
    public void tearDown() {
        // Null when a test fails before reaching the quiz screen.
        if (quizScreen != null) quizScreen.pause().stop().destroy();
    }

    @Test
    public void roundGradesRightWrongAndTimeoutThenPaysTheConsolationAfterAVideo() throws Exception {
        open();
        DialogInterestingAnswerActivity round = start();
        // Captured right after start() so that end() destroys this round's controller.
        ActivityController<?> roundScreen = AppRun.lastController;
        View page = page(round, 1);
        RadioButton right = answer(page, true);
        assertEquals(R.mipmap.answer_yes, background(right));
        // A second answer to an answered question is refused: the page keeps its grading.
        RadioButton again = option(page, false);
        // Answering the graded question again still sends a request, so the server count reaches
        // 2, but the page must keep its earlier grading.
        click(again);
        AppRun.waitFor("the second answer", () -> BackendServer.calls("getAnswerResult") == 2);
        // 3100 ms is just past the page's automatic move to the next question.
        AppRun.settle(3100);
        assertNotEquals(R.mipmap.answer_no, background(again));
        page = page(round, 2);
        RadioButton wrong = answer(page, false);
        assertEquals(R.mipmap.answer_no, background(wrong));
        assertEquals(R.mipmap.answer_yes, background(option(page, true)));

        AppRun.settle(3100);
        // After the second answer the pager moves to index 2, the third question, which is left
        // unanswered.
        assertEquals(2, ((ViewPager) round.findViewById(R.id.view_pager)).getCurrentItem());
        // After 9 s more the round is still running. The wait that follows lasts until the
        // unanswered question times out and the round closes itself.
        AppRun.settle(9000);
        assertFalse(round.isFinishing());
        AppRun.waitFor("the timeout's answer", round::isFinishing);
        // Four answers reached the server: the right one, the repeated one, the wrong one and the
        // timeout's.
        assertEquals(4, BackendServer.calls("getAnswerResult"));
        Dialog result = end(roundScreen);
        // With one right answer out of three, the result offers the consolation claim and shows
        // +15.
        assertEquals("领取安慰奖", text(result, R.id.draw_gold));
        assertEquals("+15", text(result, R.id.gold_answer));
        assertEquals("用户" + MyApplication.userBean.getUserId(), text(result, R.id.dialog_name));

        click(result.findViewById(R.id.draw_gold));
        // Claiming credits 15 coins on the server, and the dialog that follows shows the same 15.
        AppRun.waitFor("the consolation", () -> coins() == 15);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("15金币", text(offer, R.id.dialog_number));
        click(offer.findViewById(R.id.dialog_yellow_layout));
        assertFalse(offer.isShowing());
        AppRun.waitFor("the header", () -> "15".equals(text(quiz, R.id.balance)));
        // The round cost 20 of the initial 100 energy, leaving 80.
        assertEquals("80", text(quiz, R.id.energy_value));
    }

    @Test
    public void fullRoundPaysSixtyAndItsVideoDoublesIt() throws Exception {
        BackendServer.setAdPlatform(10, 2);
        open();
        // Three right answers: the result offers the full claim of +60, and crow_iv stays hidden.
        Dialog result = play(true, true, true);
        assertEquals("领取答题积分", text(result, R.id.draw_gold));
        assertEquals("+60", text(result, R.id.gold_answer));
        assertEquals(View.GONE, result.findViewById(R.id.crow_iv).getVisibility());

        click(result.findViewById(R.id.draw_gold));
        AppRun.waitFor("the round's coins", () -> coins() == 60);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("60金币", text(offer, R.id.dialog_number));
        assertEquals("观看视频领取翻倍", text(offer, R.id.dialog_video_tv));
        // Watching the video from the claim dialog doubles the credited 60 to 120, as the server
        // balance shows.
        click(offer.findViewById(R.id.dialog_video_layout));
        AppRun.waitFor("the doubled coins", () -> coins() == 120);
        AppRun.waitFor("the header", () -> "120".equals(text(quiz, R.id.balance)));
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startWithoutEnergyIsRefusedAndOnlyAValidRefillRestoresIt() throws Exception {
        open();
        // Five rounds left at once: each costs its energy, and leaving early shows no result.
        for (int left = 80; left >= 0; left -= 20) {
            start().onBackPressed();
            // The abandoned round's screen is destroyed as Android would destroy it, so the quiz
            // resumes and refreshes its energy.
            AppRun.lastController.pause().stop().destroy();
            String energy = String.valueOf(left);
            AppRun.waitFor("energy " + energy, () -> energy.equals(text(quiz, R.id.energy_value)));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        // With 0 energy, the start is refused with a toast: no dialog opens and no round screen is
        // started.
        click(quiz.findViewById(R.id.start_challenge));
        AppRun.waitFor("the refusal", () -> "能量不足，请先补充能量".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        Dialog refill = refill();
        // The balance shown is 0, so the coin refill that follows is refused for lack of coins.
        assertEquals("0", text(refill, R.id.dialog_number));
        click(refill.findViewById(R.id.dialog_yellow_layout));
        AppRun.waitFor("the coin refill's refusal", () -> "金币不足".equals(ShadowToast.getTextOfLatestToast()));
        // The video refill restores energy to 100. A further video refill is refused because the
        // tank is already full.
        click(refill().findViewById(R.id.dialog_video_layout));
        AppRun.waitFor("the refilled energy", () -> "100".equals(text(quiz, R.id.energy_value)));
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        click(refill().findViewById(R.id.dialog_video_layout));
        AppRun.waitFor("the full tank's refusal", () -> "能量已满".equals(ShadowToast.getTextOfLatestToast()));

        // After the refill a round can start again, and it costs its 20 again.
        start();
        AppRun.lastController.pause().stop().destroy();
        AppRun.waitFor("the new round's energy", () -> "80".equals(text(quiz, R.id.energy_value)));
    }

    @Test
    public void redPackageOpensAfterThreeRoundsOnceAndLaterRoundsStillOfferDoubling() throws Exception {
        open();
        // Tapping the red package before three rounds have been played is refused.
        click(quiz.findViewById(R.id.answer_red_package));
        assertEquals("次数还未达到", ShadowToast.getTextOfLatestToast());
        for (int n = 0; n < 3; n++) {
            // Three rounds with two right answers each, each closed without claiming, so only the
            // count of rounds and the 60 energy spent change.
            click(play(false, true, true).findViewById(R.id.close));
        }
        AppRun.waitFor("the third round's state", () -> "40".equals(text(quiz, R.id.energy_value)));
        click(quiz.findViewById(R.id.answer_red_package));
        // The opened red package credits 100 coins and closes its dialog.
        AppRun.waitFor("the red package's coins", () -> coins() == 100);
        AppRun.waitFor("the toast", () -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        AppRun.waitFor("the header", () -> "100".equals(text(quiz, R.id.balance)));
        // A second tap is refused again, so the package opens only once.
        click(quiz.findViewById(R.id.answer_red_package));
        assertEquals("次数还未达到", ShadowToast.getTextOfLatestToast());

        // A full round after the package still pays 60 (100 + 60 = 160), and the doubling offer
        // still appears.
        click(play(true, true, true).findViewById(R.id.draw_gold));
        AppRun.waitFor("the round's coins", () -> coins() == 160);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("60金币", text(ShadowDialog.getLatestDialog(), R.id.dialog_number));
    }

    @Test
    public void theRedPackageTappedBeforeTheQuizStateHasLoadedDoesNothing() throws Exception {
        // With getAnswer failing, the quiz state never loads. Tapping the red package must then
        // request no ad at position 10.
        BackendServer.down("getAnswer");
        MainActivity main = AppRun.launch();
        click(main.findViewById(R.id.ll_category));
        // Drains the activity starts that came before the tab, so the next one read is the quiz's
        // own.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens the start opened before the tab
        }
        click(main.findViewById(R.id.service_answer_layout));
        quiz = AppRun.next();
        quizScreen = AppRun.lastController;
        AppRun.waitFor("the refused state", () -> BackendServer.calls("getAnswer") > 0);
        click(quiz.findViewById(R.id.answer_red_package));
        assertEquals(0, BackendServer.calls("getAdvertising:10"));
    }

    // ---------------------------------------------------------------- helpers

    /** The app's start, the Service tab and a tap on its quiz entry. */
    private void open() throws Exception {
        MainActivity main = AppRun.launch();
        click(main.findViewById(R.id.ll_category));
        // The Service tab's views exist only once its fragment is shown, so the quiz entry is
        // waited for before it is tapped.
        AppRun.waitFor("the Service tab", () -> main.findViewById(R.id.service_answer_layout) != null);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens the start opened before the tab
        }
        click(main.findViewById(R.id.service_answer_layout));
        quiz = AppRun.next();
        quizScreen = AppRun.lastController;
        // Energy reading 100 is the sign that the quiz state has arrived from the server.
        AppRun.waitFor("the quiz state", () -> "100".equals(text(quiz, R.id.energy_value)));
    }

    /** Taps 开始挑战 and shows the round's question screen. */
    private DialogInterestingAnswerActivity start() throws Exception {
        click(quiz.findViewById(R.id.start_challenge));
        return AppRun.next();
    }

    /** Plays a round, answering each question right or wrong; returns the result dialog. */
    private Dialog play(boolean... rights) throws Exception {
        DialogInterestingAnswerActivity round = start();
        ActivityController<?> roundScreen = AppRun.lastController;
        for (int n = 0; n < rights.length; n++) {
            answer(page(round, n + 1), rights[n]);
            // Waits for the page to move on between answers, but not after the last answer, since
            // the round ends then.
            if (n < rights.length - 1) AppRun.settle(3100);
        }
        AppRun.waitFor("the round's end", round::isFinishing);
        return end(roundScreen);
    }

    /** The finished question screen goes away, as Android destroys it; the quiz shows its result dialog. */
    private static Dialog end(ActivityController<?> roundScreen) throws Exception {
        // The result dialog is expected only after the round's screen has been destroyed, so the
        // destroy must come first.
        roundScreen.pause().stop().destroy();
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(result.isShowing());
        return result;
    }

    /** Taps the energy to open the refill dialog. */
    private Dialog refill() throws Exception {
        click(quiz.findViewById(R.id.answer_energy_layout));
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("当前能量值：", text(d, R.id.dialog_title));
        return d;
    }

    /** The page of question n, once it is laid out as the shown page. */
    private static View page(DialogInterestingAnswerActivity round, int n) throws Exception {
        // A one-slot array, because the lambda cannot assign a local variable.
        View[] page = new View[1];
        AppRun.waitFor("question " + n, () -> {
            for (Fragment f : round.getSupportFragmentManager().getFragments()) {
                View v = f.getView();
                // A page is chosen by its question-number header, since the fragment list also
                // holds pages that are not shown.
                if (v != null && ("第" + n + "题/共3题").equals(text(v, R.id.tv_number))) page[0] = v;
            }
            return page[0] != null;
        });
        // The page found must also be the pager's current item, at index n - 1.
        assertEquals(n - 1, ((ViewPager) round.findViewById(R.id.view_pager)).getCurrentItem());
        return page[0];
    }

    /** The right option of the page's question, or a wrong one, as the question file says. */
    private static RadioButton option(View page, boolean right) {
        // The correct ident is looked up by the question stem. An option counts as right when its
        // text starts with that ident followed by "\r".
        String ident = RIGHT.get(text(page, R.id.question_stem));
        for (int id : new int[]{R.id.ra_a, R.id.ra_b, R.id.ra_c}) {
            RadioButton b = page.findViewById(id);
            // For right = false this returns the first option that does not match. If no option
            // satisfies the test, the AssertionError below is thrown.
            if (b.getText().toString().startsWith(ident + "\r") == right) return b;
        }
        throw new AssertionError("no option");
    }

    /** Picks an option and waits until the page marks it graded. */
    private static RadioButton answer(View page, boolean right) throws Exception {
        RadioButton b = option(page, right);
        b.performClick();
        // Grading is detected from the resource the background was created from: answer_yes for a
        // right answer and answer_no for a wrong one.
        AppRun.waitFor("the grading", () -> background(b) == (right ? R.mipmap.answer_yes : R.mipmap.answer_no));
        return b;
    }

    private static void click(View v) throws InterruptedException {
        v.performClick();
        // Each click is followed by 600 ms of settling so that its request and any UI update have
        // run.
        AppRun.settle(600);
    }

    private static int coins() {
        return BackendServer.coins(MyApplication.userBean.getUserId());
    }

    private static int background(View v) {
        // The Robolectric shadow records which resource id the drawable was created from, and the
        // tests compare against that id.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Dialog d, int id) {
        // Looks up views through the window's decor view, so views inside a dialog or activity are
        // found by id.
        return text(d.getWindow().getDecorView(), id);
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }
}
