/*
 * Callbacks that AnswerPresentImpl receives from AnswerModel. There is one success method per
 * reply type, plus a shared failure method.
 */
package com.calnozo.mobile.mvp.task.present;

import com.calnozo.mobile.bean.AnswerBean;
import com.calnozo.mobile.bean.AnswerResultBean;
import com.calnozo.mobile.bean.BaseBean;
import com.calnozo.mobile.bean.GoldBean;
import com.calnozo.mobile.bean.QuestionsBean;

public interface IAnswerPresentImpl {
    void newDatas(AnswerBean halfhour);
    void onSuccess(QuestionsBean halfhour);
    void onSuccess1(AnswerResultBean halfhour);
    /**
     * onSuccess2 is the only callback here that carries a GoldBean.
     */
    void onSuccess2(GoldBean halfhour);
    void onSuccess3(BaseBean baseBean);
    void showLoadFailMsg(Throwable throwable);
}
