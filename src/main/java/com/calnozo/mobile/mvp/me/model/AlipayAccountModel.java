/*
 * Submits the Alipay binding request through HttpData.getBindAli and forwards the BaseBean reply
 * to onSuccess or the error to onFailure of the given listener.
 */
package com.calnozo.mobile.mvp.me.model;

import com.calnozo.mobile.base.OnLoadDataListListener;
import com.calnozo.mobile.bean.BaseBean;
import com.calnozo.mobile.netdata.httpdata.HttpData;

import rx.Observer;

public class AlipayAccountModel {

    public void getBindAli(String param, final OnLoadDataListListener mOnLoadDataListListener) {
        HttpData.getInstance().getBindAli(param, new Observer<BaseBean>() {

            // Nothing happens on completion; the listener hears only of an item or an error, once
            // per item if several arrive.
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mOnLoadDataListListener.onFailure(e);
            }

            @Override
            public void onNext(BaseBean bean) {
                mOnLoadDataListListener.onSuccess(bean);
            }
        });
    }
}
