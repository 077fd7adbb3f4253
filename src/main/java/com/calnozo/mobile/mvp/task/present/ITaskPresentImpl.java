/*
 * Callback set with a ServiceBean result, two GoldBean results told apart by name, and a failure
 * method.
 */
package com.calnozo.mobile.mvp.task.present;

import com.calnozo.mobile.bean.GoldBean;
import com.calnozo.mobile.bean.ServiceBean;

public interface ITaskPresentImpl {
    void newDatas(ServiceBean serviceBean);
    void onSuccess(GoldBean halfhour);
    void onSuccess2(GoldBean mineSevice);
    void showLoadFailMsg(Throwable throwable);
}
