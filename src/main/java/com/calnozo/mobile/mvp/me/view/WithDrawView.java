/*
 * Callbacks a screen implements to receive a WithdrawBean, a GoldBean or a load error, and to
 * toggle progress.
 */
package com.calnozo.mobile.mvp.me.view;

import com.calnozo.mobile.bean.GoldBean;
import com.calnozo.mobile.bean.WithdrawBean;

public interface WithDrawView {


    public void newDatas(WithdrawBean bean);


    public void showLoadFailMsg(Throwable throwable);

    public void onSuccess(GoldBean getGoldBean);

    public void showProgress();

    public void hideProgress();

}
