/*
 * Lucky draw screen contract: newDatas takes a LuckyBean, onSuccess a DialBeginBean and onSuccess1
 * a GoldBean, with progress and failure callbacks around them.
 */
package com.calnozo.mobile.mvp.task.view;

import com.calnozo.mobile.bean.DialBeginBean;
import com.calnozo.mobile.bean.GoldBean;
import com.calnozo.mobile.bean.LuckyBean;

public interface LuckyDrawView {
    void showProgress();
    void newDatas(LuckyBean luckyBean);
    void hideProgress();
    void showLoadFailMsg(Throwable e);
    void onSuccess(DialBeginBean dialBeginBean);
    void onSuccess1(GoldBean goldBean);
}
