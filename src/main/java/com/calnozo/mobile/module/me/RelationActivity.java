/*
 * Shows a contact screen whose customer-service and business lines are built from the "qq" and
 * "business" intent extras. The back control closes the screen, and the clear_cache_tv control
 * passes the same "qq" extra to CodeUtil.jumpToQQ.
 */
package com.calnozo.mobile.module.me;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnozo.mobile.R;
import com.calnozo.mobile.base.BaseActivity;
import com.calnozo.mobile.util.CodeUtil;

public class RelationActivity extends BaseActivity {

    @BindView(R.id.title_tv_title)
    TextView mTitle;
    @BindView(R.id.one_tv)
    TextView one_tv;
    @BindView(R.id.business_tv)
    TextView business_tv;

    @Override
    protected void initData() {
        mTitle.setText("联系我们");
        // A missing extra makes getStringExtra return null, and string concatenation renders it as
        // the text "null".
        one_tv.setText("联系客服： QQ "+getIntent().getStringExtra("qq"));
        business_tv.setText("商务合作 ："+getIntent().getStringExtra("business"));
    }

    @OnClick({R.id.title_layout_back, R.id.clear_cache_tv})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.title_layout_back:
                finish();
                break;
            case R.id.clear_cache_tv:
                CodeUtil.jumpToQQ(this, getIntent().getStringExtra("qq"));
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_relation;
    }
}
