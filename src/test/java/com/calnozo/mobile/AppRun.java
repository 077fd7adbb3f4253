package com.calnozo.mobile;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import com.calnozo.mobile.constant.ChatApi;
import com.calnozo.mobile.module.MainActivity;
import com.calnozo.mobile.module.SplashActivity;
import com.calnozo.server.BackendServer;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.android.controller.ActivityController;

/** Test support: the backend stand-in, the user's grants, the main looper and the app's start. */
public final class AppRun {
    private AppRun() {
    }

    /**
     * Starts the stand-in (once per sandbox), forgets its state and points the app's settings at it.
     * Also re-arms ButterKnife's click guard (its re-enable post is dropped when the last test ended
     * with the main looper unrun, and the guard is static) and drops the event bus, so that screens
     * of earlier tests stay subscribed to nothing.
     */
    public static void startServer() throws Exception {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        int port = BackendServer.start(0);
        BackendServer.reset();
        ChatApi.BASE_URL = BackendServer.baseUrl();
        ChatApi.WX_API_HOST = "http://127.0.0.1:" + port;
    }

    /** Grants what the manifest asks for and usage access, as a user would in the settings. */
    public static void grantPermissions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String[] requested = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(app).grantPermissions(requested);
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    /** Runs the main looper (50 ms of app time per step) until the condition holds; replies arrive on it. */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            Thread.sleep(5);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Waits for Home's first answer: the layout's own guard text is 已守护0天, the server's day is at least 1. */
    public static void waitForHome(Activity main) throws InterruptedException {
        TextView guard = main.findViewById(R.id.guard_day_number_tv);
        waitFor("the home data", () -> !"已守护0天".equals(guard.getText().toString()));
    }

    /** Lets pending replies and posts run for the given app time. */
    public static void settle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The intent of the next screen the app started, once it has started one. */
    public static Intent nextIntent() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] next = new Intent[1];
        waitFor("a screen to start", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The controller of the screen next() built last (to pause, resume or destroy it). */
    public static ActivityController<? extends Activity> lastController;

    /** Creates and shows the next screen the app started. */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A next() throws Exception {
        Intent intent = nextIntent();
        Class<A> cls = (Class<A>) Class.forName(intent.getComponent().getClassName());
        ActivityController<A> controller = Robolectric.buildActivity(cls, intent).setup();
        lastController = controller;
        return controller.get();
    }

    /** The app's start: SplashActivity logs the device in and opens MainActivity. */
    public static MainActivity launch() throws Exception {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens started earlier in the test and not followed
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MainActivity main = next();
        assertNotNull(MyApplication.userBean);
        assertNotNull(splash);
        return main;
    }

    /** Draws a view tree into a PNG. */
    public static File capture(View root, File out) throws Exception {
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        return out;
    }
}
