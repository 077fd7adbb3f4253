package com.calnozo.mobile.mvp.me.present;

import android.content.Context;

import com.calnozo.mobile.bean.GoldBean;
import com.calnozo.mobile.bean.WithdrawBean;
import com.calnozo.mobile.mvp.me.model.WithDrawModel;
import com.calnozo.mobile.mvp.me.view.WithDrawView;

/**
 * Both requests show progress on the same view, and each of the three callbacks hides it after
 * forwarding.
 */
public class WithDrawPresentImpl implements IWithDrawPresentImpl {

    WithDrawView splashView;
    Context context;
    WithDrawModel homeModel;

    public WithDrawPresentImpl(WithDrawView splashView, Context context) {
        this.splashView = splashView;
        this.context = context;
        this.homeModel = new WithDrawModel();
    }

    public void index(String page) {
        splashView.showProgress();
        homeModel.getWithdraw(page, this);
    }

    public void getUserWithDraw(String money) {
        splashView.showProgress();
        homeModel.getUserWithDraw(money, this);
    }

    @Override
    public void newDatas(WithdrawBean bean) {
        splashView.newDatas(bean);
        splashView.hideProgress();
    }

    /**
     * A GoldBean here is the withdrawal result, so it goes to the view's onSuccess instead of
     * newDatas.
     */
    @Override
    public void onSuccess(GoldBean bean) {
        splashView.onSuccess(bean);
        splashView.hideProgress();
    }


    @Override
    public void showLoadFailMsg(Throwable t) {
        splashView.showLoadFailMsg(t);
        splashView.hideProgress();
    }
}
