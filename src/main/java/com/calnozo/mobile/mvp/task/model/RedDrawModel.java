/*
 * Issues four requests through HttpData.getInstance(), passing param through unchanged. Three of
 * them report to an IReaDrawPresentImpl, each success on its own callback and every error on
 * showLoadFailMsg. getMyDaw instead reports to a typed OnLoadDataListListener through onSuccess
 * and onFailure. Nothing is kept on the model between calls.
 */
package com.calnozo.mobile.mvp.task.model;

import com.calnozo.mobile.base.OnLoadDataListListener;
import com.calnozo.mobile.bean.BaseBean;
import com.calnozo.mobile.bean.MyDrawBean;
import com.calnozo.mobile.bean.RedDrawBean;
import com.calnozo.mobile.bean.RedDrawDetailBean;
import com.calnozo.mobile.mvp.task.present.IReaDrawPresentImpl;
import com.calnozo.mobile.netdata.httpdata.HttpData;

import rx.Observer;

/**
 * 红包抽奖
 */
public class RedDrawModel {
    /**
     * The RedDrawBean reply goes to newDatas.
     */
    public void getRedDraw(String param, final IReaDrawPresentImpl listener) {
        HttpData.getInstance().getRedDraw(param, new Observer<RedDrawBean>() {
            // As in every method here, completion is ignored, so only onNext or onError notify the
            // caller.
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                listener.showLoadFailMsg(e);
            }

            @Override
            public void onNext(RedDrawBean redDrawBean) {
                listener.newDatas(redDrawBean);
            }
        });
    }

    /**
     * getRedDrawJoin yields a BaseBean, which is routed to onSuccess.
     */
    public void getRedDrawJoin(String param, final IReaDrawPresentImpl listener) {
        HttpData.getInstance().getRedDrawJoin(param, new Observer<BaseBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                listener.showLoadFailMsg(e);
            }

            @Override
            public void onNext(BaseBean redDrawBean) {
                listener.onSuccess(redDrawBean);
            }
        });
    }

    /**
     * getRedDetail yields a RedDrawDetailBean, which is routed to onSuccess1.
     */
    public void getRedDetail(String param, final IReaDrawPresentImpl listener) {
        HttpData.getInstance().getRedDetail(param, new Observer<RedDrawDetailBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                listener.showLoadFailMsg(e);
            }

            @Override
            public void onNext(RedDrawDetailBean redDrawBean) {
                listener.onSuccess1(redDrawBean);
            }
        });
    }

    /**
     * The listener here is OnLoadDataListListener<MyDrawBean>, so the compiler checks that it
     * accepts the MyDrawBean this request emits, and this method can be used without a presenter.
     */
    public void getMyDaw(String param, final OnLoadDataListListener<MyDrawBean> listener) {
        HttpData.getInstance().getMyDaw(param, new Observer<MyDrawBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Errors from getMyDaw reach onFailure on this listener and never showLoadFailMsg.
                listener.onFailure(e);
            }

            @Override
            public void onNext(MyDrawBean myDrawBean) {
                listener.onSuccess(myDrawBean);
            }
        });
    }
}
