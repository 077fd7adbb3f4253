/*
 * Drives the app's Home cleaning tools end to end under Robolectric, checking screen texts, files
 * on shared storage and the coins BackendServer records for the logged-in user. Each test first
 * uses the helpers to set up phone state: installed packages with measured caches and cache files,
 * media files with rows in the in-memory Media provider, and loose files. It then launches Home
 * through home(), reaches each tool with open(), and moves between screens with AppRun.next(),
 * which builds the next started activity. Rows are toggled with row() and click(), and a clean or
 * delete finishes with confirm() on the "Dialog" fragment.
 */
package com.calnozo.mobile.cleaning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calnozo.mobile.AppRun;
import com.calnozo.mobile.MyApplication;
import com.calnozo.mobile.R;
import com.calnozo.mobile.module.AdvertisingActivity;
import com.calnozo.mobile.module.DoubleAwardActivity;
import com.calnozo.mobile.module.MainActivity;
import com.calnozo.mobile.module.SplashActivity;
import com.calnozo.mobile.module.main.AccelerateActivity;
import com.calnozo.mobile.module.main.AccelerateDetailsActivity;
import com.calnozo.mobile.module.main.FileClearActivity;
import com.calnozo.mobile.module.main.MusicActivity;
import com.calnozo.mobile.module.main.PhoneCleaningActivity;
import com.calnozo.mobile.module.main.PictureListActivity;
import com.calnozo.mobile.module.main.PowerSavingActivity;
import com.calnozo.mobile.module.main.WxFileClearActivity;
import com.calnozo.server.BackendServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/** The cleaning tools of the Home tab, from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CleaningTest {
    /**
     * The Robolectric application; its package manager, storage stats service and content resolver
     * are all set up through it.
     */
    private Application app;
    /**
     * Shared storage root; the file-clear tests write their files under it.
     */
    private File sd;

    @Before
    public void setUp() throws Exception {
        // The server is started and permissions granted before any test calls home(), since the
        // launch in home() talks to the server.
        AppRun.startServer();
        AppRun.grantPermissions();
        app = RuntimeEnvironment.getApplication();
        sd = Environment.getExternalStorageDirectory();
    }

    @Test
    public void phoneCleaningDeletesThePickedCachesAndCreditsTheReward() throws Exception {
        // 2048 + 1024 bytes of cache make the 3.0 KB total below; each call also writes a
        // cache.bin of that size in the package's cache folder.
        File notes = install("com.example.notes", "笔记", 2048);
        File maps = install("com.example.maps", "地图", 1024);
        MainActivity main = home();
        PhoneCleaningActivity clean = open(main, R.id.home_title);
        // The cache scan runs off the click, so the test polls until the total reaches 3072 bytes,
        // shown as 3.0 KB.
        AppRun.waitFor("the caches", () -> text(clean, R.id.cache_numer_tv).equals("3.0 KB"));
        RecyclerView list = clean.findViewById(R.id.cleaning_ex_lv);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("一键清理（3.0 KB）", text(clean, R.id.all_cache_tv));

        // The rows start picked, so clicking the 1024-byte row leaves 2048 bytes picked, shown as
        // 2.0 KB on the button.
        click(row(list, "地图"));
        assertEquals("一键清理（2.0 KB）", text(clean, R.id.all_cache_tv));
        click(clean.findViewById(R.id.all_cache_tv));
        confirm(clean, "本次清理可释放2.0 KB空间");
        DoubleAwardActivity award = AppRun.next();

        // The whole cache folder of the picked package is gone, while the unpicked package keeps
        // its cache.bin.
        assertFalse(notes.exists());
        assertTrue(new File(maps, "cache.bin").exists());
        // First rewarded clean of the day: 50 coins are credited and shown on the double-award
        // screen.
        assertEquals(50, BackendServer.coins(userId()));
        assertEquals("恭喜您完成清理成功 获得50金币", text(award, R.id.award_gold_numebr));
        // Home's size now shows only the 1024 bytes left in the unpicked package's cache.
        assertEquals("1.0 KB", text(main, R.id.app_size));
    }

    /** Select-all recounts; an empty pick goes on (no refusal in the code); a second clean a day earns nothing. */
    @Test
    public void phoneCleaningEarnsNoRewardTheSecondTimeADay() throws Exception {
        File notes = install("com.example.notes", "笔记", 2048);
        MainActivity main = home();
        PhoneCleaningActivity first = open(main, R.id.home_title);
        // This first run cleans and earns 50 coins, which uses up the day's reward.
        AppRun.waitFor("the caches", () -> text(first, R.id.cache_numer_tv).equals("2.0 KB"));
        click(first.findViewById(R.id.all_cache_tv));
        confirm(first, "本次清理可释放2.0 KB空间");
        AppRun.next();
        assertEquals(50, BackendServer.coins(userId()));

        // Refills the cache folder the first clean deleted, so the second scan finds 2048 bytes
        // again.
        write(new File(notes, "cache.bin"), 2048);
        PhoneCleaningActivity again = open(main, R.id.home_title);
        AppRun.waitFor("the caches", () -> text(again, R.id.cache_numer_tv).equals("2.0 KB"));
        click(again.findViewById(R.id.check_box)); // all were picked: this unpicks them
        // With nothing picked the button counts 0 B, yet the clean still goes ahead below.
        assertEquals("一键清理（0 B）", text(again, R.id.all_cache_tv));
        click(again.findViewById(R.id.all_cache_tv));
        confirm(again, "本次清理可释放0 B空间");
        // Without a reward the result screen opens directly instead of the double-award screen.
        AdvertisingActivity result = AppRun.next();
        assertEquals("清理成功", text(result, R.id.advertising_result_tv));

        assertTrue(new File(notes, "cache.bin").exists());
        // The coin count stays at 50, and the refilled cache.bin survives because nothing was
        // picked.
        assertEquals(50, BackendServer.coins(userId()));
        assertTrue(again.isFinishing());
    }

    @Test
    public void accelerateThroughItsDetailsThenCoolDownOncePerDay() throws Exception {
        // Accelerate and power saving list installed apps, so caches of 0 bytes are enough; each
        // still gets an empty cache.bin.
        install("com.example.notes", "笔记", 0);
        install("com.example.maps", "地图", 0);
        MainActivity main = home();
        AccelerateActivity speed = open(main, R.id.phone_accelerate_layout);
        // The app count shown before the scan, kept to compare with the list size once the scan
        // ends.
        String apps = text(speed, R.id.textView);
        click(speed.findViewById(R.id.view_details));
        AccelerateDetailsActivity details = AppRun.next();
        RecyclerView feed = details.findViewById(R.id.accelerate_rl);
        // The details screen fills its list asynchronously; the wait ends when the adapter exists
        // and holds 3 items.
        AppRun.waitFor("the feed ads", () -> feed.getAdapter() != null && feed.getAdapter().getItemCount() == 3);

        // Starting from the details screen closes it, and the scan then runs on the accelerate
        // screen below it.
        click(details.findViewById(R.id.all_cache_tv));
        assertTrue(details.isFinishing());
        AppRun.waitFor("the scan", () -> text(speed, R.id.app_name).equals("100%"));
        assertEquals(apps, String.valueOf(((RecyclerView) speed.findViewById(R.id.accelerate_rl)).getAdapter().getItemCount()));
        DoubleAwardActivity award = AppRun.next();
        // Accelerating earns 30 coins; the result screen comes after the double-award screen.
        assertEquals("恭喜您完成加速成功 获得30金币", text(award, R.id.award_gold_numebr));
        AdvertisingActivity result = AppRun.next();
        assertEquals("加速成功", text(result, R.id.advertising_result_tv));

        AccelerateActivity cool = open(main, R.id.phone_cool_layout);
        assertEquals("手机降温", text(cool, R.id.title_tv_title));
        // Cooling down uses the same AccelerateActivity under another title.
        click(cool.findViewById(R.id.all_cache_tv));
        AppRun.waitFor("the scan", () -> text(cool, R.id.speed_tip).equals("加速完成"));
        // Only the started intent is checked here, so no double-award screen is built for this
        // run.
        assertEquals(DoubleAwardActivity.class.getName(), AppRun.nextIntent().getComponent().getClassName());
        // 30 for accelerating plus 30 for cooling makes 60.
        assertEquals(60, BackendServer.coins(userId()));

        // Accelerating was rewarded today: Home now says isSpeedAward 0, so no reward is asked.
        AccelerateActivity again = open(home(), R.id.phone_accelerate_layout);
        // One click is enough because this opening already shows the result without asking for a
        // reward.
        click(again.findViewById(R.id.all_cache_tv));
        assertEquals("加速成功", text(AppRun.next(), R.id.advertising_result_tv));
        // Only the accelerate and the cool-down runs asked the server for a reward; the third run
        // did not.
        assertEquals(2, BackendServer.calls("getClearGold"));
    }

    @Test
    public void powerSavingOptimisesThePickedAppsAndRewards() throws Exception {
        install("com.example.notes", "笔记", 0);
        install("com.example.maps", "地图", 0);
        PowerSavingActivity power = open(home(), R.id.phone_electricity_layout);
        RecyclerView list = power.findViewById(R.id.cleaning_ex_lv);
        // The list size is read from the adapter rather than assumed, since it depends on every
        // package the shadow package manager reports.
        int apps = list.getAdapter().getItemCount();
        assertEquals("有" + apps + "个待休眠应用", text(power, R.id.occupation));
        // After this one row click the button counts exactly one picked app.
        click(row(list, "笔记"));
        assertEquals("一键优化（1）", text(power, R.id.all_cache_tv));

        click(power.findViewById(R.id.all_cache_tv));
        // During optimisation the progress text shows and the data panel hides.
        assertEquals(View.VISIBLE, power.findViewById(R.id.power_tv).getVisibility());
        assertEquals(View.GONE, power.findViewById(R.id.data_layout).getVisibility());
        DoubleAwardActivity award = AppRun.next();
        assertEquals("恭喜您完成加速成功 获得30金币", text(award, R.id.award_gold_numebr));
        AdvertisingActivity result = AppRun.next();
        assertEquals("优化成功", text(result, R.id.advertising_result_tv));
        // Power saving credits the same 30 coins as accelerating.
        assertEquals(30, BackendServer.coins(userId()));
    }

    /** Leaving accelerate during its scan, or power saving during its optimisation, asks for no reward and opens nothing. */
    @Test
    public void leavingDuringTheWorkStartsNothingAfterwards() throws Exception {
        install("com.example.notes", "笔记", 0);
        install("com.example.maps", "地图", 0);
        MainActivity main = home();
        AccelerateActivity speed = open(main, R.id.phone_accelerate_layout);
        click(speed.findViewById(R.id.all_cache_tv));
        // Destroys the screen just built by open() while its scan is still running.
        AppRun.lastController.pause().stop().destroy();
        PowerSavingActivity power = open(main, R.id.phone_electricity_layout);
        click(power.findViewById(R.id.all_cache_tv));
        AppRun.lastController.pause().stop().destroy();
        // The real sleep lets background work time out, and settle then runs whatever it posted
        // within 12 seconds of looper time.
        Thread.sleep(3000);
        AppRun.settle(12000);
        assertEquals(0, BackendServer.calls("getClearGold"));
        // No screen was started after the two destroyed ones, neither a reward nor a result
        // screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void fileClearShowsTheTotalsAndDeletesPickedPictures() throws Exception {
        // With Robolectric's 4096-byte blocks, 4194304 blocks make 16.0 GB and 1048576 free blocks
        // make 4.0 GB, so 12.0 GB are used, which is 75.0%.
        ShadowStatFs.registerStats(sd, 4194304, 1048576, 1048576);
        // Registers the in-memory media store under the "media" authority, so MediaStore URIs
        // reach the Media class below.
        Robolectric.setupContentProvider(Media.class, "media");
        // 3072 + 1024 bytes of pictures make the 4.0 KB picture total.
        File cat = media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM/cat.jpg", "image/jpeg", 3072);
        File dog = media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM/dog.jpg", "image/jpeg", 1024);
        // On disk this video is 10 bytes, while its store row says 5 MB; the 5.0 MB total shows
        // the video total comes from the size column.
        media(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Movies/trip.mp4", "video/mp4", 5 << 20);
        write(new File(sd, "Music/song.mp3"), 2048);
        // This 4096-byte file lies outside Music and is left out of the 2.0 KB audio total, which
        // counts only song.mp3.
        write(new File(sd, "tencent/MicroMsg/voice2/note.amr"), 4096);

        FileClearActivity files = open(home(), R.id.file_clear_layout);
        AppRun.waitFor("the totals", () -> text(files, R.id.cache_numer_tv).equals("4.0 KB"));
        assertEquals(" 75.0%", text(files, R.id.installed_percent_tv));
        assertEquals("12.0 GB/16.0 GB", text(files, R.id.occupation));
        AppRun.waitFor("the video total", () -> text(files, R.id.cache_numer_tv2).equals("5.0 MB"));
        assertEquals("2.0 KB", text(files, R.id.cache_numer_tv3));

        click(files.findViewById(R.id.pic_clear_layout));
        PictureListActivity pictures = AppRun.next();
        // The list starts with nothing picked: 2 files and 0 picked, at 0 B.
        AppRun.waitFor("the pictures", () -> text(pictures, R.id.file_count_tv).equals("共2个文件，已选0个（0 B）"));
        click(row(pictures.findViewById(R.id.file_rv), "cat.jpg"));
        assertEquals("共2个文件，已选1个（3.0 KB）", text(pictures, R.id.file_count_tv));
        click(pictures.findViewById(R.id.file_delete_tv));
        // The prompt names the count of picked files, here 1.
        confirm(pictures, "确定删除选中的1个文件吗？");

        assertFalse(cat.exists());
        assertTrue(dog.exists());
        // The toast reports the 3072 bytes freed as 3.0 KB.
        assertEquals("已清理3.0 KB", ShadowToast.getTextOfLatestToast());
        assertEquals("共1个文件，已选0个（0 B）", text(pictures, R.id.file_count_tv));
        // The file-clear screen, still underneath, recounts to the 1024 bytes left.
        AppRun.waitFor("the new total", () -> text(files, R.id.cache_numer_tv).equals("1.0 KB"));
        Cursor left = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
        // The deleted picture's row is also gone from the store, leaving one image row.
        assertEquals(1, left.getCount());
    }

    /** Only the listed video types show; the audio list refuses an empty pick and deletes a picked song. */
    @Test
    public void audioAndVideoListsRefuseAnEmptyPick() throws Exception {
        Robolectric.setupContentProvider(Media.class, "media");
        media(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Movies/trip.mp4", "video/mp4", 5 << 20);
        // The webm row is stored but left out of the video list, which shows only the mp4.
        media(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Movies/clip.webm", "video/webm", 1 << 20);
        File song = new File(sd, "Music/song.mp3");
        write(song, 2048);
        write(new File(sd, "Music/talk.wav"), 1024);

        FileClearActivity files = open(home(), R.id.file_clear_layout);
        // 2048 + 1024 bytes across the mp3 and wav make the 3.0 KB audio total.
        AppRun.waitFor("the audio total", () -> text(files, R.id.cache_numer_tv3).equals("3.0 KB"));
        click(files.findViewById(R.id.vioce_clear_layout));
        PictureListActivity videos = AppRun.next();
        AppRun.waitFor("the videos", () -> text(videos, R.id.file_count_tv).startsWith("共1个文件"));
        assertEquals("视频清理", text(videos, R.id.title_tv_title));

        // Lets 600 ms of looper time pass on the file-clear screen before its next entry is
        // clicked.
        AppRun.settle(600);
        click(files.findViewById(R.id.music_clear_layout));
        MusicActivity music = AppRun.next();
        AppRun.waitFor("the songs", () -> text(music, R.id.file_count_tv).equals("共2个文件，已选0个（0 B）"));
        click(music.findViewById(R.id.file_delete_tv));
        assertEquals("请先选择要删除的文件", ShadowToast.getTextOfLatestToast());
        // After the refusal no confirmation fragment was added.
        assertNull(music.getSupportFragmentManager().findFragmentByTag("Dialog"));

        click(row(music.findViewById(R.id.file_rv), "song.mp3"));
        click(music.findViewById(R.id.file_delete_tv));
        confirm(music, "确定删除选中的1个文件吗？");
        assertFalse(song.exists());
        // Only talk.wav's 1024 bytes remain in the audio total.
        AppRun.waitFor("the new audio total", () -> text(files, R.id.cache_numer_tv3).equals("1.0 KB"));
    }

    @Test
    public void weChatClearDeletesThePickedKindsAndShowsTheResult() throws Exception {
        // The files sit under two different roots on shared storage, and the screen sums both.
        File images = new File(sd, "tencent/MicroMsg/a1b2/image2");
        File videos = new File(sd, "Android/data/com.tencent.mm/MicroMsg/a1b2/video");
        File voice = new File(sd, "tencent/MicroMsg/a1b2/voice2");
        write(new File(images, "1.jpg"), 2048);
        write(new File(videos, "1.mp4"), 3072);
        write(new File(voice, "1.amr"), 1024);

        WxFileClearActivity wx = open(home(), R.id.wx_clear_layout);
        // 2048 + 3072 + 1024 bytes make 6.0 KB, all picked at first.
        AppRun.waitFor("the WeChat files", () -> text(wx, R.id.wx_total_tv).equals("微信文件共6.0 KB，已选6.0 KB"));
        // Unpicking the 1024-byte voice row leaves 5.0 KB picked.
        click(row(wx.findViewById(R.id.wx_rv), "语音消息"));
        assertEquals("微信文件共6.0 KB，已选5.0 KB", text(wx, R.id.wx_total_tv));
        click(wx.findViewById(R.id.wx_clear_tv));
        confirm(wx, "本次清理可释放5.0 KB空间");

        AdvertisingActivity result = AppRun.next();
        assertEquals("清理成功", text(result, R.id.advertising_result_tv));
        // Folders of the picked kinds are removed whole, while the unpicked voice file stays.
        assertFalse(images.exists());
        assertFalse(videos.exists());
        assertTrue(new File(voice, "1.amr").exists());
    }

    /** Tools only (stepSwitch 0): no reward is asked, accelerate hides its details. */
    @Test
    public void toolsOnlyModeAsksNoReward() throws Exception {
        // Set before the app starts, so the launch below already runs in tools-only mode.
        BackendServer.setStepSwitch(0);
        File notes = install("com.example.notes", "笔记", 2048);
        // On this channel a tools-only start first asks the user to accept the agreement.
        Robolectric.buildActivity(SplashActivity.class).setup();
        AppRun.waitFor("the agreement", () -> ShadowDialog.getLatestDialog() != null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        // Accepting the agreement starts Home, which AppRun.next() builds.
        MainActivity main = AppRun.next();
        AppRun.waitForHome(main);
        AccelerateActivity speed = open(main, R.id.phone_accelerate_layout);
        // In this mode the accelerate screen hides its details button.
        assertEquals(View.GONE, speed.findViewById(R.id.view_details).getVisibility());

        PhoneCleaningActivity clean = open(main, R.id.home_title);
        AppRun.waitFor("the caches", () -> text(clean, R.id.cache_numer_tv).equals("2.0 KB"));
        click(clean.findViewById(R.id.all_cache_tv));
        confirm(clean, "本次清理可释放2.0 KB空间");
        AdvertisingActivity result = AppRun.next();
        assertEquals("清理成功", text(result, R.id.advertising_result_tv));
        assertFalse(notes.exists());
        // The clean still deletes the cache, but the server was never asked for a reward.
        assertEquals(0, BackendServer.calls("getClearGold"));
    }

    /** The app's start, on the Home tab once its data has arrived. */
    private MainActivity home() throws Exception {
        while (shadowOf(app).getNextStartedActivity() != null) ; // drops screens started before
        // Queued intents were dropped just above, so a later AppRun.next() builds only screens
        // started from this Home.
        MainActivity main = AppRun.launch();
        AppRun.waitForHome(main);
        return main;
    }

    /** Clicks a Home entry and builds the screen it starts. */
    private static <A extends Activity> A open(Activity from, int entry) throws Exception {
        click(from.findViewById(entry));
        A screen = AppRun.next();
        // Gives the new screen 100 ms of looper time to run its first posted work.
        AppRun.settle(100);
        return screen;
    }

    /** A tap, then the main looper runs what it posted (ButterKnife re-enables clicks there). */
    private static void click(View v) throws Exception {
        v.performClick();
        AppRun.settle(50);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int userId() {
        return MyApplication.userBean.getUserId();
    }
    /** The list row showing this name. */
    private static View row(RecyclerView list, String name) throws Exception {
        // Lets the list lay out first; only rows attached as children are searched, so a row
        // scrolled off screen is not found.
        AppRun.settle(100);
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            // Every row layout must hold an item_name TextView, or the cast fails.
            if (name.equals(((TextView) v.findViewById(R.id.item_name)).getText().toString())) {
                return v;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** Checks the open DeleteDialog's text and presses its positive button. */
    private static void confirm(AppCompatActivity a, String content) throws Exception {
        AppRun.settle(100);
        // The delete dialog is found by its "Dialog" tag; the lookup fails if no dialog was shown.
        DialogFragment dialog = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("Dialog");
        assertEquals(content, ((TextView) dialog.getView().findViewById(R.id.tv_content)).getText().toString());
        click(dialog.getView().findViewById(R.id.btn_positive));
    }

    /** Installs a user app whose cache the system measures at bytes; returns its cache folder. */
    private File install(String pkg, String label, long bytes) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        // The package is listed with its label as the row name the tests click.
        shadowOf(app.getPackageManager()).installPackage(info);
        StorageStats stats = new StorageStats();
        // Cache and data bytes get the same value, registered for the default volume and the
        // current user.
        stats.cacheBytes = bytes;
        stats.dataBytes = bytes;
        shadowOf(app.getSystemService(StorageStatsManager.class))
                .addStorageStats(StorageManager.UUID_DEFAULT, pkg, Process.myUserHandle(), stats);
        // The package's external cache folder, where the cleaner finds cache.bin.
        File cache = app.createPackageContext(pkg, 0).getExternalCacheDir();
        // With 0 bytes an empty cache.bin is still written, so the folder exists.
        write(new File(cache, "cache.bin"), bytes);
        return cache;
    }

    /** A media file on the shared storage and its row in the media store. */
    private File media(Uri table, String path, String mime, int bytes) throws Exception {
        File file = new File(sd, path);
        // Only images get their full size on disk; other kinds get 10 bytes, so their totals rest
        // on the SIZE column.
        write(file, mime.startsWith("image") ? bytes : 10);
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DATA, file.getPath());
        row.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        row.put(MediaStore.MediaColumns.SIZE, bytes);
        // The row goes through the content resolver to the registered Media provider, which adds
        // it to the matching table.
        app.getContentResolver().insert(table, row);
        return file;
    }

    private static void write(File file, long bytes) throws Exception {
        // Creates missing parent folders first; the size is cast to int for the zero-filled
        // buffer.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[(int) bytes]);
        }
    }

    /** The phone's media store: pictures, videos and video thumbnails in an in-memory database. */
    public static class Media extends ContentProvider {
        /**
         * In-memory database created in onCreate and used by every query, insert and delete.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives a database that lives only in memory for this provider.
            db = SQLiteDatabase.create(null);
            for (String table : new String[]{"images", "video"}) {
                // The images and video tables get the same columns, so either table can answer the
                // same query.
                db.execSQL("create table " + table + " (_id integer primary key, _data text, mime_type text, _size, duration, _display_name, date_modified)");
            }
            db.execSQL("create table thumbnails (_id integer primary key, _data text, video_id integer)");
            return true;
        }

        /** content://media/external/images/media, .../video/media and .../video/thumbnails. */
        private static String table(Uri uri) {
            List<String> path = uri.getPathSegments();
            if (path.size() < 3 || !path.get(1).matches("images|video")) {
                return null;
            }
            // The .../video/thumbnails path maps to the thumbnails table; any other third segment
            // uses the second segment as the table name.
            return path.get(2).equals("thumbnails") ? "thumbnails" : path.get(1);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // An unknown URI returns a null cursor rather than querying.
            return table(uri) == null ? null : db.query(table(uri), projection, selection, args, null, null, sort);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return table(uri) == null ? null : ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Only a known table is deleted from; any other URI reports 0 rows.
            return table(uri) == null ? 0 : db.delete(table(uri), selection, args);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Updates change nothing and always report 0 rows.
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null; // so thumbnails are not found
        }
    }
}
