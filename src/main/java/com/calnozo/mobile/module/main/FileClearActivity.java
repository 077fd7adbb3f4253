/*
 * Shows storage use and the total size of photos, videos and audio files on external storage, and
 * opens screens that list them. initData registers for EventBus events, fills the used/total
 * figures and starts getDate. getDate runs the photo scan, the video scan and the recursive audio
 * scan off the main thread, then posts message 2 to mHandler, which writes the three totals. The
 * totals live in the shared fields psize, vsize and fsize; a FileDeleteEvent zeroes them and scans
 * again. The video scan runs on a further thread of its own and also shows its own total when it
 * finishes.
 */
package com.calnozo.mobile.module.main;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnozo.mobile.R;
import com.calnozo.mobile.base.BaseActivity;
import com.calnozo.mobile.event.FileDeleteEvent;
import com.calnozo.mobile.event.PictureEvent;
import com.calnozo.mobile.util.LogUtil;
import com.calnozo.mvplibrary.uitl.Util;

import java.io.File;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FileClearActivity extends BaseActivity {

    @BindView(R.id.occupation)
    TextView occupation;
    @BindView(R.id.cache_numer_tv)
    TextView cache_numer_tv;
    @BindView(R.id.cache_numer_tv2)
    TextView cache_numer_tv2;
    @BindView(R.id.title_tv_back)
    TextView title_tv_back;
    @BindView(R.id.cache_numer_tv3)
    TextView cache_numer_tv3;
    @BindView(R.id.installed_percent_tv)
    TextView installed_percent_tv;

    /**
     * Byte totals. The scan threads write them and the main thread reads them. They are reset only
     * in onFileDeleteEvent().
     */
    long psize = 0;
    long vsize = 0;
    long fsize = 0;

    /**
     * Created during construction on the main thread, so it handles messages on the main looper.
     * Only what = 2, sent when getDate's worker finishes, is acted on.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 2:
                    // Util.convertStorage turns each byte total into display text.
                    cache_numer_tv.setText(Util.convertStorage(psize));
                    cache_numer_tv2.setText(Util.convertStorage(vsize));
                    cache_numer_tv3.setText(Util.convertStorage(fsize));
                    setText("已完成");
                    stopAnimation();
                    break;

            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_file_clear;
    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroy, so onFileDeleteEvent runs only while this
        // screen exists.
        EventBus.getDefault().register(this);
        title_tv_back.setText("文件清理");
        getDialogLoading("请稍后");//设置提示
        Util.SDCardInfo info = Util.getSDCardInfo();
        // Share of external storage in use, as a percentage. With a total of 64 GB and 16 GB free
        // it gives (64 - 16) / 64 * 100 = 75.0, shown as " 75.0%" with one decimal and a leading
        // space. A total of 0 yields NaN.
        float percent=(info.total - info.free) /(float) (info.total)*100;//计算已占用
        installed_percent_tv.setText(String.format(Locale.getDefault(), " %.1f", percent) + "%");

        occupation.setText(Util.convertStorage(info.total - info.free) + "/" + Util.convertStorage(info.total));
        // The span covers only the trailing "%". In " 75.0%", lastIndexOf gives 5 and the length
        // is 6, so only that character is drawn at 15sp converted to pixels.
        SpannableString spannableString = new SpannableString(installed_percent_tv.getText().toString());
        AbsoluteSizeSpan spanSize;
        spanSize = new AbsoluteSizeSpan((int) sp2px(this,15f));
        spannableString.setSpan(spanSize, installed_percent_tv.getText().toString().lastIndexOf("%"), installed_percent_tv.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        installed_percent_tv.setText(spannableString);
        // The scan starts only after the storage figures are set, and its results arrive later
        // through mHandler.
        getDate();
    }

    /**
     * The photo and video rows open the same PictureListActivity, told apart by the type extra 1
     * or 2. A PictureEvent with null is posted first as a sticky event, which EventBus keeps for
     * subscribers that register later.
     */
    @OnClick({R.id.pic_clear_layout, R.id.vioce_clear_layout, R.id.music_clear_layout, R.id.title_layout_back})
    void OnClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.pic_clear_layout:
                intent.setClass(FileClearActivity.this, PictureListActivity.class);
                intent.putExtra("type", 1);
                EventBus.getDefault().postSticky(new PictureEvent(null));
                startActivity(intent);
                break;
            case R.id.vioce_clear_layout:
                intent.setClass(FileClearActivity.this, PictureListActivity.class);
                intent.putExtra("type", 2);
                EventBus.getDefault().postSticky(new PictureEvent(null));
                startActivity(intent);
                break;
            case R.id.music_clear_layout:
                intent.setClass(FileClearActivity.this, MusicActivity.class);
                startActivity(intent);
                break;
            case R.id.title_layout_back:
                finish();
                break;
        }
    }

    /**
     * Each call starts a fresh thread that runs the three scans in order and then sends message 2,
     * so the totals are written on the main thread. The totals keep adding up unless they were
     * zeroed first, as onFileDeleteEvent does.
     */
    private void getDate() {
        Runnable scanTask = new Runnable() {
            @Override
            public void run() {
                getSystemPhotoList(FileClearActivity.this);
                // getAllVideoInfos starts its own thread and returns at once. getAllFiles walks
                // the whole external storage tree on this thread before message 2 is sent.
                getAllVideoInfos();
                getAllFiles(Environment.getExternalStorageDirectory().getPath());
                Message message = new Message();
                message.what = 2;
                mHandler.sendMessage(message);
            }
        };
        new Thread(scanTask).start();
    }

    /**
     * 统计所有照片的大小
     */
    public void getSystemPhotoList(Context context) {
        // Queries every row of the external images table with all columns. The on-disk length of
        // each listed file that still exists is added to psize; rows whose file is gone add
        // nothing.
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver mContentResolver = context.getContentResolver();
        Cursor mCursor = mContentResolver.query(mImageUri, null, null, null,
                null);
        // A null or empty cursor ends the scan with psize unchanged, and a non-null empty cursor
        // is still closed.
        if (mCursor == null || mCursor.getCount() <= 0) {
            if (mCursor != null) mCursor.close();
            return;

        }
        while (mCursor.moveToNext()) {
            String path = mCursor.getString(mCursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            //照片
            File file = new File(path);
            if (file.exists()) {
                psize += file.length();
            }
        }
        mCursor.close();
    }

    /**
     * 统计本地所有视频的大小
     */
    private void getAllVideoInfos() {


        // Runs on a separate thread, so getDate's worker does not wait for it. vsize is shown
        // through runOnUiThread below and also when message 2 is handled.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                String[] ProjectionsNew = {
                        MediaStore.Video.Media._ID,
                        MediaStore.Video.Media.DATA,
                        MediaStore.Video.Media.DURATION,
                        MediaStore.Video.Media.SIZE,   //视频大小
                        MediaStore.Video.Media.DISPLAY_NAME,
                        MediaStore.Video.Media.DATE_MODIFIED
                };


                // Nine MIME types, bound in order to the nine "=?" placeholders joined with or.
                // Adding a type needs both a new argument and a new placeholder.
                String[] selectionArgs = new String[]{"video/mp4", "video/3gpp", "video/x-msvideo", "video/rmvb", "video/vob", "video/flv", "video/x-matroska", "video/quicktime", "video/mpg"};
                String params = MediaStore.Video.Media.MIME_TYPE + "=?"
                        + " or " + MediaStore.Video.Media.MIME_TYPE + "=?"
                        + " or " + MediaStore.Video.Media.MIME_TYPE + "=?"
                        + " or " + MediaStore.Video.Media.MIME_TYPE + "=?"
                        + " or " + MediaStore.Video.Media.MIME_TYPE + "=?"
                        + " or " + MediaStore.Video.Media.MIME_TYPE + "=?"
                        + " or " + MediaStore.Video.Media.MIME_TYPE + "=?"
                        + " or " + MediaStore.Video.Media.MIME_TYPE + "=?"
                        + " or " + MediaStore.Video.Media.MIME_TYPE + "=?";
                ContentResolver cr = getContentResolver();
                // Newest first by modification date; the order does not change the sum.
                Cursor cursor = cr.query(uri, ProjectionsNew, params, selectionArgs, MediaStore.Video.Media.DATE_MODIFIED + " desc");

                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        /** 视频 id */
                        int idx = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                        /** 这里是媒体对应的数据库地址 */
                        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                        /** 视频时长 */
                        int duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));


                        // The size comes from the media table's SIZE column, not from the file on
                        // disk as in the photo scan.
                        long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
                        vsize = vsize + size;
                        Bitmap thumbnail = MediaStore.Video.Thumbnails.getThumbnail(
                                getContentResolver(),
                                idx, MediaStore.Video.Thumbnails.MINI_KIND,
                                null );

                        String[] thumbColumns = { MediaStore.Video.Thumbnails.DATA,
                                MediaStore.Video.Thumbnails._ID };
                        String thumbImagePath = null;
                        Cursor thumbCursor = getContentResolver().query(
                                MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                                thumbColumns, MediaStore.Video.Thumbnails.VIDEO_ID + "=?",
                                new String[] { idx + "" }, null );

                        while (thumbCursor.moveToNext()) {
                            thumbImagePath = thumbCursor
                                    .getString( thumbCursor
                                            .getColumnIndex( MediaStore.Video.Thumbnails.DATA ) );
                        }
                        thumbCursor.close();
                    }
                    cursor.close();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Shows the video total on the main thread as soon as this scan ends.
                        cache_numer_tv2.setText(Util.convertStorage(vsize));
                    }
                });

            }
        }).start();
    }

    /**
     * Walks rootPath recursively and adds the length of each file ending in .mp3, .wav, .m4a, .amr
     * or .wma, ignoring case, to fsize. A missing path, or a directory whose listFiles returns
     * null, adds nothing.
     */
    public void getAllFiles(String rootPath) {
        File fpath = new File(rootPath);
        if (!fpath.exists()) return;
        File[] fs = fpath.listFiles();
        if (fs == null) return;
        for (File f : fs) {
            if (f.isFile()) {
                String filename = f.getName();
                // .mp3 is matched on the lowercased absolute path and the other endings on the
                // trimmed, lowercased name. So "a.WAV " with a trailing space still counts as a
                // .wav file.
                if (f.getAbsolutePath().toLowerCase().endsWith(".mp3") || filename.trim().toLowerCase().endsWith(".wav") || filename.trim().toLowerCase().endsWith(".m4a") || filename.trim().toLowerCase().endsWith(".amr") || filename.trim().toLowerCase().endsWith(".wma"))
                    fsize = fsize + f.length();
            } else if (f.isDirectory() && !f.getAbsolutePath().contains("voice2") && !f.getAbsolutePath().contains("voice")) {
                // Directories whose absolute path contains "voice" anywhere are not entered. For
                // example, a folder named invoices and everything below it is skipped.
                getAllFiles(f.getAbsolutePath());
            }
        }

    }


    /**
     * Delivered on the main thread. Zeroing the totals before getDate keeps the rescan from adding
     * to the old figures.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileDeleteEvent(FileDeleteEvent event) {
        psize = 0;
        vsize = 0;
        fsize = 0;
        LogUtil.d("==---", "type ;" + event.getType() + psize + "size" + event.getSize());
        getDate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initData.
        EventBus.getDefault().unregister(this);
    }

}
