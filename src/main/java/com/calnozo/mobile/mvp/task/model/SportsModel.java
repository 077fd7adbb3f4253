/*
 * Wraps four HttpData requests whose replies go to a SportsPresentImpl, which is the concrete
 * class rather than an interface, so only that class or a subclass can receive them. The param
 * string is passed through unchanged. Each success type goes to its own callback, all errors go to
 * showLoadFailMsg, and completion is ignored.
 */
package com.calnozo.mobile.mvp.task.model;

import com.calnozo.mobile.bean.BaseBean;
import com.calnozo.mobile.bean.GoldBean;
import com.calnozo.mobile.bean.SportsBean;
import com.calnozo.mobile.mvp.task.present.SportsPresentImpl;
import com.calnozo.mobile.netdata.httpdata.HttpData;

import rx.Observer;

public class SportsModel {
    /**
     * getSports returns a SportsBean, delivered through newDatas.
     */
    public void getSports(String param, final SportsPresentImpl sportsPresent) {
        HttpData.getInstance().getSports(param, new Observer<SportsBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Errors from any of the four calls arrive here in the same way.
                sportsPresent.showLoadFailMsg(e);
            }

            @Override
            public void onNext(SportsBean sportsBean) {
                sportsPresent.newDatas(sportsBean);
            }
        });
    }

    /**
     * getUpdateSex returns a BaseBean, delivered through onSuccess.
     */
    public void getUpdateSex(String param, final SportsPresentImpl sportsPresent) {
        HttpData.getInstance().getUpdateSex(param, new Observer<BaseBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sportsPresent.showLoadFailMsg(e);
            }

            @Override
            public void onNext(BaseBean baseBean) {
                sportsPresent.onSuccess(baseBean);
            }
        });
    }

    /**
     * getSportsApply also returns a BaseBean but uses onSuccess1, so the presenter tells it apart
     * from getUpdateSex by callback.
     */
    public void getSportsApply(String param, final SportsPresentImpl sportsPresent) {
        HttpData.getInstance().getSportsApply(param, new Observer<BaseBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sportsPresent.showLoadFailMsg(e);
            }

            @Override
            public void onNext(BaseBean baseBean) {
                sportsPresent.onSuccess1(baseBean);
            }
        });
    }

    /**
     * The reply is a GoldBean even though the parameter below is named baseBean, and it goes to
     * onSuccess2.
     */
    public void getSportsGather(String param, final SportsPresentImpl sportsPresent) {
        HttpData.getInstance().getSportsGather(param, new Observer<GoldBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sportsPresent.showLoadFailMsg(e);
            }

            @Override
            public void onNext(GoldBean baseBean) {
                sportsPresent.onSuccess2(baseBean);
            }
        });
    }

}
