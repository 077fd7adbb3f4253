/*
 * Battery settings screen: it shows the activity_battery_setting layout and styles the title bar
 * with a white back icon and white title text.
 */
package com.calnozo.mobile.module.main;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.calnozo.mobile.R;
import com.calnozo.mobile.base.BaseActivity;

public class BatterySettingActivity extends BaseActivity {
    @BindView(R.id.title_iv_back)
    ImageView title_iv_back;
    @BindView(R.id.title_tv_title)
    TextView title_tv_title;

    @Override
    protected void initView() {
        title_tv_title.setText("电池设置");
        title_iv_back.setImageResource(R.mipmap.back_white);
        title_tv_title.setTextColor(getResources().getColor(R.color.white));

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_battery_setting;
    }


}
