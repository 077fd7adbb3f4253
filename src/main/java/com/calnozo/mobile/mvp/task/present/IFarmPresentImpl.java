/*
 * Callbacks FarmModel uses to report to FarmPresentImpl. Success methods come in pairs sharing
 * GoldBean and BaseBean types, so the method name separates replies.
 */
package com.calnozo.mobile.mvp.task.present;

import com.calnozo.mobile.bean.BaseBean;
import com.calnozo.mobile.bean.FarmBean;
import com.calnozo.mobile.bean.GoldBean;

public interface IFarmPresentImpl {
    void newDatas(FarmBean luckyList);
    void onSuccess(GoldBean halfhour);
    void onSuccess1(GoldBean halfhour);
    void onSuccess2(BaseBean baseBean);
    void onSuccess3(BaseBean baseBean);
    void showLoadFailMsg(Throwable throwable);
}
