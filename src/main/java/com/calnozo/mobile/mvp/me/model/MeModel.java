/*
 * Calls HttpData.getMeIndex with param and relays each MeBean to the listener's onSuccess and any
 * error to onFailure; MePresentImpl casts the Object back to MeBean.
 */
package com.calnozo.mobile.mvp.me.model;

import com.calnozo.mobile.base.OnLoadDataListListener;
import com.calnozo.mobile.bean.MeBean;
import com.calnozo.mobile.netdata.httpdata.HttpData;

import rx.Observer;

public class MeModel {

    public void getMeIndex(String param, final OnLoadDataListListener mOnLoadDataListListener) {
        HttpData.getInstance().getMeIndex(param, new Observer<MeBean>() {

            // Completion carries no data and is dropped.
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mOnLoadDataListListener.onFailure(e);
            }

            @Override
            public void onNext(MeBean bean) {
                mOnLoadDataListListener.onSuccess(bean);
            }
        });
    }
}
