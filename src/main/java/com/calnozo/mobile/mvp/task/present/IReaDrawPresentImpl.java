/*
 * Callbacks RedDrawPresent implements: RedDrawBean, BaseBean and RedDrawDetailBean results, plus
 * failure.
 */
package com.calnozo.mobile.mvp.task.present;

import com.calnozo.mobile.bean.BaseBean;
import com.calnozo.mobile.bean.RedDrawBean;
import com.calnozo.mobile.bean.RedDrawDetailBean;

public interface IReaDrawPresentImpl {
    void newDatas(RedDrawBean halfhour);
    void onSuccess(BaseBean halfhour);
    void onSuccess1(RedDrawDetailBean halfhour);
    void showLoadFailMsg(Throwable throwable);
}
