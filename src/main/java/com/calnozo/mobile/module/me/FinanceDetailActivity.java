/*
 * Pages through the user's income and spending records. load stores the requested page in pageNo
 * before asking FinanceDetailPresentImpl, and newDatas uses that value to replace the rows on page
 * 1 or append them on later pages. Pull-up loading stays enabled only while the server reports
 * another page.
 */
package com.calnozo.mobile.module.me;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnozo.mobile.R;
import com.calnozo.mobile.base.BaseActivity;
import com.calnozo.mobile.base.BaseView;
import com.calnozo.mobile.bean.FinanceDetailBean;
import com.calnozo.mobile.constant.ParamUtil;
import com.calnozo.mobile.constant.SharedPreferenceHelper;
import com.calnozo.mobile.mvp.me.present.FinanceDetailPresentImpl;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Coin and cash history: every credit and withdrawal the server recorded, a page at a time.
 * Pulling down reloads the first page; pulling up adds the next while there is one.
 */
public class FinanceDetailActivity extends BaseActivity implements BaseView<FinanceDetailBean> {

    private SmartRefreshLayout mSmart;
    private LinearLayout mListLayout;
    private TextView mEmptyTv;
    private FinanceDetailPresentImpl financeDetailPresent;
    /**
     * The page of the latest request, set before the reply arrives.
     */
    private int pageNo = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_finance_detail;
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.title_tv_title)).setText("收支明细");
        findViewById(R.id.title_layout_back).setOnClickListener(v -> finish());
        mSmart = findViewById(R.id.finance_smart);
        mListLayout = findViewById(R.id.finance_list_layout);
        mEmptyTv = findViewById(R.id.finance_empty_tv);
        financeDetailPresent = new FinanceDetailPresentImpl(this, this);
        // Pulling down always restarts from page 1.
        mSmart.setOnRefreshListener(refreshLayout -> load(1));
        // Asks for the page after the one last requested.
        mSmart.setOnLoadMoreListener(refreshLayout -> load(pageNo + 1));
        load(1);
    }

    private void load(int page) {
        // Set before the request so newDatas can tell whether to replace or append.
        pageNo = page;
        Map<String, Object> param = new HashMap<>();
        param.put("userId", SharedPreferenceHelper.getUerID(this));
        param.put("pageNo", page);
        financeDetailPresent.index(ParamUtil.getParam(param));
    }

    @Override
    public void newDatas(FinanceDetailBean data) {
        // Both indicators are ended whichever gesture started the load.
        mSmart.finishRefresh();
        mSmart.finishLoadMore();
        // Example: a pull-down calls load(1), so the rows are cleared and refilled. After load(2),
        // pageNo is 2 and the new rows are appended below the old ones.
        if (pageNo == 1) {
            mListLayout.removeAllViews();
        }
        for (FinanceDetailBean.DetailListBean detail : data.getDetailList()) {
            View item = LayoutInflater.from(this).inflate(R.layout.item_finance_detail, mListLayout, false);
            ((TextView) item.findViewById(R.id.finance_title_tv)).setText(detail.getTitle());
            ((TextView) item.findViewById(R.id.finance_time_tv)).setText(detail.getCreateTime());
            ((TextView) item.findViewById(R.id.finance_amount_tv)).setText(detail.getAmount());
            mListLayout.addView(item);
        }
        // Shows the empty text only when no rows remain after this page has been added.
        mEmptyTv.setVisibility(mListLayout.getChildCount() == 0 ? View.VISIBLE : View.GONE);
        // An isNextPage of 1 keeps pull-up loading on; any other value turns it off until a later
        // reply turns it back on.
        mSmart.setEnableLoadMore(data.getIsNextPage() == 1);
    }

    @Override
    public void showLoadFailMsg(Throwable throwable) {
        // Ends the indicators so the list can be pulled again; the rows already shown stay.
        mSmart.finishRefresh();
        mSmart.finishLoadMore();
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }
}
