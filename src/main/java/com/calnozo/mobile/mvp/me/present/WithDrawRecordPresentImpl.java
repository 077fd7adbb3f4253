/*
 * Loads withdrawal records for a view. getWithDrawRecord shows progress and calls
 * WithDrawRecordModel with this object as the typed listener, and onSuccess or onFailure later
 * pass the WithDrawRecordBean or error to the view and hide the progress.
 */
package com.calnozo.mobile.mvp.me.present;

import android.content.Context;

import com.calnozo.mobile.base.BaseView;
import com.calnozo.mobile.base.OnLoadDataListListener;
import com.calnozo.mobile.bean.WithDrawRecordBean;
import com.calnozo.mobile.mvp.me.model.WithDrawRecordModel;

public class WithDrawRecordPresentImpl implements OnLoadDataListListener<WithDrawRecordBean> {

    BaseView<WithDrawRecordBean> withDrawRecordView;
    Context context;
    WithDrawRecordModel withDrawRecordModel;

    public WithDrawRecordPresentImpl(BaseView<WithDrawRecordBean> withDrawRecordView, Context context) {
        this.withDrawRecordView = withDrawRecordView;
        this.context = context;
        this.withDrawRecordModel = new WithDrawRecordModel();
    }

    /**
     * param goes to the model; either callback hides the progress shown here.
     */
    public void getWithDrawRecord(String param) {
        // The progress stays shown until one of the callbacks runs; if the model completes without
        // an item, neither runs.
        withDrawRecordView.showProgress();
        withDrawRecordModel.getWithDrawRecord(param, this);
    }

    @Override
    public void onSuccess(WithDrawRecordBean json) {
        // Typed listener, so the bean needs no cast before it reaches the view.
        withDrawRecordView.newDatas(json);
        withDrawRecordView.hideProgress();
    }

    @Override
    public void onFailure(Throwable t) {
        withDrawRecordView.showLoadFailMsg(t);
        withDrawRecordView.hideProgress();
    }
}
