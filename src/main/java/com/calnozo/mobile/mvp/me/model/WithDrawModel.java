/*
 * Runs two withdrawal calls through HttpData and reports to an IWithDrawPresentImpl rather than a
 * generic listener. getWithdraw sends its WithdrawBean to newDatas, getUserWithDraw sends its
 * GoldBean to onSuccess, and both send errors to showLoadFailMsg, so one receiver can tell the two
 * result types apart.
 */
package com.calnozo.mobile.mvp.me.model;

import com.calnozo.mobile.bean.GoldBean;
import com.calnozo.mobile.bean.WithdrawBean;
import com.calnozo.mobile.mvp.me.present.IWithDrawPresentImpl;
import com.calnozo.mobile.netdata.httpdata.HttpData;

import rx.Observer;

public class WithDrawModel {

    public void getWithdraw(String param, final IWithDrawPresentImpl mOnLoadDataListListener) {
        HttpData.getInstance().getWithdraw(param, new Observer<WithdrawBean>() {

            // Completion is ignored here and in getUserWithDraw, so an empty reply calls no
            // receiver method.
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mOnLoadDataListListener.showLoadFailMsg(e);
            }

            @Override
            public void onNext(WithdrawBean bean) {
                mOnLoadDataListListener.newDatas(bean);
            }
        });
    }

    //提现
    public void getUserWithDraw(String param, final IWithDrawPresentImpl mOnLoadDataListListener) {
        HttpData.getInstance().getUserWithDraw(param, new Observer<GoldBean>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mOnLoadDataListListener.showLoadFailMsg(e);
            }

            // The GoldBean of this call goes to onSuccess, a different method from the one that
            // receives getWithdraw's WithdrawBean.
            @Override
            public void onNext(GoldBean bean) {
                mOnLoadDataListListener.onSuccess(bean);
            }
        });
    }

}
