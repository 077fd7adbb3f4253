/*
 * Sends the add-code request through HttpData.getAddCode and relays the BaseBean reply to the
 * listener's onSuccess and any error to its onFailure.
 */
package com.calnozo.mobile.mvp.me.model;

import com.calnozo.mobile.base.OnLoadDataListListener;
import com.calnozo.mobile.bean.BaseBean;
import com.calnozo.mobile.netdata.httpdata.HttpData;

import rx.Observer;

public class AddCodeModel {

    public void getIndex(String param, final OnLoadDataListListener mOnLoadDataListListener) {
        HttpData.getInstance().getAddCode(param, new Observer<BaseBean>() {

            // Completion is ignored, so a request that completes with no item calls neither
            // listener method.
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
