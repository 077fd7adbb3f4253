/*
 * Sends getGoldDouble and getSigninDouble through HttpData.getInstance() and reports to an
 * OnLoadDataListListener through onSuccess and onFailure, instead of to a presenter.
 */
package com.calnozo.mobile.mvp.task.model;

import com.calnozo.mobile.base.OnLoadDataListListener;
import com.calnozo.mobile.bean.GoldBean;
import com.calnozo.mobile.netdata.httpdata.HttpData;

import rx.Observer;

public class GoldDoubleModel {
    /**
     * The listener is the raw OnLoadDataListListener type, so the compiler does not check that it
     * accepts a GoldBean.
     */
    public void getGoldDouble(String param, final OnLoadDataListListener listener) {
        HttpData.getInstance().getGoldDouble(param, new Observer<GoldBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                listener.onFailure(e);
            }

            @Override
            public void onNext(GoldBean moreTaskBeen) {
                listener.onSuccess(moreTaskBeen);
            }
        });
    }

    /**
     * Delivers its GoldBean to the same onSuccess as getGoldDouble, so one listener shared by both
     * cannot tell which reply arrived.
     */
    public void getSigninDouble(String param, final OnLoadDataListListener listener) {
        HttpData.getInstance().getSigninDouble(param, new Observer<GoldBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                listener.onFailure(e);
            }

            @Override
            public void onNext(GoldBean moreTaskBeen) {
                listener.onSuccess(moreTaskBeen);
            }
        });
    }
}
