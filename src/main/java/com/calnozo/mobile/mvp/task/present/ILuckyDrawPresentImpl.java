/*
 * Callbacks LuckyDrawPresentImpl implements: a LuckyBean list, a DialBeginBean, a GoldBean, and a
 * shared failure method.
 */
package com.calnozo.mobile.mvp.task.present;

import com.calnozo.mobile.bean.DialBeginBean;
import com.calnozo.mobile.bean.GoldBean;
import com.calnozo.mobile.bean.LuckyBean;

public interface ILuckyDrawPresentImpl {
    void newDatas(LuckyBean luckyList);
    void onSuccess(DialBeginBean luckyList);
    void onSuccess1(GoldBean luckyList);
    void showLoadFailMsg(Throwable throwable);
}
