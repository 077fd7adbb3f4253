/*
 * Fetches feedback messages through HttpData.getFeedBackMsg and forwards each FeedBackMsgBean to
 * the listener's onSuccess, typed only as Object because the listener is raw, and errors to
 * onFailure.
 */
package com.calnozo.mobile.mvp.me.model;

import com.calnozo.mobile.base.OnLoadDataListListener;
import com.calnozo.mobile.bean.FeedBackMsgBean;
import com.calnozo.mobile.netdata.httpdata.HttpData;

import rx.Observer;

public class FeedBackMsgMode {

    public void getFeedBackMsg(String param, final OnLoadDataListListener mOnLoadDataListListener) {
        HttpData.getInstance().getFeedBackMsg(param, new Observer<FeedBackMsgBean>() {

            // Completion is not reported to the listener.
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mOnLoadDataListListener.onFailure(e);
            }

            @Override
            public void onNext(FeedBackMsgBean bean) {
                mOnLoadDataListListener.onSuccess(bean);
            }
        });
    }
}
