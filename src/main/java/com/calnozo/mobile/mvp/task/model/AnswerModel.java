/*
 * Wraps five answer-related requests made through HttpData.getInstance(), each passing the
 * caller's param string through unchanged and subscribing an anonymous rx Observer. A successful
 * reply is handed to its own callback on the IAnswerPresentImpl passed in, so the presenter knows
 * which request answered by which callback fires, while every failure goes to showLoadFailMsg. The
 * class keeps no state, so the methods can be called in any order and may overlap.
 */
package com.calnozo.mobile.mvp.task.model;

import com.calnozo.mobile.bean.AnswerBean;
import com.calnozo.mobile.bean.AnswerResultBean;
import com.calnozo.mobile.bean.BaseBean;
import com.calnozo.mobile.bean.GoldBean;
import com.calnozo.mobile.bean.QuestionsBean;
import com.calnozo.mobile.mvp.task.present.IAnswerPresentImpl;
import com.calnozo.mobile.netdata.httpdata.HttpData;

import rx.Observer;

/**
 * 答题
 */

public class AnswerModel {

    /**
     * The answer reaches the presenter through newDatas.
     */
    public void getAnswer(String param,final IAnswerPresentImpl listener){
        HttpData.getInstance().getAnswer(param,new Observer<AnswerBean>() {
            // Nothing happens on completion, so a request that completes without emitting a value
            // reaches neither callback and the presenter hears nothing.
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Every request in this class reports failure through this same showLoadFailMsg,
                // so the Throwable is the only hint of which call failed.
                listener.showLoadFailMsg(e);
            }

            @Override
            public void onNext(AnswerBean answerBean) {
                listener.newDatas(answerBean);
            }
        });
    }

    /**
     * Question data comes back as a QuestionsBean and goes to onSuccess.
     */
    public void getAnswerData(String param,final IAnswerPresentImpl listener){
        HttpData.getInstance().getAnswerData(param,new Observer<QuestionsBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                listener.showLoadFailMsg(e);
            }

            @Override
            public void onNext(QuestionsBean questionsBean) {
                listener.onSuccess(questionsBean);
            }
        });
    }

    /**
     * An AnswerResultBean reply is routed to onSuccess1.
     */
    public void getAnswerResult(String param,final IAnswerPresentImpl listener){
        HttpData.getInstance().getAnswerResult(param,new Observer<AnswerResultBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                listener.showLoadFailMsg(e);
            }

            @Override
            public void onNext(AnswerResultBean answerResultBean) {
                listener.onSuccess1(answerResultBean);
            }
        });
    }

    /**
     * A GoldBean reply is routed to onSuccess2.
     */
    public void getAnswerReward(String param,final IAnswerPresentImpl listener){
        HttpData.getInstance().getAnswerReward(param,new Observer<GoldBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                listener.showLoadFailMsg(e);
            }

            @Override
            public void onNext(GoldBean goldBean) {
                listener.onSuccess2(goldBean);
            }
        });
    }

    /**
     * Only a BaseBean comes back here, and it is routed to onSuccess3.
     */
    public void getAnswerPhysical(String param,final IAnswerPresentImpl listener){
        HttpData.getInstance().getAnswerPhysical(param,new Observer<BaseBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                listener.showLoadFailMsg(e);
            }

            @Override
            public void onNext(BaseBean baseBean) {
                listener.onSuccess3(baseBean);
            }
        });
    }
}
