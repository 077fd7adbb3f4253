/*
 * Submits feedback for a view through FeedBackMode. index shows progress and passes this object as
 * the listener, and onSuccess or onFailure later hand the BaseBean or error to the view and hide
 * the progress.
 */
package com.calnozo.mobile.mvp.me.present;

import android.content.Context;

import com.calnozo.mobile.base.BaseView;
import com.calnozo.mobile.base.OnLoadDataListListener;
import com.calnozo.mobile.bean.BaseBean;
import com.calnozo.mobile.mvp.me.model.FeedBackMode;

public class FeedBackPresentImpl implements OnLoadDataListListener {

    BaseView<BaseBean> feedBackView;
    Context context;
    FeedBackMode feedBackMode;

    public FeedBackPresentImpl(BaseView<BaseBean> feedBackView, Context context) {
        this.feedBackView = feedBackView;
        this.feedBackMode = new FeedBackMode();
        this.context = context;
    }

    @Override
    public void onSuccess(Object json) {
        // FeedBackMode passes its BaseBean as Object through the raw listener, so this cast
        // restores the type; any other type would throw ClassCastException.
        feedBackView.newDatas((BaseBean) json);
        feedBackView.hideProgress();
    }

    @Override
    public void onFailure(Throwable t) {
        feedBackView.showLoadFailMsg(t);
        feedBackView.hideProgress();
    }

    /**
     * param goes to the model; the progress shown here is hidden by either
     * callback.
     */
    public void index(String param) {
        feedBackView.showProgress();
        feedBackMode.getIndex(param, this);
    }
}
