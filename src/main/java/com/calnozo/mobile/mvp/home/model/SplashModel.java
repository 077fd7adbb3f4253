/*
 * Sends the splash request through HttpData.getSplash and relays each ActivateBean to the
 * listener's onSuccess, typed only as Object because the listener is raw, and any error to
 * onFailure.
 */
package com.calnozo.mobile.mvp.home.model;

import com.calnozo.mobile.base.OnLoadDataListListener;
import com.calnozo.mobile.bean.ActivateBean;
import com.calnozo.mobile.netdata.httpdata.HttpData;

import rx.Observer;

public class SplashModel {

    public void login(String param, final OnLoadDataListListener mOnLoadDataListListener) {
        HttpData.getInstance().getSplash(param, new Observer<ActivateBean>() {

            // Completion alone notifies nobody, so a listener hears nothing if no item arrives.
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mOnLoadDataListListener.onFailure(e);
            }

            @Override
            public void onNext(ActivateBean bean) {
                mOnLoadDataListListener.onSuccess(bean);
            }
        });
    }
}
