package com.calnozo.mobile.mvp.me.present;

import android.content.Context;

import com.calnozo.mobile.base.BaseView;
import com.calnozo.mobile.base.OnLoadDataListListener;
import com.calnozo.mobile.bean.BaseBean;
import com.calnozo.mobile.mvp.me.model.AddCodeModel;

/**
 * The listener type is raw, so onSuccess casts Object to BaseBean; AddCodeModel's typed Observer
 * keeps that cast valid.
 */
public class AddCodePresentImpl implements OnLoadDataListListener {

    BaseView<BaseBean> splashView;
    Context context;
    AddCodeModel meModel;

    public AddCodePresentImpl(BaseView<BaseBean> splashView, Context context) {
        this.splashView = splashView;
        this.meModel = new AddCodeModel();
        this.context = context;
    }

    @Override
    public void onSuccess(Object json) {
        splashView.newDatas((BaseBean) json);
        splashView.hideProgress();
    }

    @Override
    public void onFailure(Throwable t) {
        splashView.showLoadFailMsg(t);
        splashView.hideProgress();
    }

    /**
     * suggestion is sent to the model as its code; either callback hides the progress shown here.
     */
    public void index(String suggestion) {
        splashView.showProgress();
        meModel.getIndex(suggestion, this);
    }
}
