/*
 * Issues the farm requests through HttpData.getInstance(), forwarding the param string as given
 * and routing each reply to a callback on the IFarmPresentImpl passed in, with every error going
 * to showLoadFailMsg. The list comes back through newDatas, and the GoldBean and BaseBean replies
 * are spread over onSuccess through onSuccess3. Nothing is stored on the model, so calls are
 * independent.
 */
package com.calnozo.mobile.mvp.task.model;

import com.calnozo.mobile.bean.BaseBean;
import com.calnozo.mobile.bean.FarmBean;
import com.calnozo.mobile.bean.GoldBean;
import com.calnozo.mobile.mvp.task.present.IFarmPresentImpl;
import com.calnozo.mobile.netdata.httpdata.HttpData;

import rx.Observer;

/**
 * 种田赚钱
 */

public class FarmModel {

   /**
    * The FarmBean list reply goes to newDatas.
    */
   public void getFarmList(String param,final IFarmPresentImpl listener){
       HttpData.getInstance().getFarmList(param,new Observer<FarmBean>() {
           // Completion carries nothing, so a request that ends without a value calls no listener
           // method.
           @Override
           public void onCompleted() {

           }

           @Override
           public void onError(Throwable e) {
                  listener.showLoadFailMsg(e);
           }

           @Override
           public void onNext(FarmBean farmBean) {
               listener.newDatas(farmBean);
           }
       });
   }

    /**
     * The getFarmSow reply is a GoldBean sent to onSuccess, a callback shared with getFarmMature.
     */
    public void getFarmSow(String param,final IFarmPresentImpl listener){
        HttpData.getInstance().getFarmSow(param,new Observer<GoldBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                listener.showLoadFailMsg(e);
            }

            @Override
            public void onNext(GoldBean goldBean) {
                listener.onSuccess(goldBean);
            }
        });
    }

    /**
     * Reaches onSuccess like getFarmSow, so if both are in flight the presenter cannot attribute a
     * GoldBean to either from the callback alone.
     */
    public void getFarmMature(String param,final IFarmPresentImpl listener){
        HttpData.getInstance().getFarmMature(param,new Observer<GoldBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                listener.showLoadFailMsg(e);
            }

            @Override
            public void onNext(GoldBean goldBean) {
                listener.onSuccess(goldBean);
            }
        });
    }

    /**
     * getFarmProp also returns a GoldBean but uses onSuccess1, which keeps it apart from the other
     * GoldBean replies.
     */
    public void getFarmProp(String param,final IFarmPresentImpl listener){
        HttpData.getInstance().getFarmProp(param,new Observer<GoldBean>() {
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

    /**
     * The reply is a BaseBean despite the goldBean parameter name below, and it goes to
     * onSuccess2.
     */
    public void getFarmGather(String param,final IFarmPresentImpl listener){
        HttpData.getInstance().getFarmGather(param,new Observer<BaseBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                listener.showLoadFailMsg(e);
            }

            @Override
            public void onNext(BaseBean goldBean) {
                listener.onSuccess2(goldBean);
            }
        });
    }

    /**
     * The BaseBean reply from getFarmSeed goes to onSuccess3.
     */
    public void getFarmSeed(String param,final IFarmPresentImpl listener){
        HttpData.getInstance().getFarmSeed(param,new Observer<BaseBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                listener.showLoadFailMsg(e);
            }

            @Override
            public void onNext(BaseBean goldBean) {
                listener.onSuccess3(goldBean);
            }
        });
    }
}
