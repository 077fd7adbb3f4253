package com.calnozo.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.viewpager.widget.ViewPager;

import com.calnozo.mobile.module.MainActivity;
import com.calnozo.server.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() throws Exception {
        AppRun.startServer();
        AppRun.grantPermissions();
    }

    @Test
    public void splashLogsInAndOpensTheThreeTabs() throws Exception {
        MainActivity main = AppRun.launch();
        assertEquals(1, BackendServer.calls("getSplash"));
        assertNotNull(MyApplication.userBean);
        ViewPager pager = main.findViewById(R.id.viewPagerSlide);
        assertEquals(3, pager.getAdapter().getCount());
    }
}
