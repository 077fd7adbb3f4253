/*
 * Builds one row per PERMISSIONS entry, in array order, and the state pass relies on that order:
 * child i of the list is entry i. isGranted checks a runtime permission with ContextCompat, or
 * usage access through AppOpsManager when the entry's permission is null. Tapping an ungranted row
 * either opens a settings screen or shows the runtime request dialog. States are refreshed both in
 * onResume and in onRequestPermissionsResult, which covers a return from settings and an answer to
 * the dialog.
 */
package com.calnozo.mobile.module.task;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.calnozo.mobile.R;
import com.calnozo.mobile.base.BaseActivity;

/**
 * Permission management: the permissions the app's tools need, each with its state. Tapping one
 * that is off asks for it (usage access opens its system settings page); the states are read
 * again whenever the screen shows and after each answer.
 */
public class PermissionActivity extends BaseActivity {

    /** Name, what it is for, and the permission; null stands for usage access. */
    private static final String[][] PERMISSIONS = {
            {"存储权限", "清理垃圾、图片、音乐和微信文件", Manifest.permission.READ_EXTERNAL_STORAGE},
            {"电话权限", "识别设备、统计手机流量", Manifest.permission.READ_PHONE_STATE},
            {"位置权限", "查询所在城市的天气", Manifest.permission.ACCESS_FINE_LOCATION},
            {"使用情况访问权限", "手机加速、省电优化和流量统计", null}};

    /**
     * Holds the rows in PERMISSIONS order, with nothing else added, so showStates can find each
     * row by its index.
     */
    private LinearLayout mListLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_permission;
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.title_tv_title)).setText("权限管理");
        findViewById(R.id.title_layout_back).setOnClickListener(v -> finish());
        mListLayout = findViewById(R.id.permission_list_layout);
        for (final String[] permission : PERMISSIONS) {
            View item = LayoutInflater.from(this).inflate(R.layout.item_permission, mListLayout, false);
            ((TextView) item.findViewById(R.id.permission_name_tv)).setText(permission[0]);
            ((TextView) item.findViewById(R.id.permission_desc_tv)).setText(permission[1]);
            item.setOnClickListener(v -> {
                // A row that is already granted ignores taps.
                if (isGranted(permission[2])) {
                    return;
                }
                if (permission[2] == null) {
                    // Usage access cannot be asked for through a dialog, so its settings page
                    // opens, and the state is read again in onResume when the user comes back.
                    startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
                } else if (permission[2].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    // Storage asks for read and write together in one dialog, but the row's state
                    // reflects only the read permission.
                    ActivityCompat.requestPermissions(this, new String[]{permission[2], Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                } else {
                    // Every request uses code 1, and onRequestPermissionsResult does not check the
                    // code; it simply rereads all states.
                    ActivityCompat.requestPermissions(this, new String[]{permission[2]}, 1);
                }
            });
            mListLayout.addView(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        showStates();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        showStates();
    }

    private void showStates() {
        for (int i = 0; i < PERMISSIONS.length; i++) {
            // getChildAt(i) assumes the list holds exactly the rows added in initData, one per
            // PERMISSIONS entry and in the same order.
            TextView state = mListLayout.getChildAt(i).findViewById(R.id.permission_state_tv);
            boolean granted = isGranted(PERMISSIONS[i][2]);
            state.setText(granted ? "已开启" : "去开启");
            // Granted rows are green, and the others use the app's primary colour to invite a tap.
            state.setTextColor(granted ? 0xFF4CAF50 : getResources().getColor(R.color.colorPrimary));
        }
    }

    private boolean isGranted(String permission) {
        if (permission != null) {
            return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
        }
        // Usage access is an app op rather than a runtime permission, so checkSelfPermission
        // cannot report it. Only MODE_ALLOWED for this uid and package counts as on, so
        // MODE_DEFAULT and MODE_IGNORED both show as off.
        AppOpsManager appOps = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                android.os.Process.myUid(), getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }
}
