/*
 * Screen contract whose data and success callbacks both receive only a generic BaseBean.
 */
package com.calnozo.mobile.mvp.task.view;

import com.calnozo.mobile.bean.BaseBean;

public interface BingPhoneView {
    void showProgress();
    void newDatas(BaseBean baseBean);
    void hideProgress();
    void showLoadFailMsg(Throwable e);
    void onSuccess(BaseBean baseBean);
}
