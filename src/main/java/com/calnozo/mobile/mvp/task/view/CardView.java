/*
 * Screen contract for card data: newDatas delivers a CardBean and onSuccess a GoldBean, between
 * progress show and hide.
 */
package com.calnozo.mobile.mvp.task.view;

import com.calnozo.mobile.bean.CardBean;
import com.calnozo.mobile.bean.GoldBean;

public interface CardView {
    void showProgress();
    void newDatas(CardBean cardBean);
    void hideProgress();
    void showLoadFailMsg(Throwable e);
    void onSuccess(GoldBean goldBean);
}
