/*
 * Loads account details for a view. index shows progress and calls FinanceDetailModel with this
 * object as the listener. The typed onSuccess or onFailure later passes the FinanceDetailBean or
 * error to the view and hides the progress.
 */
package com.calnozo.mobile.mvp.me.present;

import android.content.Context;

import com.calnozo.mobile.base.BaseView;
import com.calnozo.mobile.base.OnLoadDataListListener;
import com.calnozo.mobile.bean.FinanceDetailBean;
import com.calnozo.mobile.mvp.me.model.FinanceDetailModel;

public class FinanceDetailPresentImpl implements OnLoadDataListListener<FinanceDetailBean> {

    BaseView<FinanceDetailBean> financeDetailView;
    Context context;
    FinanceDetailModel financeDetailModel;

    public FinanceDetailPresentImpl(BaseView<FinanceDetailBean> financeDetailView, Context context) {
        this.financeDetailView = financeDetailView;
        this.financeDetailModel = new FinanceDetailModel();
        this.context = context;
    }

    /**
     * Typed on FinanceDetailBean, this needs no cast, unlike the raw-listener presenters.
     */
    @Override
    public void onSuccess(FinanceDetailBean json) {
        financeDetailView.newDatas(json);
        financeDetailView.hideProgress();
    }

    /**
     * Hides the progress after the view has handled the error, the same order as onSuccess.
     */
    @Override
    public void onFailure(Throwable t) {
        financeDetailView.showLoadFailMsg(t);
        financeDetailView.hideProgress();
    }

    /**
     * param goes to the model; either callback hides the progress.
     */
    public void index(String param) {
        financeDetailView.showProgress();
        financeDetailModel.getAccountDetails(param, this);
    }
}
