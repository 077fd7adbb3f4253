package com.calnozo.mobile.mvp.me.present;

import android.content.Context;

import com.calnozo.mobile.base.BaseView;
import com.calnozo.mobile.base.OnLoadDataListListener;
import com.calnozo.mobile.bean.BaseBean;
import com.calnozo.mobile.mvp.me.model.FeedBackMode;

public class FeedBackPresentImpl implements OnLoadDataListListener {

    BaseView<BaseBean> splashView;
    Context context;
    FeedBackMode meModel;

    public FeedBackPresentImpl(BaseView<BaseBean> splashView, Context context) {
        this.splashView = splashView;
        this.meModel = new FeedBackMode();
        this.context = context;
    }

    @Override
    public void onSuccess(Object json) {
        // The cast relies on FeedBackMode emitting a BaseBean; the raw listener gives no
        // compile-time check.
        splashView.newDatas((BaseBean) json);
        splashView.hideProgress();
    }

    @Override
    public void onFailure(Throwable t) {
        splashView.showLoadFailMsg(t);
        splashView.hideProgress();
    }

    /**
     * suggestion goes to the model as its code; the progress shown here is hidden by either
     * callback.
     */
    public void index(String suggestion) {
        splashView.showProgress();
        meModel.getIndex(suggestion, this);
    }
}
