/*
 * Contract that WaterClockImpl drives; it calls hideProgress before each newDatas, onSuccess or
 * showLoadFailMsg call.
 */
package com.calnozo.mobile.mvp.task.view;

import com.calnozo.mobile.bean.CardDetailBean;
import com.calnozo.mobile.bean.GoldBean;

public interface WaterClockView {
    void showProgress();
    void newDatas(CardDetailBean cardDetailBean);
    void hideProgress();
    void showLoadFailMsg(Throwable e);
    void onSuccess(GoldBean goldBean);
}
