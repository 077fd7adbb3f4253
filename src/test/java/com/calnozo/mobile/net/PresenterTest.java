/*
 * Runs presenter methods and direct HttpData calls against the BackendServer that AppRun starts,
 * then checks what comes back and what the server recorded. Presenter results reach the Screen
 * view, which logs each callback's name and payload and counts open progress indicators. Direct
 * HttpData replies reach the got list through observer(). Both queues are drained oldest first by
 * a next() that blocks in AppRun.waitFor. Every test relies on setUp having started the server and
 * launched the app, because req() reads the user id from the preferences and the assertions read
 * MyApplication.userBean.
 */
package com.calnozo.mobile.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.calnozo.mobile.AppRun;
import com.calnozo.mobile.MyApplication;
import com.calnozo.mobile.bean.ActivateBean;
import com.calnozo.mobile.bean.BaseBean;
import com.calnozo.mobile.bean.DialBeginBean;
import com.calnozo.mobile.bean.FriendBean;
import com.calnozo.mobile.bean.GoldBean;
import com.calnozo.mobile.bean.LuckyBean;
import com.calnozo.mobile.bean.MeBean;
import com.calnozo.mobile.bean.MoreTaskBean;
import com.calnozo.mobile.bean.PermissionBean;
import com.calnozo.mobile.bean.ServiceBean;
import com.calnozo.mobile.constant.ParamUtil;
import com.calnozo.mobile.constant.SharedPreferenceHelper;
import com.calnozo.mobile.mvp.task.present.FriendPresent;
import com.calnozo.mobile.mvp.task.present.LuckyDrawPresentImpl;
import com.calnozo.mobile.mvp.task.present.MoreTaskPresent;
import com.calnozo.mobile.mvp.task.view.FriendView;
import com.calnozo.mobile.mvp.task.view.LuckyDrawView;
import com.calnozo.mobile.mvp.task.view.MoreTaskView;
import com.calnozo.mobile.netdata.httpdata.HttpData;
import com.calnozo.server.BackendServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.Observer;

/** The calls no screen makes, through their presenters or HttpData, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PresenterTest {
    /**
     * Sent as taskId in every request of the promotion test, so the detail, the start, the report
     * and both claims all address the same task.
     */
    private static final int TASK = 101; // the stand-in's first promotion task
    private final Application app = RuntimeEnvironment.getApplication();
    private final Screen screen = new Screen();
    /**
     * Direct replies in arrival order: observer() appends to it and next() removes from its head,
     * so each reply is consumed exactly once.
     */
    private final List<Object> got = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The server must be running before launch, because the launched app starts making
        // requests as soon as it opens.
        AppRun.startServer();
        AppRun.grantPermissions();
        AppRun.launch();
    }

    @Test
    public void promotionTaskIsStartedAndPaidOnlyOnceFinished() throws Exception {
        MoreTaskPresent present = new MoreTaskPresent(screen);
        // index goes through the presenter, so its MoreTaskBean arrives at Screen.newDatas and is
        // read with screen.next(), not next().
        present.index(req());
        assertTrue(screen.next() instanceof MoreTaskBean);
        HttpData.getInstance().getMoreTaskDetails(req("taskId", TASK), observer());
        ServiceBean.MoreTaskListBean task = (ServiceBean.MoreTaskListBean) next();
        assertEquals("下载体验指定应用", task.getName());
        present.getMoreTaskDetail(req("taskId", TASK));
        assertTrue(screen.next() instanceof BaseBean);
        // Claiming before the task is reported reaches onError, and the server's refusal text
        // arrives as the Throwable's message.
        HttpData.getInstance().getReceiveMoreTask(req("taskId", TASK), observer());
        assertEquals("任务未完成", ((Throwable) next()).getMessage());
        // getUpdateTask reports the task as finished, and only after that does the same claim
        // succeed.
        present.getUpdateTask(req("taskId", TASK));
        assertTrue(screen.next() instanceof BaseBean);
        HttpData.getInstance().getReceiveMoreTask(req("taskId", TASK), observer());
        GoldBean gold = (GoldBean) next();
        // getGetCoin is the amount just credited, which must equal the task's listed coin; getCoin
        // is the new balance, which must match the server's own total.
        assertEquals(task.getCoin(), gold.getGetCoin());
        assertEquals(BackendServer.coins(MyApplication.userBean.getUserId()), gold.getCoin());
        // The order shows how calls are routed: index reaches newDatas, the detail reaches
        // onSuccess and the report reaches onSuccess1. The two direct HttpData calls add nothing
        // here.
        assertEquals(Arrays.asList("newDatas", "onSuccess", "onSuccess1"), screen.calls);
        // Zero means every showProgress was matched by a hideProgress, including on the error
        // paths.
        assertEquals(0, screen.progress);
    }

    @Test
    public void aDormantInviteeIsWokenOnceADay() throws Exception {
        // A splash request from a second device that carries this user's invite code registers a
        // new user invited by them, and its ActivateBean gives that friend's id.
        HttpData.getInstance().getSplash(ParamUtil.getParam(map("deviceNumber", "phone-2",
                "inviteCode", MyApplication.userBean.getInviteCode())), observer());
        int friend = ((ActivateBean) next()).getUserId();
        FriendPresent present = new FriendPresent(screen);
        present.getInviteWakeup(req("friendId", friend));
        // The friend registered moments ago counts as logged in today, so the first wake-up is
        // refused.
        assertEquals("好友今天已登录，无需唤醒", ((Throwable) screen.next()).getMessage());
        // 24 * 3600_000 ms = 86,400,000 ms, one day, so the friend's last login now falls on an
        // earlier day.
        BackendServer.advanceTime(24 * 3600_000L);
        present.getInviteWakeup(req("friendId", friend));
        assertTrue(screen.next() instanceof BaseBean);
        // A second wake-up on the same day is refused with a different message than the first
        // refusal.
        present.getInviteWakeup(req("friendId", friend));
        assertEquals("今天已经提醒过该好友", ((Throwable) screen.next()).getMessage());
        // Both refusals reach showLoadFailMsg, and the successful wake-up reaches onSuccess.
        assertEquals(Arrays.asList("showLoadFailMsg", "onSuccess", "showLoadFailMsg"), screen.calls);
        assertEquals(0, screen.progress);
    }

    @Test
    public void luckyExtraNeedsTheDrawsAndShareUploadAndPermissionAnswer() throws Exception {
        LuckyDrawPresentImpl present = new LuckyDrawPresentImpl(screen, app);
        // Asking for the 3-draw extra before any draw is refused.
        present.getLuckyExtra(req("times", 3));
        assertEquals("抽奖次数未达到", ((Throwable) screen.next()).getMessage());
        // Each draw lowers the remaining count by one: 9, 8 and then 7, so the day starts with 10
        // draws.
        for (int left = 9; left >= 7; left--) {
            present.getLuckyData(req());
            assertEquals(left, ((DialBeginBean) screen.next()).getTimes());
        }
        // After three draws the same request pays 30 coins, and the balance it reports matches the
        // server's total.
        present.getLuckyExtra(req("times", 3));
        GoldBean gold = (GoldBean) screen.next();
        assertEquals(30, gold.getGetCoin());
        assertEquals(BackendServer.coins(MyApplication.userBean.getUserId()), gold.getCoin());
        assertEquals(0, screen.progress);

        HttpData.getInstance().getInvitationShare(req(), observer());
        assertTrue(next() instanceof BaseBean);
        // The first share of the day adds 50 coins on the server. The reply itself is only a
        // BaseBean, so the balance is checked on the server.
        assertEquals(gold.getCoin() + 50, BackendServer.coins(MyApplication.userBean.getUserId()));
        // A second share on the same day is refused.
        HttpData.getInstance().getInvitationShare(req(), observer());
        assertEquals("今日分享奖励已领取", ((Throwable) next()).getMessage());
        // For these two calls only the type of the reply bean is checked.
        HttpData.getInstance().getPermission(req(), observer());
        assertTrue(next() instanceof PermissionBean);
        HttpData.getInstance().getUpLoadText(req("text", "清理完成"), observer());
        assertTrue(next() instanceof BaseBean);
    }

    /** A success reply that carries no message still hands its payload to onNext. */
    @Test
    public void aReplyWithoutAMessageStillDeliversItsPayload() throws Exception {
        // The server now leaves the message field out of its replies. The check is that a success
        // without a message still reaches onNext with its payload.
        BackendServer.setOmitMessages(true);
        HttpData.getInstance().getMeIndex(req(), observer());
        assertEquals(MyApplication.userBean.getInviteCode(), ((MeBean) next()).getInviteCode());
    }

    /** The request the app would build: userId from the preferences plus the given keys. */
    private String req(Object... kv) {
        Map<String, Object> map = map(kv);
        // userId is put after the given pairs, so it replaces any userId key passed in.
        map.put("userId", SharedPreferenceHelper.getUerID(app));
        return ParamUtil.getParam(map);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> map = new HashMap<>();
        // Even positions are keys, cast to String, and odd positions are their values. An
        // odd-length argument list throws ArrayIndexOutOfBoundsException, and a repeated key keeps
        // its last value.
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    /** Collects a direct HttpData call's bean, or its error, into got. */
    private <T> Observer<T> observer() {
        // onCompleted is ignored. Each onNext or onError adds exactly one entry, so one call
        // yields one next().
        return new Observer<T>() {
            public void onCompleted() {
            }

            public void onError(Throwable e) {
                got.add(e);
            }

            public void onNext(T bean) {
                got.add(bean);
            }
        };
    }

    private Object next() throws InterruptedException {
        // Blocks until a reply is queued, then returns the oldest one, so replies are read in the
        // order they arrived.
        AppRun.waitFor("a reply", () -> !got.isEmpty());
        return got.remove(0);
    }

    /** A view of all three presenters: records which callback got what, and the progress shown. */
    private static final class Screen implements MoreTaskView, FriendView, LuckyDrawView {
        /**
         * Callback names in call order. A test compares the whole list to check both routing and
         * count.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * Payloads queued alongside calls and consumed by Screen.next(), oldest first.
         */
        final List<Object> results = new ArrayList<>();
        /**
         * Incremented by showProgress and decremented by hideProgress, so any value other than 0
         * means an indicator was left open.
         */
        int progress;

        Object next() throws InterruptedException {
            AppRun.waitFor("a callback", () -> !results.isEmpty());
            return results.remove(0);
        }

        private void got(String call, Object result) {
            calls.add(call);
            results.add(result);
        }

        public void showProgress() {
            progress++;
        }

        public void hideProgress() {
            progress--;
        }

        public void showLoadFailMsg(Throwable e) {
            got("showLoadFailMsg", e);
        }

        public void newDatas(MoreTaskBean bean) {
            got("newDatas", bean);
        }

        /**
         * The FriendBean and LuckyBean overloads record nothing, so a call to either leaves calls
         * unchanged and never satisfies next().
         */
        public void newDatas(FriendBean bean) {
        }

        public void newDatas(LuckyBean bean) {
        }

        public void onSuccess(BaseBean bean) {
            got("onSuccess", bean);
        }

        public void onSuccess(DialBeginBean bean) {
            got("onSuccess", bean);
        }

        public void onSuccess1(BaseBean bean) {
            got("onSuccess1", bean);
        }

        public void onSuccess1(GoldBean bean) {
            got("onSuccess1", bean);
        }
    }
}
