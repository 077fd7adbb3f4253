/*
 * Contract for a task list screen: a MoreTaskBean comes through newDatas, and two BaseBean results
 * are kept apart only by onSuccess versus onSuccess1.
 */
package com.calnozo.mobile.mvp.task.view;

import com.calnozo.mobile.bean.BaseBean;
import com.calnozo.mobile.bean.MoreTaskBean;

public interface MoreTaskView {
    void showProgress();
    void newDatas(MoreTaskBean moreTaskBean);
    void hideProgress();
    void showLoadFailMsg(Throwable e);
    void onSuccess(BaseBean baseBean);
    void onSuccess1(BaseBean baseBean);
}
