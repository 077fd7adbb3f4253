/*
 * Fetches withdrawal records through HttpData.getWithDrawRecord and passes each WithDrawRecordBean
 * to the listener's onSuccess and any error to onFailure; WithDrawRecordPresentImpl supplies a
 * typed listener.
 */
package com.calnozo.mobile.mvp.me.model;

import com.calnozo.mobile.base.OnLoadDataListListener;
import com.calnozo.mobile.bean.WithDrawRecordBean;
import com.calnozo.mobile.netdata.httpdata.HttpData;

import rx.Observer;

public class WithDrawRecordModel {

    public void getWithDrawRecord(String param, final OnLoadDataListListener mOnLoadDataListListener) {
        HttpData.getInstance().getWithDrawRecord(param, new Observer<WithDrawRecordBean>() {

            // Empty, so a stream that ends without an item leaves the listener, and any progress
            // it shows, untouched.
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mOnLoadDataListListener.onFailure(e);
            }

            @Override
            public void onNext(WithDrawRecordBean bean) {
                mOnLoadDataListListener.onSuccess(bean);
            }
        });
    }
}
