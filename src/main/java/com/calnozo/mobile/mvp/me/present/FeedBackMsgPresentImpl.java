package com.calnozo.mobile.mvp.me.present;

import android.content.Context;

import com.calnozo.mobile.base.BaseView;
import com.calnozo.mobile.base.OnLoadDataListListener;
import com.calnozo.mobile.bean.FeedBackMsgBean;
import com.calnozo.mobile.mvp.me.model.FeedBackMsgMode;

public class FeedBackMsgPresentImpl implements OnLoadDataListListener {

    BaseView<FeedBackMsgBean> splashView;
    Context context;
    FeedBackMsgMode meModel;

    public FeedBackMsgPresentImpl(BaseView<FeedBackMsgBean> splashView, Context context) {
        this.splashView = splashView;
        this.meModel = new FeedBackMsgMode();
        this.context = context;
    }

    @Override
    public void onSuccess(Object json) {
        // The cast relies on FeedBackMsgMode emitting only FeedBackMsgBean; the raw listener type
        // gives no compile-time check.
        splashView.newDatas((FeedBackMsgBean) json);
        splashView.hideProgress();
    }

    @Override
    public void onFailure(Throwable t) {
        splashView.showLoadFailMsg(t);
        splashView.hideProgress();
    }

    /**
     * suggestion goes to the model as its code; either callback hides the progress shown here.
     */
    public void index(String suggestion) {
        splashView.showProgress();
        meModel.getFeedBackMsg(suggestion, this);
    }
}
