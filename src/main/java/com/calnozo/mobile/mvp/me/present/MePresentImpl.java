/*
 * Loads MeBean data for a view. index shows progress and calls MeModel with this object as the
 * listener, and onSuccess or onFailure later pass the MeBean or error to the view and hide the
 * progress.
 */
package com.calnozo.mobile.mvp.me.present;

import android.content.Context;

import com.calnozo.mobile.base.BaseView;
import com.calnozo.mobile.base.OnLoadDataListListener;
import com.calnozo.mobile.bean.MeBean;
import com.calnozo.mobile.mvp.me.model.MeModel;

public class MePresentImpl implements OnLoadDataListListener {

    BaseView<MeBean> meView;
    Context context;
    MeModel meModel;

    public MePresentImpl(BaseView<MeBean> meView, Context context) {
        this.meView = meView;
        this.meModel = new MeModel();
        this.context = context;
    }

    @Override
    public void onSuccess(Object json) {
        // The raw listener yields Object; the cast relies on MeModel passing MeBean and would
        // throw ClassCastException otherwise.
        meView.newDatas((MeBean) json);
        meView.hideProgress();
    }

    @Override
    public void onFailure(Throwable t) {
        meView.showLoadFailMsg(t);
        meView.hideProgress();
    }

    /**
     * param goes to the model; either callback hides the progress shown here.
     */
    public void index(String param) {
        meView.showProgress();
        meModel.getMeIndex(param, this);
    }
}
