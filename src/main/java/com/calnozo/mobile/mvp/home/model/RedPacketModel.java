package com.calnozo.mobile.mvp.home.model;

import com.calnozo.mobile.base.OnLoadDataListListener;
import com.calnozo.mobile.bean.GoldBean;
import com.calnozo.mobile.netdata.httpdata.HttpData;

import rx.Observer;

public class RedPacketModel {

    /**
     * Reports the collected red packet coins; param is the request's JSON. Each GoldBean goes to
     * onSuccess and an error goes to onFailure. Completion alone reaches the listener with nothing.
     */
    public void getRedPacket(String param, final OnLoadDataListListener<GoldBean> mOnLoadDataListListener) {
        HttpData.getInstance().getRedPacket(param, new Observer<GoldBean>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mOnLoadDataListListener.onFailure(e);
            }

            @Override
            public void onNext(GoldBean bean) {
                mOnLoadDataListListener.onSuccess(bean);
            }
        });
    }
}
