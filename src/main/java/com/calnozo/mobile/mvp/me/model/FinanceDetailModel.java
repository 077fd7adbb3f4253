/*
 * Loads account details through HttpData.getAccountDetails and relays each FinanceDetailBean to
 * the listener's onSuccess and any error to onFailure; FinanceDetailPresentImpl is one such
 * listener.
 */
package com.calnozo.mobile.mvp.me.model;

import com.calnozo.mobile.base.OnLoadDataListListener;
import com.calnozo.mobile.bean.FinanceDetailBean;
import com.calnozo.mobile.netdata.httpdata.HttpData;

import rx.Observer;

public class FinanceDetailModel {

    public void getAccountDetails(String param, final OnLoadDataListListener mOnLoadDataListListener) {
        HttpData.getInstance().getAccountDetails(param, new Observer<FinanceDetailBean>() {

            // Left empty, so only an item or an error reaches the listener.
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mOnLoadDataListListener.onFailure(e);
            }

            @Override
            public void onNext(FinanceDetailBean bean) {
                mOnLoadDataListListener.onSuccess(bean);
            }
        });
    }
}
