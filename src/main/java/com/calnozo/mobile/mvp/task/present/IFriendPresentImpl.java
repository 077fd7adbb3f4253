/*
 * Callbacks for FriendPresent: a FriendBean via newDatas, a BaseBean via onSuccess, and failures.
 */
package com.calnozo.mobile.mvp.task.present;

import com.calnozo.mobile.bean.BaseBean;
import com.calnozo.mobile.bean.FriendBean;

public interface IFriendPresentImpl {
    void newDatas(FriendBean halfhour);
    void onSuccess(BaseBean halfhour);
    void showLoadFailMsg(Throwable throwable);
}
