package com.calnozo.mvplibrary.service;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.calnozo.mvplibrary.bean.FileSizeEvent;
import com.calnozo.mvplibrary.entity.AppInfoEntity;
import com.calnozo.mvplibrary.uitl.AppSizeUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the installed apps with their storage sizes. Meant for a worker thread.
 */
public class AppsInfoServiceImpl {
    private final Context context;

    public AppsInfoServiceImpl(Context context) {
        this.context = context;
    }

    /**
     * Every app that is not part of the system, measured before this returns. Each app's cache
     * size is also posted as a FileSizeEvent, so the home page can add up the total as it grows.
     */
    public List<AppInfoEntity> getAllNonsystemProgramInfo() {
        PackageManager pm = context.getPackageManager();
        List<AppInfoEntity> list = new ArrayList<>();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            if (info.applicationInfo == null || (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            final AppInfoEntity entity = new AppInfoEntity();
            entity.setAppName(info.applicationInfo.loadLabel(pm).toString());
            entity.setPackageName(info.packageName);
            entity.setVersionName(info.versionName);
            entity.setVersionCode(info.versionCode);
            entity.setAppIcon(info.applicationInfo.loadIcon(pm));
            entity.setInstallTime(info.firstInstallTime);
            AppSizeUtils.getInstance().setDatasListent(new AppSizeUtils.OnBackListent() {
                @Override
                public void backData(long cacheSize, long dataSize, long codeSize) {
                    entity.setCacheSize(cacheSize);
                    entity.setDataSize(dataSize);
                    entity.setCodeSize(codeSize);
                }
            }).init(context, info.packageName);
            EventBus.getDefault().post(new FileSizeEvent(entity.getCacheSize()));
            list.add(entity);
        }
        return list;
    }
}
