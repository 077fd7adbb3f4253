/*
 * Static information screen: initData sets the title text, and the back button closes the
 * activity.
 */
package com.calnozo.mobile.module.task;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnozo.mobile.R;
import com.calnozo.mobile.base.BaseActivity;

public class Description2Activity extends BaseActivity {

    @BindView(R.id.title_tv_title)
    TextView mTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_description2;
    }

    @Override
    protected void initData() {
        mTitle.setText("活动说明");
    }

    /**
     * Only the back button is bound, so the switch has a single case, which finishes the activity.
     */
    @OnClick({R.id.title_layout_back})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.title_layout_back:
                Description2Activity.this.finish();
                break;
        }
    }

}
