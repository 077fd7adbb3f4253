/*
 * Callbacks for CardPresentImpl: a CardBean result, a GoldBean result and a failure.
 */
package com.calnozo.mobile.mvp.task.present;

import com.calnozo.mobile.bean.CardBean;
import com.calnozo.mobile.bean.GoldBean;

public interface ICardImpl {
    void newDatas(CardBean halfhour);
    void onSuccess(GoldBean doubleGold);
    void showLoadFailMsg(Throwable throwable);
}
