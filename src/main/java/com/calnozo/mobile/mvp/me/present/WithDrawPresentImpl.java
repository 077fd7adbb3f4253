/*
 * Drives both withdrawal calls for a WithDrawView. index and getUserWithDraw each show progress
 * and pass this object to WithDrawModel, which answers through newDatas, onSuccess or
 * showLoadFailMsg. Each of these forwards to the view and then hides the progress.
 */
package com.calnozo.mobile.mvp.me.present;

import android.content.Context;

import com.calnozo.mobile.bean.GoldBean;
import com.calnozo.mobile.bean.WithdrawBean;
import com.calnozo.mobile.mvp.me.model.WithDrawModel;
import com.calnozo.mobile.mvp.me.view.WithDrawView;

public class WithDrawPresentImpl implements IWithDrawPresentImpl {

    WithDrawView withDrawView;
    Context context;
    WithDrawModel withDrawModel;

    public WithDrawPresentImpl(WithDrawView withDrawView, Context context) {
        this.withDrawView = withDrawView;
        this.context = context;
        this.withDrawModel = new WithDrawModel();
    }

    public void index(String param) {
        withDrawView.showProgress();
        withDrawModel.getWithdraw(param, this);
    }

    /**
     * Uses the same progress indicator as index, so whichever reply comes first hides it.
     */
    public void getUserWithDraw(String param) {
        withDrawView.showProgress();
        withDrawModel.getUserWithDraw(param, this);
    }

    @Override
    public void newDatas(WithdrawBean bean) {
        withDrawView.newDatas(bean);
        withDrawView.hideProgress();
    }

    /**
     * Receives the GoldBean from getUserWithDraw, kept apart from index's WithdrawBean, which
     * arrives in newDatas.
     */
    @Override
    public void onSuccess(GoldBean bean) {
        withDrawView.onSuccess(bean);
        withDrawView.hideProgress();
    }


    @Override
    public void showLoadFailMsg(Throwable t) {
        withDrawView.showLoadFailMsg(t);
        withDrawView.hideProgress();
    }
}
