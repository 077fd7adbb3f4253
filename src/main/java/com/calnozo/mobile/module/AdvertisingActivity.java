package com.calnozo.mobile.module;

import android.widget.TextView;

import com.calnozo.mobile.R;
import com.calnozo.mobile.base.BaseActivity;

/**
 * The result screen the cleaning tools open when they are done: the "title" extra (such as
 * "清理成功") in the title bar and as the result.
 */
public class AdvertisingActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advertising;
    }

    @Override
    protected void initData() {
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.title_tv_title)).setText(title);
        ((TextView) findViewById(R.id.advertising_result_tv)).setText(title);
        findViewById(R.id.title_layout_back).setOnClickListener(v -> finish());
    }
}
