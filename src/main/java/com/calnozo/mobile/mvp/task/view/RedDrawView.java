/*
 * Red draw screen contract: newDatas takes a RedDrawBean, onSuccess a BaseBean and onSuccess1 a
 * RedDrawDetailBean, alongside progress and failure callbacks.
 */
package com.calnozo.mobile.mvp.task.view;

import com.calnozo.mobile.bean.BaseBean;
import com.calnozo.mobile.bean.RedDrawBean;
import com.calnozo.mobile.bean.RedDrawDetailBean;

public interface RedDrawView {
    void showProgress();
    void newDatas(RedDrawBean redDrawBean);
    void hideProgress();
    void showLoadFailMsg(Throwable e);
    void onSuccess(BaseBean baseBean);
    void onSuccess1(RedDrawDetailBean redDrawDetailBean);
}
