/*
 * Callbacks an answer screen implements: showProgress and hideProgress bracket requests, newDatas
 * takes the main AnswerBean, and the numbered onSuccess variants each receive a different result
 * type.
 */
package com.calnozo.mobile.mvp.task.view;

import com.calnozo.mobile.bean.AnswerBean;
import com.calnozo.mobile.bean.AnswerResultBean;
import com.calnozo.mobile.bean.BaseBean;
import com.calnozo.mobile.bean.GoldBean;
import com.calnozo.mobile.bean.QuestionsBean;

public interface AnswerView {
    void showProgress();
    void newDatas(AnswerBean answerBean);
    void hideProgress();
    void showLoadFailMsg(Throwable e);
    void onSuccess(QuestionsBean questionsBean);
    void onSuccess1(AnswerResultBean answerResultBean);
    void onSuccess2(GoldBean goldBean);
    void onSuccess3(BaseBean baseBean);
}
