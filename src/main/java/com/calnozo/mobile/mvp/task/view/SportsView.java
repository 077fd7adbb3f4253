/*
 * Sports screen contract: a SportsBean comes through newDatas, a BaseBean through both onSuccess
 * and onSuccess1, and a GoldBean through onSuccess2.
 */
package com.calnozo.mobile.mvp.task.view;

import com.calnozo.mobile.bean.BaseBean;
import com.calnozo.mobile.bean.GoldBean;
import com.calnozo.mobile.bean.SportsBean;

public interface SportsView {
    void showProgress();
    void newDatas(SportsBean sportsBean);
    void hideProgress();
    void showLoadFailMsg(Throwable e);
    void onSuccess(BaseBean baseBean);
    void onSuccess1(BaseBean baseBean);
    void onSuccess2(GoldBean goldBean);
}
