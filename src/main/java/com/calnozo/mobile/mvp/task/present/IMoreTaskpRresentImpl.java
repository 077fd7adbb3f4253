/*
 * Callbacks for MoreTaskPresent. onSuccess and onSuccess1 both take a BaseBean, so only the method
 * name separates them.
 */
package com.calnozo.mobile.mvp.task.present;

import com.calnozo.mobile.bean.BaseBean;
import com.calnozo.mobile.bean.MoreTaskBean;

public interface IMoreTaskpRresentImpl {
    void newDatas(MoreTaskBean halfhour);
    void onSuccess(BaseBean halfhour);
    void onSuccess1(BaseBean halfhour);
    void showLoadFailMsg(Throwable throwable);
}
