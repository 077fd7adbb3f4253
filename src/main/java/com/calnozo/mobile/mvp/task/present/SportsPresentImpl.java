/*
 * Callbacks SportsPresent implements: a SportsBean, two BaseBean results told apart by name, a
 * GoldBean, and failure.
 */
package com.calnozo.mobile.mvp.task.present;

import com.calnozo.mobile.bean.BaseBean;
import com.calnozo.mobile.bean.GoldBean;
import com.calnozo.mobile.bean.SportsBean;

public interface SportsPresentImpl {
    void newDatas(SportsBean halfhour);
    void onSuccess(BaseBean halfhour);
    void onSuccess1(BaseBean halfhour);
    void onSuccess2(GoldBean halfhour);
    void showLoadFailMsg(Throwable throwable);
}
