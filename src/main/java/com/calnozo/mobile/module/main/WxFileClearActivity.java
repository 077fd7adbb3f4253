/*
 * Scans WeChat's two storage roots on a worker thread for folders named like each kind, sums their
 * sizes, and shows one row per kind, checked at first when the kind holds anything. Rows and
 * kindFolders share the index order of KIND_DIRS, which clear relies on to map a checked row to
 * its folders. The total line is recomputed whenever a check changes. Clearing asks for
 * confirmation, deletes every found folder of each checked kind, then opens AdvertisingActivity
 * and finishes.
 */
package com.calnozo.mobile.module.main;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calnozo.mobile.R;
import com.calnozo.mobile.adapter.FileListAdapter;
import com.calnozo.mobile.base.BaseActivity;
import com.calnozo.mobile.dialog.DeleteDialog;
import com.calnozo.mobile.module.AdvertisingActivity;
import com.calnozo.mobile.util.FileUtils;
import com.calnozo.mobile.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * WeChat's stored files on the shared storage, grouped by kind (the folders WeChat keeps them
 * in) with their sizes. The picked kinds are deleted on confirm, then the result screen opens.
 */
public class WxFileClearActivity extends BaseActivity {
    /** WeChat's folders, under the shared storage. */
    private static final String[] ROOTS = {"tencent/MicroMsg", "Android/data/com.tencent.mm/MicroMsg"};
    /** Folder name of each kind, and its label. */
    private static final String[] KIND_DIRS = {"image2", "video", "voice2", "emoji", "Download"};
    /**
     * KIND_NAMES[i] labels KIND_DIRS[i], so both arrays must keep the same length and order.
     */
    private static final String[] KIND_NAMES = {"聊天图片", "聊天视频", "语音消息", "表情缓存", "接收的文件"};

    /**
     * One row per kind in KIND_DIRS order. It stays empty until the scan posts its results.
     */
    private final List<FileListAdapter.Item> items = new ArrayList<>();
    /** The folders found for each kind, in the order of KIND_DIRS. */
    private final List<List<File>> kindFolders = new ArrayList<>();
    private FileListAdapter adapter;
    private TextView totalTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wx_file_clear;
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.title_tv_title)).setText("微信清理");
        totalTv = findViewById(R.id.wx_total_tv);
        RecyclerView recyclerView = findViewById(R.id.wx_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FileListAdapter(this, false);
        adapter.setOnCheckChangeListener(this::showTotal);
        recyclerView.setAdapter(adapter);
        findViewById(R.id.title_layout_back).setOnClickListener(v -> finish());
        findViewById(R.id.wx_clear_tv).setOnClickListener(v -> confirmClear());
        getDialogLoading("请稍后");
        new Thread(() -> {
            // One empty list per kind must exist before findFolders adds to it by index.
            for (int i = 0; i < KIND_DIRS.length; i++) {
                kindFolders.add(new ArrayList<>());
            }
            for (String root : ROOTS) {
                // A root that is missing or unreadable gives null from listFiles, which
                // findFolders skips.
                findFolders(new File(Environment.getExternalStorageDirectory(), root));
            }
            final List<FileListAdapter.Item> found = new ArrayList<>();
            for (int i = 0; i < KIND_DIRS.length; i++) {
                long size = 0;
                for (File folder : kindFolders.get(i)) {
                    // Example: two accounts with image2 folders of 30 MB and 20 MB give a 50 MB
                    // row for 聊天图片.
                    size += FileUtils.getSize(folder);
                }
                FileListAdapter.Item item = new FileListAdapter.Item(KIND_NAMES[i], null, size);
                // Kinds with nothing found start unchecked, so they add nothing to the selection.
                item.checked = size > 0;
                found.add(item);
            }
            // The adapter and views are changed only on the UI thread, and items is filled only
            // here.
            runOnUiThread(() -> {
                items.addAll(found);
                adapter.setList(items);
                showTotal();
                setText("已完成");
                stopAnimation();
            });
        }).start();
    }

    /** Collects every folder named like a kind (one per WeChat account), without entering them. */
    private void findFolders(File dir) {
        File[] files = dir.listFiles();
        // listFiles returns null for a missing, unreadable or non-directory path, and the branch
        // then simply ends.
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (!f.isDirectory()) {
                continue;
            }
            int kind = -1;
            for (int i = 0; i < KIND_DIRS.length; i++) {
                // Matching is exact and case-sensitive. With no duplicates in KIND_DIRS, at most
                // one index can match.
                if (KIND_DIRS[i].equals(f.getName())) {
                    kind = i;
                }
            }
            // A matching folder is recorded and not entered, so nothing inside it is counted
            // twice. Every other folder is searched recursively.
            if (kind >= 0) {
                kindFolders.get(kind).add(f);
            } else {
                findFolders(f);
            }
        }
    }

    private long checkedSize() {
        // Sums the sizes of checked rows only. It returns 0 when nothing is checked or before the
        // scan has posted its rows.
        long size = 0;
        for (FileListAdapter.Item item : items) {
            if (item.checked) {
                size += item.size;
            }
        }
        return size;
    }

    private void showTotal() {
        long total = 0;
        for (FileListAdapter.Item item : items) {
            total += item.size;
        }
        // Both figures are formatted by FileUtils.byteToMB: the size of all kinds found and the
        // size of the checked ones.
        totalTv.setText("微信文件共" + FileUtils.byteToMB(total) + "，已选" + FileUtils.byteToMB(checkedSize()));
    }

    /** Refuses an empty pick; otherwise asks before deleting. */
    private void confirmClear() {
        // Also refuses a tap made before the scan finishes, since items is still empty then.
        if (checkedSize() == 0) {
            ToastUtil.showTip("请先选择要清理的文件");
            return;
        }
        DeleteDialog dialog = DeleteDialog.newInstance("清理微信文件", "本次清理可释放" + FileUtils.byteToMB(checkedSize()) + "空间", "取消", "确定");
        dialog.setOnPromptListener(isPositive -> {
            if (isPositive) {
                clear();
            }
        });
        dialog.show(getSupportFragmentManager(), "Dialog");
    }

    /** Deletes the folders of the checked kinds, then opens the result screen. */
    private void clear() {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).checked) {
                // Index i of kindFolders matches row i, because the rows were added in KIND_DIRS
                // order.
                for (File folder : kindFolders.get(i)) {
                    FileUtils.deleteFile(folder);
                }
            }
        }
        // Reached after every deleteFile call has returned.
        Intent intent = new Intent(this, AdvertisingActivity.class);
        intent.putExtra("title", "清理成功");
        startActivity(intent);
        finish();
    }
}
