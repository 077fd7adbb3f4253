/*
 * Issues three HttpData requests for an ITaskPresentImpl, forwarding param unchanged, sending each
 * success to its own callback and every error to showLoadFailMsg. No state is stored, so the calls
 * are independent.
 */
package com.calnozo.mobile.mvp.task.model;

import com.calnozo.mobile.bean.GoldBean;
import com.calnozo.mobile.bean.ServiceBean;
import com.calnozo.mobile.mvp.task.present.ITaskPresentImpl;
import com.calnozo.mobile.netdata.httpdata.HttpData;

import rx.Observer;

public class TaskMode {
    /**
     * getHomeData calls HttpData.getTask and hands the ServiceBean to newDatas.
     */
    public void getHomeData(String param, final ITaskPresentImpl listener){
        HttpData.getInstance().getTask(param,new Observer<ServiceBean>() {
            // Completion is ignored, so a stream that ends with no value calls nothing on the
            // listener.
            @Override
            public void onCompleted() {}
            @Override
            public void onError(Throwable e) {
             listener.showLoadFailMsg(e);
            }
            @Override
            public void onNext(ServiceBean serviceBeen) {
               listener.newDatas(serviceBeen);
            }
        });
    }

    /**
     * getClock returns a GoldBean, which is passed to onSuccess.
     */
    public void getClock(String param,final ITaskPresentImpl listener){
        HttpData.getInstance().getClock(param,new Observer<GoldBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                listener.showLoadFailMsg(e);
            }

            @Override
            public void onNext(GoldBean serviceBeen) {
                listener.onSuccess(serviceBeen);
            }
        });
    }

    /**
     * getTaskGather also returns a GoldBean but goes to onSuccess2, which keeps it apart from
     * getClock's GoldBean in the presenter.
     */
    public void getTaskGather(String param,final ITaskPresentImpl listener){
        HttpData.getInstance().getTaskGather(param,new Observer<GoldBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                listener.showLoadFailMsg(e);
            }

            @Override
            public void onNext(GoldBean serviceBeen) {
                listener.onSuccess2(serviceBeen);
            }
        });
    }
}
