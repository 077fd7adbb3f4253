/*
 * Connects a splash view to SplashModel. login shows progress and passes this object as the
 * listener, and the result or error returns through onSuccess or onFailure, which update the view
 * and hide the progress. The listener is raw, so results arrive as Object.
 */
package com.calnozo.mobile.mvp.home.present;

import android.content.Context;

import com.calnozo.mobile.base.BaseView;
import com.calnozo.mobile.base.OnLoadDataListListener;
import com.calnozo.mobile.bean.ActivateBean;
import com.calnozo.mobile.mvp.home.model.SplashModel;

/**
 * login present impl
 */

public class SplashPresentImpl implements OnLoadDataListListener {

    BaseView<ActivateBean> splashView;
    Context context;
    SplashModel splashModel;

    public SplashPresentImpl(BaseView<ActivateBean> splashView, Context context) {
        this.context = context;
        this.splashView = splashView;
        this.splashModel = new SplashModel();
    }

    @Override
    public void onSuccess(Object bean) {
        // The cast relies on SplashModel passing its ActivateBean here; any other type would throw
        // ClassCastException.
        splashView.newDatas((ActivateBean) bean);
        splashView.hideProgress();
    }

    @Override
    public void onFailure(Throwable t) {
        splashView.showLoadFailMsg(t);
        splashView.hideProgress();
    }


    /**
     * params, the request's JSON, goes to SplashModel; either callback hides the progress shown
     * here.
     */
    public void login(String param) {
        splashView.showProgress();
        splashModel.login(param, this);
    }
}
