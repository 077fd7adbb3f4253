/*
 * initData reads the type, builds the list with setUp and registers on EventBus, which at once
 * delivers the sticky PictureEvent; onPictureEvent then passes its paths to load. MusicActivity
 * does not register, and instead calls load(null) so that its own scan runs. load builds the items
 * on a worker thread and swaps them into items on the main thread; items then backs both the
 * counter and deletion. The adapter reports check changes to showCount, and confirmDelete and
 * delete act on the checked items, ending with a FileDeleteEvent.
 */
package com.calnozo.mobile.module.main;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calnozo.mobile.R;
import com.calnozo.mobile.adapter.FileListAdapter;
import com.calnozo.mobile.base.BaseActivity;
import com.calnozo.mobile.dialog.DeleteDialog;
import com.calnozo.mobile.event.FileDeleteEvent;
import com.calnozo.mobile.event.PictureEvent;
import com.calnozo.mobile.util.FileUtils;
import com.calnozo.mobile.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The pictures (extra "type" 1) or videos (2) of the phone, opened from FileClearActivity with a
 * sticky PictureEvent. The user picks files and deletes them; a FileDeleteEvent then makes
 * FileClearActivity count again.
 */
public class PictureListActivity extends BaseActivity {
    /** 1 pictures, 2 videos, 3 audio (MusicActivity). */
    protected int type;
    /**
     * Changed only on the main thread: load's swap runs in runOnUiThread, and delete runs from a
     * dialog callback.
     */
    private final List<FileListAdapter.Item> items = new ArrayList<>();
    private FileListAdapter adapter;
    private TextView countTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_file_list;
    }

    @Override
    protected void initData() {
        // A missing extra means pictures; any value other than 1 is titled and scanned as video.
        type = getIntent().getIntExtra("type", 1);
        setUp(type == 1 ? "图片清理" : "视频清理", true);
        // The sticky PictureEvent posted by FileClearActivity arrives during register.
        EventBus.getDefault().register(this);
    }

    /** Sets the title, the list and the two buttons. */
    protected void setUp(String title, boolean showThumb) {
        ((TextView) findViewById(R.id.title_tv_title)).setText(title);
        countTv = findViewById(R.id.file_count_tv);
        RecyclerView recyclerView = findViewById(R.id.file_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FileListAdapter(this, showThumb);
        // Every check change recounts the whole list.
        adapter.setOnCheckChangeListener(this::showCount);
        recyclerView.setAdapter(adapter);
        findViewById(R.id.title_layout_back).setOnClickListener(v -> finish());
        findViewById(R.id.file_delete_tv).setOnClickListener(v -> confirmDelete());
    }

    /**
     * Sticky delivery lets an event posted before this activity registered still arrive; removing
     * it keeps a later registration from getting the same paths again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onPictureEvent(PictureEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        load(event.getPaths());
    }

    /** Lists the given paths, or what scan() finds when paths is null; the search runs off the main thread. */
    protected void load(final List<String> paths) {
        // The loading dialog stays up until the main-thread callback below stops it.
        getDialogLoading("请稍后");
        new Thread(() -> {
            final List<FileListAdapter.Item> found = new ArrayList<>();
            // A null list, as MusicActivity passes, means searching with scan(); otherwise each
            // given path becomes one item.
            if (paths == null) {
                scan(found);
            } else {
                for (String path : paths) {
                    File file = new File(path);
                    // File.length() gives 0 for a path that no longer exists, so such an entry is
                    // listed with size 0.
                    found.add(new FileListAdapter.Item(file.getName(), path, file.length()));
                }
            }
            // items is replaced rather than appended to, so a second load shows no duplicates.
            runOnUiThread(() -> {
                items.clear();
                items.addAll(found);
                adapter.setList(items);
                showCount();
                setText("已完成");
                stopAnimation();
            });
        }).start();
    }

    /**
     * The pictures or videos of the media store, counted as FileClearActivity counts them:
     * pictures by the file on disk, videos of the listed MIME types by their SIZE column.
     */
    protected void scan(List<FileListAdapter.Item> found) {
        Cursor cursor;
        // Only type 1 reads images; every other type falls through to the video query, which
        // MusicActivity avoids by overriding scan.
        if (type == 1) {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        } else {
            // Nine MIME types, one for each ? in the selection below, so adding a type needs
            // another placeholder.
            String[] mimeTypes = {"video/mp4", "video/3gpp", "video/x-msvideo", "video/rmvb", "video/vob", "video/flv", "video/x-matroska", "video/quicktime", "video/mpg"};
            cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.SIZE},
                    MediaStore.Video.Media.MIME_TYPE + " in (?,?,?,?,?,?,?,?,?)", mimeTypes,
                    MediaStore.Video.Media.DATE_MODIFIED + " desc");
        }
        // query may return null; found then stays empty and the list shows no files.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            File file = new File(path);
            // Images whose file has gone from disk are skipped. Videos are not checked, since
            // their size comes from the SIZE column rather than from the file.
            if (type == 1 && !file.exists()) {
                continue;
            }
            // Column 0 is DATA and column 1 is SIZE, following the projection order; the image
            // projection has only column 0, so getLong(1) is read only for videos.
            found.add(new FileListAdapter.Item(file.getName(), path, type == 1 ? file.length() : cursor.getLong(1)));
        }
        cursor.close();
    }

    /**
     * Counts and sums the checked items: with 10 items and two checked ones of 1048576 and 524288
     * bytes, count is 2 and size is 1572864, which byteToMB formats for the label.
     */
    private void showCount() {
        int count = 0;
        long size = 0;
        for (FileListAdapter.Item item : items) {
            if (item.checked) {
                count++;
                size += item.size;
            }
        }
        countTv.setText("共" + items.size() + "个文件，已选" + count + "个（" + FileUtils.byteToMB(size) + "）");
    }

    /** Refuses an empty pick; otherwise asks before deleting. */
    private void confirmDelete() {
        int count = 0;
        for (FileListAdapter.Item item : items) {
            if (item.checked) {
                count++;
            }
        }
        // With nothing checked, a hint is shown and no dialog opens.
        if (count == 0) {
            ToastUtil.showTip("请先选择要删除的文件");
            return;
        }
        DeleteDialog dialog = DeleteDialog.newInstance("删除文件", "确定删除选中的" + count + "个文件吗？", "取消", "删除");
        dialog.setOnPromptListener(isPositive -> {
            // Only the positive button deletes; any other answer leaves the files as they are.
            if (isPositive) {
                delete();
            }
        });
        dialog.show(getSupportFragmentManager(), "Dialog");
    }

    /**
     * Deletes the checked files and, for pictures and videos, their media-store rows. A file that
     * could not be deleted stays in the list.
     */
    private void delete() {
        // Chosen even for audio, where it goes unused because no media-store row is deleted.
        Uri uri = type == 1 ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        long size = 0;
        Iterator<FileListAdapter.Item> iterator = items.iterator();
        while (iterator.hasNext()) {
            FileListAdapter.Item item = iterator.next();
            File file = new File(item.path);
            // Unchecked items are kept, and so is a checked file that failed to delete and still
            // exists; a file that was already gone counts as deleted.
            if (!item.checked || (!file.delete() && file.exists())) {
                continue;
            }
            if (type != 3) {
                // The media-store row is matched by its DATA path, so the store stops listing the
                // deleted file.
                getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{item.path});
            }
            // The freed size is the item's recorded size, which for videos is the value of the
            // SIZE column.
            size += item.size;
            // Removing through the iterator avoids a ConcurrentModificationException on items.
            iterator.remove();
        }
        adapter.notifyDataSetChanged();
        showCount();
        ToastUtil.showTip("已清理" + FileUtils.byteToMB(size));
        // Posted after every confirmed delete, with size 0 if nothing was removed.
        EventBus.getDefault().post(new FileDeleteEvent(type, size));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // MusicActivity never registers, so this check avoids unregistering a subscriber that
        // EventBus does not know.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
