/*
 * Shows this month's and today's mobile data usage against a monthly quota, as a ring progress and
 * text, and links to a settings screen. initView sets up the title bar, builds the stats helper
 * and draws a first percentage. onResume recomputes the percentage and fills the month and today
 * megabyte labels, so coming back from the settings screen shows the current quota. The quota
 * comes from SharedPreferenceHelper and is compared with usage in whole megabytes.
 */
package com.calnozo.mobile.module.main;

import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnozo.mobile.R;
import com.calnozo.mobile.base.BaseActivity;
import com.calnozo.mobile.constant.NetworkStatsHelper;
import com.calnozo.mobile.constant.SharedPreferenceHelper;
import com.calnozo.mobile.util.LogUtil;
import com.calnozo.mobile.view.CircleProgressBarView;

/**
 *  流量监控
 */

public class NetManagerActivity extends BaseActivity {

    @BindView(R.id.title_iv_back)
    ImageView title_iv_back;
    @BindView(R.id.title_tv_title)
    TextView title_tv_title;
    @BindView(R.id.title_iv_right)
    ImageView title_iv_right;
    @BindView(R.id.circle_progress)
    CircleProgressBarView circleProgressBarView;
    @BindView(R.id.flow_size_tv)
    TextView flow_size_tv;
    @BindView(R.id.today_mb_tv)
    TextView today_mb_tv;
    @BindView(R.id.have_bai)
    TextView have_bai;

    NetworkStatsHelper networkStatsHelper;
    /**
     * Stays null below Android M, where the stats service is not requested; the helper is built
     * with it either way.
     */
    NetworkStatsManager networkStatsManager=null;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_net_manager;
    }

    @Override
    protected void initView() {
        title_tv_title.setText("流量监控");
        title_iv_back.setImageResource(R.mipmap.back_white);
        title_iv_right.setImageResource(R.mipmap.white_setting);
        title_tv_title.setTextColor(getResources().getColor(R.color.white));


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            networkStatsManager = (NetworkStatsManager)getApplicationContext().getSystemService(Context.NETWORK_STATS_SERVICE);
        }
        networkStatsHelper = new NetworkStatsHelper(networkStatsManager);

        // A quota of zero or less is shown as fully used instead of being divided by.
        if(SharedPreferenceHelper.getGROSS_NUMBER(this)>0){
            // Bytes are cut to whole megabytes by integer division before the float division. For
            // example, 1,572,864,000 bytes gives 1500 MB, and against a quota of 3000 that is
            // 50.0, shown as 50%.
            float usedPercent =(networkStatsHelper.getAllMonthMobile(this)/1024/1024)/(float)SharedPreferenceHelper.getGROSS_NUMBER(this)*100;
            circleProgressBarView.setProgress((int)usedPercent);

            have_bai.setText("已使用"+((int)usedPercent)+"%");
        }else {
            circleProgressBarView.setProgress(100);
            have_bai.setText("已使用"+100+"%");
        }


        LogUtil.d("==--",byteToMB(networkStatsHelper.getAllMonthMobile(this))+"流量");
        LogUtil.d("==--",networkStatsHelper.getAllTodayMobile(this)/1024/1024+"当天使用数据流量");

    }


    /**
     *  字节数格式化为 GB / MB / KB / B 字符串
     */
    public static String byteToMB(long bytes) {

        // The thresholds are 2^30 and 2^20 bytes, and MB or KB values above 100 drop the decimal.
        // For example, 5,000,000 bytes prints as 4.8 MB and 209,715,200 bytes as 200 MB. Exactly
        // 1024 bytes fails the > test and prints as 1024 B.
        if (bytes >= 1073741824) {
            return String.format("%.1f GB", (float) bytes / 1073741824);
        } else if (bytes >= 1048576) {
            float f = (float) bytes / 1048576;
            return String.format(f > 100 ? "%.0f MB" : "%.1f MB", f);
        } else if (bytes > 1024) {
            float f = (float) bytes / 1024;
            return String.format(f > 100 ? "%.0f KB" : "%.1f KB", f);
        } else {
            return String.format("%d B", Long.valueOf(bytes));
        }
    }


    @Override
    protected void onResume() {
        super.onResume();


        // This needs networkStatsHelper from initView. Unlike initView, a percentage above 100 is
        // reported as over the limit, while the ring still receives the raw value.
        if(SharedPreferenceHelper.getGROSS_NUMBER(this)>0){
            float usedPercent =(networkStatsHelper.getAllMonthMobile(this)/1024/1024)/(float)SharedPreferenceHelper.getGROSS_NUMBER(this)*100;
            circleProgressBarView.setProgress((int)usedPercent);
            if(usedPercent>100){
                have_bai.setText("已使用超限");
            }else {
                have_bai.setText("已使用"+((int)usedPercent)+"%");
            }
        }else {
            circleProgressBarView.setProgress(100);
            have_bai.setText("已使用"+100+"%");
        }
        // Both labels use integer division, so usage under 1 MB reads 0.
        flow_size_tv.setText(networkStatsHelper.getAllMonthMobile(this)/1024/1024+"");
        today_mb_tv.setText(networkStatsHelper.getAllTodayMobile(this)/1024/1024+"");


    }


    @OnClick({R.id.title_layout_back,R.id.title_layout_right})
    void OnClick(View view){
        // The back area closes the screen, and the right area opens NetSettingActivity.
        switch (view.getId()){
            case R.id.title_layout_back:
                finish();
                break;
            case R.id.title_layout_right:
                startActivity(new Intent(NetManagerActivity.this,NetSettingActivity.class));
                break;
        }
    }


}
