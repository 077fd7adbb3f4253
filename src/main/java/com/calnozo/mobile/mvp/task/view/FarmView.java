/*
 * Farm screen contract: newDatas takes a FarmBean; onSuccess and onSuccess1 both take a GoldBean
 * and onSuccess2 and onSuccess3 a BaseBean, so the suffix, not the type, tells those results
 * apart.
 */
package com.calnozo.mobile.mvp.task.view;

import com.calnozo.mobile.bean.BaseBean;
import com.calnozo.mobile.bean.FarmBean;
import com.calnozo.mobile.bean.GoldBean;

public interface FarmView {
    void showProgress();
    void newDatas(FarmBean farmBean);
    void hideProgress();
    void showLoadFailMsg(Throwable e);
    void onSuccess(GoldBean goldBean);
    void onSuccess1(GoldBean goldBean);
    void onSuccess2(BaseBean baseBean);
    void onSuccess3(BaseBean baseBean);
}
