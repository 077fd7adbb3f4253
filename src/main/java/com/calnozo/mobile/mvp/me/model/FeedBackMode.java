package com.calnozo.mobile.mvp.me.model;

import com.calnozo.mobile.base.OnLoadDataListListener;
import com.calnozo.mobile.bean.BaseBean;
import com.calnozo.mobile.netdata.httpdata.HttpData;

import rx.Observer;

public class FeedBackMode {

    /**
     * Sends param to getFeedBack. A BaseBean result goes to onSuccess as Object, an error goes to
     * onFailure, and bare completion notifies nobody.
     */
    public void getIndex(String param, final OnLoadDataListListener mOnLoadDataListListener) {
        HttpData.getInstance().getFeedBack(param, new Observer<BaseBean>() {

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
