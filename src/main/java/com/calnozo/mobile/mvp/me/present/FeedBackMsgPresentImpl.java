/*
 * Loads feedback messages for a view. index shows progress and calls FeedBackMsgMode with this
 * object as the listener. The result or error returns through onSuccess or onFailure, and each
 * updates the view before hiding the progress.
 */
package com.calnozo.mobile.mvp.me.present;

import android.content.Context;

import com.calnozo.mobile.base.BaseView;
import com.calnozo.mobile.base.OnLoadDataListListener;
import com.calnozo.mobile.bean.FeedBackMsgBean;
import com.calnozo.mobile.mvp.me.model.FeedBackMsgMode;

public class FeedBackMsgPresentImpl implements OnLoadDataListListener {

    BaseView<FeedBackMsgBean> feedBackMsgView;
    Context context;
    FeedBackMsgMode feedBackMsgMode;

    public FeedBackMsgPresentImpl(BaseView<FeedBackMsgBean> feedBackMsgView, Context context) {
        this.feedBackMsgView = feedBackMsgView;
        this.feedBackMsgMode = new FeedBackMsgMode();
        this.context = context;
    }

    @Override
    public void onSuccess(Object json) {
        // Casts the raw Object back to FeedBackMsgBean, the type FeedBackMsgMode hands to
        // onSuccess; another type would raise ClassCastException.
        feedBackMsgView.newDatas((FeedBackMsgBean) json);
        feedBackMsgView.hideProgress();
    }

    @Override
    public void onFailure(Throwable t) {
        feedBackMsgView.showLoadFailMsg(t);
        feedBackMsgView.hideProgress();
    }

    /**
     * param goes to the model; either callback hides the progress shown here.
     */
    public void index(String param) {
        feedBackMsgView.showProgress();
        feedBackMsgMode.getFeedBackMsg(param, this);
    }
}
