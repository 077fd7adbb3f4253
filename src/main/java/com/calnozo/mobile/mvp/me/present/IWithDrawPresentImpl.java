/*
 * Callbacks that WithDrawModel uses to report a WithdrawBean, a GoldBean withdrawal result or an
 * error to its receiver.
 */
package com.calnozo.mobile.mvp.me.present;

import com.calnozo.mobile.bean.GoldBean;
import com.calnozo.mobile.bean.WithdrawBean;

public interface IWithDrawPresentImpl {

    void newDatas(WithdrawBean bean);

    void onSuccess(GoldBean bean);

    void showLoadFailMsg(Throwable t);
}
