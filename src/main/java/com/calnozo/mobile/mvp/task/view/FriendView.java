/*
 * Friend screen contract: a FriendBean arrives through newDatas, a plain BaseBean through
 * onSuccess, and errors as a Throwable.
 */
package com.calnozo.mobile.mvp.task.view;

import com.calnozo.mobile.bean.BaseBean;
import com.calnozo.mobile.bean.FriendBean;

public interface FriendView {
    void showProgress();
    void newDatas(FriendBean friendBean);
    void hideProgress();
    void showLoadFailMsg(Throwable e);
    void onSuccess(BaseBean baseBean);
}
