/*
 * Wraps three HttpData requests for an IMoreTaskpRresentImpl, passing param through unchanged. The
 * MoreTaskBean reply goes to newDatas and the two BaseBean replies go to separate success
 * callbacks, with errors from all three sent to showLoadFailMsg. The model holds no state, so
 * calls are independent and may overlap.
 */
package com.calnozo.mobile.mvp.task.model;

import com.calnozo.mobile.bean.BaseBean;
import com.calnozo.mobile.bean.MoreTaskBean;
import com.calnozo.mobile.mvp.task.present.IMoreTaskpRresentImpl;
import com.calnozo.mobile.netdata.httpdata.HttpData;

import rx.Observer;

public class MoreTaskModel {
    public void getMoreTask(String param, final IMoreTaskpRresentImpl listener) {
        HttpData.getInstance().getMoreTask(param, new Observer<MoreTaskBean>() {
            @Override
            public void onCompleted() {

            }

            // A failure here looks the same as one from the other two calls, since all of them
            // share showLoadFailMsg.
            @Override
            public void onError(Throwable e) {
                listener.showLoadFailMsg(e);
            }

            @Override
            public void onNext(MoreTaskBean moreTaskBeen) {
                listener.newDatas(moreTaskBeen);
            }
        });
    }

    /**
     * The BaseBean from getMoreTaskDetail goes to onSuccess.
     */
    public void getMoreTaskDetail(String param, final IMoreTaskpRresentImpl listener) {
        HttpData.getInstance().getMoreTaskDetail(param, new Observer<BaseBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                listener.showLoadFailMsg(e);
            }

            @Override
            public void onNext(BaseBean moreTaskBeen) {
                listener.onSuccess(moreTaskBeen);
            }
        });
    }

    /**
     * getUpdateTask also returns a BaseBean but uses onSuccess1, which is what lets the presenter
     * tell it apart from getMoreTaskDetail.
     */
    public void getUpdateTask(String param, final IMoreTaskpRresentImpl listener) {
        HttpData.getInstance().getUpdateTask(param, new Observer<BaseBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                listener.showLoadFailMsg(e);
            }

            @Override
            public void onNext(BaseBean moreTaskBeen) {
                listener.onSuccess1(moreTaskBeen);
            }
        });
    }
}
