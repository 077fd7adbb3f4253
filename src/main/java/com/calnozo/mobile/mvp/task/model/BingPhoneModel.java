/*
 * Sends the getCode and getBingPhone requests through HttpData.getInstance(), passing the param
 * string through unchanged, and reports each single reply or error to the IBingPhonePresentImpl
 * given for that call; no state is kept between calls.
 */
package com.calnozo.mobile.mvp.task.model;

import com.calnozo.mobile.bean.BaseBean;
import com.calnozo.mobile.mvp.task.present.IBingPhonePresentImpl;
import com.calnozo.mobile.netdata.httpdata.HttpData;

import rx.Observer;

public class BingPhoneModel {
    /**
     * Requests an SMS code, and the reply goes to onSuccess. The bind request below
     * answers through newDatas instead. Both report failures to showLoadFailMsg.
     */
    public void getCode(String param,final IBingPhonePresentImpl listener){
        HttpData.getInstance().getCode(param,new Observer<BaseBean>() {
            // Completion is ignored, so a reply with no emitted value triggers no callback.
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                listener.showLoadFailMsg(e);
            }

            @Override
            public void onNext(BaseBean baseBean) {
                listener.onSuccess(baseBean);
            }
        });
    }

    public void getData(String param,final IBingPhonePresentImpl listener){
        // getData calls getBingPhone, and its BaseBean reply has the same type as getCode's, so
        // only the callback used tells the two apart.
        HttpData.getInstance().getBingPhone(param,new Observer<BaseBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                listener.showLoadFailMsg(e);
            }

            @Override
            public void onNext(BaseBean baseBean) {
                listener.newDatas(baseBean);
            }
        });
    }

}
