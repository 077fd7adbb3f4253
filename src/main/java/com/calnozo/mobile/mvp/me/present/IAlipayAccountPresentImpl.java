/*
 * Binds an Alipay account for a view. getBindAli shows progress and calls AlipayAccountModel with
 * this object as the typed listener, and onSuccess or onFailure later hand the BaseBean or error
 * to the view and hide the progress.
 */
package com.calnozo.mobile.mvp.me.present;

import android.content.Context;

import com.calnozo.mobile.base.BaseView;
import com.calnozo.mobile.base.OnLoadDataListListener;
import com.calnozo.mobile.bean.BaseBean;
import com.calnozo.mobile.mvp.me.model.AlipayAccountModel;

public class IAlipayAccountPresentImpl implements OnLoadDataListListener<BaseBean> {

    BaseView<BaseBean> alipayAccountView;
    AlipayAccountModel alipayAccountModel;
    Context context;

    public IAlipayAccountPresentImpl(BaseView<BaseBean> alipayAccountView, Context context) {
        this.alipayAccountView = alipayAccountView;
        this.alipayAccountModel = new AlipayAccountModel();
        this.context = context;
    }

    /**
     * param goes to the model; success or failure hides the progress.
     */
    public void getBindAli(String param) {
        alipayAccountView.showProgress();
        alipayAccountModel.getBindAli(param, this);
    }

    /**
     * The BaseBean arrives typed, so no cast is needed; the view gets it before the progress is
     * hidden.
     */
    @Override
    public void onSuccess(BaseBean json) {
        alipayAccountView.newDatas(json);
        alipayAccountView.hideProgress();
    }

    @Override
    public void onFailure(Throwable t) {
        alipayAccountView.showLoadFailMsg(t);
        alipayAccountView.hideProgress();
    }
}
