package com.calnozo.mobile.mvp.me.present;

import android.content.Context;

import com.calnozo.mobile.base.BaseView;
import com.calnozo.mobile.base.OnLoadDataListListener;
import com.calnozo.mobile.bean.FinanceDetailBean;
import com.calnozo.mobile.mvp.me.model.FinanceDetailModel;

/**
 * This is a typed listener, but FinanceDetailModel calls it raw, so the type is enforced only by a
 * runtime cast in onSuccess.
 */
public class FinanceDetailPresentImpl implements OnLoadDataListListener<FinanceDetailBean> {

    BaseView<FinanceDetailBean> splashView;
    Context context;
    FinanceDetailModel meModel;

    public FinanceDetailPresentImpl(BaseView<FinanceDetailBean> splashView, Context context) {
        this.splashView = splashView;
        this.meModel = new FinanceDetailModel();
        this.context = context;
    }

    @Override
    public void onSuccess(FinanceDetailBean json) {
        splashView.newDatas(json);
        splashView.hideProgress();
    }

    @Override
    public void onFailure(Throwable t) {
        splashView.showLoadFailMsg(t);
        splashView.hideProgress();
    }

    /**
     * page goes to the model as its url; either callback hides the progress.
     */
    public void index(String page) {
        splashView.showProgress();
        meModel.getAccountDetails(page, this);
    }
}
