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
     * The only request in this class keyed by phone; the others pass a uid. The answer reaches the
     * presenter through newDatas.
     */
    public void getAnswer(String phone,final IAnswerPresentImpl listener){
        HttpData.getInstance().getAnswer(phone,new Observer<AnswerBean>() {
            // Completion is ignored. If the stream ends without emitting, the listener hears
            // neither data nor an error.
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Every request in this class reports failures to the same showLoadFailMsg, so the
                // error alone does not say which call failed.
                listener.showLoadFailMsg(e);
            }

            @Override
            public void onNext(AnswerBean answerBean) {
                listener.newDatas(answerBean);
            }
        });
    }

    /**
     * Each request here shares one presenter but answers through its own callback. Questions go to
     * onSuccess, the result to onSuccess1, the reward to onSuccess2 and physical to onSuccess3.
     * Renumbering these breaks that mapping.
     */
    public void getAnswerData(String uid,final IAnswerPresentImpl listener){
        HttpData.getInstance().getAnswerData(uid,new Observer<QuestionsBean>() {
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

    public void getAnswerResult(String uid,final IAnswerPresentImpl listener){
        HttpData.getInstance().getAnswerResult(uid,new Observer<AnswerResultBean>() {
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

    public void getAnswerReward(String uid,final IAnswerPresentImpl listener){
        HttpData.getInstance().getAnswerReward(uid,new Observer<GoldBean>() {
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

    public void getAnswerPhysical(String uid,final IAnswerPresentImpl listener){
        HttpData.getInstance().getAnswerPhysical(uid,new Observer<BaseBean>() {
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
