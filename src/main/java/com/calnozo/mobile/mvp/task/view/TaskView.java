/*
 * Contract that TaskPresentImpl drives: it calls showProgress before each request and hideProgress
 * after every forwarded result or error.
 */
package com.calnozo.mobile.mvp.task.view;

import com.calnozo.mobile.bean.GoldBean;
import com.calnozo.mobile.bean.ServiceBean;

public interface TaskView {
    void showProgress();
    void newDatas(ServiceBean serviceBean);
    void hideProgress();
    void showLoadFailMsg(Throwable e);
    void onSuccess(GoldBean goldBean);
    void onSuccess2(GoldBean goldBean);
}
