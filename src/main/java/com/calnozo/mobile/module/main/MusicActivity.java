package com.calnozo.mobile.module.main;

import android.os.Environment;

import com.calnozo.mobile.adapter.FileListAdapter;

import java.io.File;
import java.util.List;

/**
 * The audio files of the shared storage, found as FileClearActivity counts them; picked files are
 * deleted like on the picture list (FileDeleteEvent type 3).
 */
public class MusicActivity extends PictureListActivity {

    @Override
    protected void initData() {
        type = 3;
        setUp("音频清理", false);
        load(null);
    }

    @Override
    protected void scan(List<FileListAdapter.Item> found) {
        walk(Environment.getExternalStorageDirectory(), found);
    }

    /** .mp3, .wav, .m4a, .amr and .wma files; folders whose path holds "voice" are skipped. */
    private void walk(File dir, List<FileListAdapter.Item> found) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            String name = f.getName().trim().toLowerCase();
            if (f.isFile()) {
                if (name.endsWith(".mp3") || name.endsWith(".wav") || name.endsWith(".m4a") || name.endsWith(".amr") || name.endsWith(".wma")) {
                    found.add(new FileListAdapter.Item(f.getName(), f.getAbsolutePath(), f.length()));
                }
            } else if (f.isDirectory() && !f.getAbsolutePath().contains("voice")) {
                walk(f, found);
            }
        }
    }
}
