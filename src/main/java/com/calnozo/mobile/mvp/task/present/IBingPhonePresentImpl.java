/*
 * Callbacks BingPhoneModel uses to reach BingPhonePresentImpl. Both success methods carry a
 * BaseBean.
 */
package com.calnozo.mobile.mvp.task.present;

import com.calnozo.mobile.bean.BaseBean;

public interface IBingPhonePresentImpl {
    void newDatas(BaseBean halfhour);
    void onSuccess(BaseBean halfhour);
    void showLoadFailMsg(Throwable throwable);
}
