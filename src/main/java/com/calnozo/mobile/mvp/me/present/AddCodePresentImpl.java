/*
 * Links an add-code view to AddCodeModel. index shows progress and registers this object as the
 * listener, and the reply comes back through onSuccess or onFailure, which update the view and
 * then hide the progress.
 */
package com.calnozo.mobile.mvp.me.present;

import android.content.Context;

import com.calnozo.mobile.base.BaseView;
import com.calnozo.mobile.base.OnLoadDataListListener;
import com.calnozo.mobile.bean.BaseBean;
import com.calnozo.mobile.mvp.me.model.AddCodeModel;

public class AddCodePresentImpl implements OnLoadDataListListener {

    BaseView<BaseBean> addCodeView;
    Context context;
    AddCodeModel addCodeModel;

    public AddCodePresentImpl(BaseView<BaseBean> addCodeView, Context context) {
        this.addCodeView = addCodeView;
        this.addCodeModel = new AddCodeModel();
        this.context = context;
    }

    @Override
    public void onSuccess(Object json) {
        // The raw listener delivers Object, so the cast assumes AddCodeModel's BaseBean and would
        // throw ClassCastException for any other type.
        addCodeView.newDatas((BaseBean) json);
        addCodeView.hideProgress();
    }

    @Override
    public void onFailure(Throwable t) {
        addCodeView.showLoadFailMsg(t);
        addCodeView.hideProgress();
    }

    /**
     * param is sent to the model; either callback hides the progress shown here.
     */
    public void index(String param) {
        addCodeView.showProgress();
        addCodeModel.getIndex(param, this);
    }
}
