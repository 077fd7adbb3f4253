/*
 * Callback set carrying a CardDetailBean, a GoldBean and a failure throwable.
 */
package com.calnozo.mobile.mvp.task.present;

import com.calnozo.mobile.bean.CardDetailBean;
import com.calnozo.mobile.bean.GoldBean;

public interface IWaterClockImpl {
    void newDatas(CardDetailBean halfhour);
    void onSuccess(GoldBean doubleGold);
    void showLoadFailMsg(Throwable throwable);
}
