/*
 * Three presenters share the screen. WithDrawPresentImpl loads the page and submits withdrawals,
 * reporting to this activity. IAlipayAccountPresentImpl binds the Alipay account and reports to
 * alipayView. WithDrawRecordPresentImpl fetches the history and reports to recordView. load
 * requests both the page and the first page of history; it runs at start and again after a
 * withdrawal is accepted. mMoney holds the chosen amount; it is reset and set to the first option
 * on each page load, and it is sent as is with a withdrawal.
 */
package com.calnozo.mobile.module.me;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnozo.mobile.R;
import com.calnozo.mobile.base.BaseActivity;
import com.calnozo.mobile.base.BaseView;
import com.calnozo.mobile.bean.BaseBean;
import com.calnozo.mobile.bean.GoldBean;
import com.calnozo.mobile.bean.WithDrawRecordBean;
import com.calnozo.mobile.bean.WithdrawBean;
import com.calnozo.mobile.constant.ParamUtil;
import com.calnozo.mobile.constant.SharedPreferenceHelper;
import com.calnozo.mobile.mvp.me.present.IAlipayAccountPresentImpl;
import com.calnozo.mobile.mvp.me.present.WithDrawPresentImpl;
import com.calnozo.mobile.mvp.me.present.WithDrawRecordPresentImpl;
import com.calnozo.mobile.mvp.me.view.WithDrawView;
import com.calnozo.mobile.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Withdraw screen: the balance, the Alipay account the money goes to, the amounts on offer, and
 * the user's past withdrawals. The server decides whether a withdrawal is allowed.
 */
public class WithDrawActivity extends BaseActivity implements WithDrawView {

    private TextView mBalanceTv;
    private TextView mCoinTv;
    private EditText mAccountEt;
    private EditText mNameEt;
    private LinearLayout mMoneyLayout;
    private LinearLayout mRecordLayout;
    /**
     * The chosen amount as the server listed it. It is null until the page has loaded, or when no
     * amounts are offered.
     */
    private String mMoney;
    private WithDrawPresentImpl withDrawPresent;
    private IAlipayAccountPresentImpl alipayPresent;
    private WithDrawRecordPresentImpl recordPresent;

    /** Result of binding the Alipay account. */
    private final BaseView<BaseBean> alipayView = new BaseView<BaseBean>() {
        @Override
        public void showProgress() {
            showLoadingDialog();
        }

        @Override
        public void hideProgress() {
            dismissLoadingDialog();
        }

        @Override
        public void showLoadFailMsg(Throwable throwable) {
            ToastUtil.showTip(throwable.getMessage());
        }

        @Override
        public void newDatas(BaseBean data) {
            // Success only toasts; the fields already hold the values that were sent.
            ToastUtil.showTip("支付宝绑定成功");
        }
    };

    /** The withdrawal history, one row per withdrawal. */
    private final BaseView<WithDrawRecordBean> recordView = new BaseView<WithDrawRecordBean>() {
        // Loading and failure are silent for the history; a failure keeps the rows already shown.
        @Override
        public void showProgress() {
        }

        @Override
        public void hideProgress() {
        }

        @Override
        public void showLoadFailMsg(Throwable throwable) {
        }

        @Override
        public void newDatas(WithDrawRecordBean data) {
            // Cleared first so each load replaces the history instead of adding to it.
            mRecordLayout.removeAllViews();
            for (WithDrawRecordBean.RecordListBean record : data.getRecordList()) {
                // Reuses the finance detail row layout, with the withdrawal's status written after
                // the title.
                View item = LayoutInflater.from(WithDrawActivity.this).inflate(R.layout.item_finance_detail, mRecordLayout, false);
                ((TextView) item.findViewById(R.id.finance_title_tv)).setText("提现到支付宝  " + record.getStatus());
                ((TextView) item.findViewById(R.id.finance_time_tv)).setText(record.getCreateTime());
                ((TextView) item.findViewById(R.id.finance_amount_tv)).setText("-" + record.getMoney() + "元");
                mRecordLayout.addView(item);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_with_draw;
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.title_tv_title)).setText("提现");
        mBalanceTv = findViewById(R.id.withdraw_balance_tv);
        mCoinTv = findViewById(R.id.withdraw_coin_tv);
        mAccountEt = findViewById(R.id.alipay_account_et);
        mNameEt = findViewById(R.id.alipay_name_et);
        mMoneyLayout = findViewById(R.id.withdraw_money_layout);
        mRecordLayout = findViewById(R.id.withdraw_record_layout);
        withDrawPresent = new WithDrawPresentImpl(this, this);
        // Each presenter is given the view it reports to, while all three share this activity as
        // their context.
        alipayPresent = new IAlipayAccountPresentImpl(alipayView, this);
        recordPresent = new WithDrawRecordPresentImpl(recordView, this);
        findViewById(R.id.title_layout_back).setOnClickListener(v -> finish());
        findViewById(R.id.bind_ali_tv).setOnClickListener(v -> {
            Map<String, Object> param = userParam();
            // Account and name are sent trimmed, without local checks.
            param.put("aliAccount", mAccountEt.getText().toString().trim());
            param.put("aliName", mNameEt.getText().toString().trim());
            alipayPresent.getBindAli(ParamUtil.getParam(param));
        });
        findViewById(R.id.withdraw_tv).setOnClickListener(v -> {
            Map<String, Object> param = userParam();
            // Sends mMoney as it stands; before the page has loaded it is still null.
            param.put("money", mMoney);
            withDrawPresent.getUserWithDraw(ParamUtil.getParam(param));
        });
        load();
    }

    private Map<String, Object> userParam() {
        // A new map on each call, so callers can add their own keys without affecting one another.
        Map<String, Object> param = new HashMap<>();
        param.put("userId", SharedPreferenceHelper.getUerID(this));
        return param;
    }

    /** Loads the page and the history. */
    private void load() {
        withDrawPresent.index(ParamUtil.getParam(userParam()));
        Map<String, Object> param = userParam();
        // Only the first page of history is ever requested.
        param.put("pageNo", 1);
        recordPresent.getWithDrawRecord(ParamUtil.getParam(param));
    }

    @Override
    public void newDatas(WithdrawBean bean) {
        mBalanceTv.setText(bean.getWithdrawBalance());
        mCoinTv.setText("金币：" + bean.getCoin());
        mAccountEt.setText(bean.getAliAccount());
        mNameEt.setText(bean.getAliName());
        mMoneyLayout.removeAllViews();
        // Cleared so the first option in the loop below becomes the selection.
        mMoney = null;
        for (final String money : bean.getMoneyList()) {
            TextView option = (TextView) LayoutInflater.from(this).inflate(R.layout.item_withdraw_money, mMoneyLayout, false);
            option.setText(money + "元");
            // The click rechecks the selection among all current options.
            option.setOnClickListener(v -> selectMoney(option, money));
            mMoneyLayout.addView(option);
            // True only for the first option, so the first amount is preselected. Example: ["1",
            // "5", "10"] selects "1".
            if (mMoney == null) {
                selectMoney(option, money);
            }
        }
    }

    /** Marks one amount as chosen: filled for the chosen one, plain for the others. */
    private void selectMoney(TextView option, String money) {
        mMoney = money;
        // Walks every child, so exactly the tapped option ends up selected. The cast holds because
        // only amount options are added to this layout.
        for (int i = 0; i < mMoneyLayout.getChildCount(); i++) {
            TextView child = (TextView) mMoneyLayout.getChildAt(i);
            boolean selected = child == option;
            child.setSelected(selected);
            child.setBackgroundColor(selected ? getResources().getColor(R.color.colorPrimary) : getResources().getColor(R.color.white));
            child.setTextColor(selected ? getResources().getColor(R.color.white) : getResources().getColor(R.color.text_dark));
        }
    }

    @Override
    public void onSuccess(GoldBean getGoldBean) {
        ToastUtil.showTip("提现申请已提交");
        // Reloads so the balance, the amounts and the history reflect the new request.
        load();
    }

    @Override
    public void showLoadFailMsg(Throwable throwable) {
        // Shared by failures of both the page load and the withdrawal submit.
        ToastUtil.showTip(throwable.getMessage());
    }

    @Override
    public void showProgress() {
        showLoadingDialog();
    }

    @Override
    public void hideProgress() {
        dismissLoadingDialog();
    }
}
