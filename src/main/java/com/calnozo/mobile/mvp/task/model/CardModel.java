package com.calnozo.mobile.mvp.task.model;

import com.calnozo.mobile.bean.CardBean;
import com.calnozo.mobile.mvp.task.present.ICardImpl;
import com.calnozo.mobile.netdata.httpdata.HttpData;

import rx.Observer;

public class CardModel {

    /**
     * Loads the home cards. Only onNext and onError reach the listener, so a stream that
     * completes empty leaves it waiting.
     */
    public void getHomeCard(String param,final ICardImpl listener){
        HttpData.getInstance().getHomeCard(param, new Observer<CardBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
              listener.showLoadFailMsg(e);
            }

            @Override
            public void onNext(CardBean cardBeans) {
                listener.newDatas(cardBeans);
            }
        });
    }
}
