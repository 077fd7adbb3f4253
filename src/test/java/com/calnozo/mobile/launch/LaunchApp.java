package com.calnozo.mobile.launch;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.calnozo.mobile.AppRun;
import com.calnozo.mobile.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a *Test: surefire skips it; RunApp runs it. Starts the backend stand-in on loopback, launches
 * the launcher activity, follows the app to MainActivity and writes a PNG of each screen it shows
 * (the splash, then the Home, Service and Me tabs) to target/run/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {
    private final File dir = new File(System.getProperty("run.out", "target/run"));

    @Test
    public void launch() throws Exception {
        AppRun.startServer();
        AppRun.grantPermissions();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        System.out.println("[RunApp] application " + app.getClass().getName() + ", launching " + cls.getName());
        Activity splash = Robolectric.buildActivity(cls, launch).setup().get();
        AppRun.settle(300);
        shot(splash, "screen-0-splash");
        Activity main = AppRun.next();
        AppRun.settle(3000);
        shot(main, "screen-1-home");
        int[] tabs = {R.id.ll_category, R.id.ll_mine};
        String[] names = {"screen-2-service", "screen-3-me"};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            AppRun.settle(3000);
            shot(main, names[i]);
        }
    }

    private void shot(Activity activity, String name) throws Exception {
        File f = AppRun.capture(activity.getWindow().getDecorView(), new File(dir, name + ".png"));
        System.out.println("[RunApp] wrote " + f.getAbsolutePath());
    }
}
