/*
 * Wraps three requests made through HttpData.getInstance() for an ILuckyDrawPresentImpl, passing
 * param through and routing each reply type to its own callback, while every error goes to
 * showLoadFailMsg. The onCompleted handlers are empty, so a request that ends without a value
 * notifies nobody.
 */
package com.calnozo.mobile.mvp.task.model;

import com.calnozo.mobile.bean.DialBeginBean;
import com.calnozo.mobile.bean.GoldBean;
import com.calnozo.mobile.bean.LuckyBean;
import com.calnozo.mobile.mvp.task.present.ILuckyDrawPresentImpl;
import com.calnozo.mobile.netdata.httpdata.HttpData;

import rx.Observer;

public class LuckyDrawModel {
    /**
     * The LuckyBean reply goes to newDatas.
     */
    public void getLucky(String param,final ILuckyDrawPresentImpl listener){
        HttpData.getInstance().getLucky(param, new Observer<LuckyBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                listener.showLoadFailMsg(e);
            }

            @Override
            public void onNext(LuckyBean luckyBean) {
                listener.newDatas(luckyBean);
            }
        });
    }

    /**
     * getLuckyData returns a DialBeginBean, which is routed to onSuccess.
     */
    public void getLuckyData(String param,final ILuckyDrawPresentImpl listener){
        HttpData.getInstance().getLuckyData(param, new Observer<DialBeginBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                listener.showLoadFailMsg(e);
            }

            @Override
            public void onNext(DialBeginBean dialBeginBeen) {
                listener.onSuccess(dialBeginBeen);
            }
        });
    }

    /**
     * getLuckyExtra returns a GoldBean, which is routed to onSuccess1. The three callbacks differ,
     * so replies cannot be mixed up even when requests overlap.
     */
    public void getLuckyExtra(String param,final ILuckyDrawPresentImpl listener){
        HttpData.getInstance().getLuckyExtra(param, new Observer<GoldBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                listener.showLoadFailMsg(e);
            }

            @Override
            public void onNext(GoldBean goldBean) {
                listener.onSuccess1(goldBean);
            }
        });
    }
}
