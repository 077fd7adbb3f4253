/*
 * Sends getTargetDetail and getTargetClock through HttpData.getInstance(), forwarding param
 * unchanged and reporting each reply or error to the IWaterClockImpl passed in; no state is held
 * between calls.
 */
package com.calnozo.mobile.mvp.task.model;

import com.calnozo.mobile.bean.CardDetailBean;
import com.calnozo.mobile.bean.GoldBean;
import com.calnozo.mobile.mvp.task.present.IWaterClockImpl;
import com.calnozo.mobile.netdata.httpdata.HttpData;

import rx.Observer;

public class WaterClockModel {
    /**
     * The CardDetailBean from getTargetDetail goes to newDatas.
     */
    public void getTargetDetail(String param,final IWaterClockImpl listener){
        HttpData.getInstance().getTargetDetail(param,new Observer<CardDetailBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                listener.showLoadFailMsg(e);
            }

            @Override
            public void onNext(CardDetailBean cardDetailBeen) {
                listener.newDatas(cardDetailBeen);
            }
        });
    }

    /**
     * The GoldBean from getTargetClock goes to onSuccess, a different callback, so the presenter
     * can tell which request answered.
     */
    public void getTargetClock(String param,final IWaterClockImpl listener){
        HttpData.getInstance().getTargetClock(param,new Observer<GoldBean>() {
            @Override
            public void onCompleted() {

            }

            // Both requests share showLoadFailMsg for errors.
            @Override
            public void onError(Throwable e) {
                listener.showLoadFailMsg(e);
            }

            @Override
            public void onNext(GoldBean baseBeanBeen) {
                listener.onSuccess(baseBeanBeen);
            }
        });
    }
}
