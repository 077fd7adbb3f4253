/*
 * Presenter joining a FriendView to a FriendModel. getInviteWakeup and getMyFriend show progress
 * and call the model, passing this presenter as the callback. newDatas carries a FriendBean,
 * onSuccess a BaseBean. Each callback forwards to the view and then hides progress.
 */
package com.calnozo.mobile.mvp.task.present;

import com.calnozo.mobile.bean.BaseBean;
import com.calnozo.mobile.bean.FriendBean;
import com.calnozo.mobile.mvp.task.model.FriendModel;
import com.calnozo.mobile.mvp.task.view.FriendView;

public class FriendPresent implements IFriendPresentImpl {

    FriendView friendView;
    /**
     * Despite its name, this field holds the FriendModel used by both request methods.
     */
    FriendModel prenticeModel;

    public FriendPresent(FriendView friendView) {
        this.friendView = friendView;
        prenticeModel=new FriendModel();
    }
    public void getInviteWakeup(String param){
        friendView.showProgress();
        // Both requests report back through the same three callbacks.
        prenticeModel.getInviteWakeup(param,this);
    }
    public void getMyFriend(String param){
        friendView.showProgress();
        prenticeModel.getMyFriend(param,this);
    }


    @Override
    public void newDatas(FriendBean favourableList) {
        friendView.newDatas(favourableList);
        friendView.hideProgress();
    }

    @Override
    public void onSuccess(BaseBean favourableList) {
        friendView.onSuccess(favourableList);
        friendView.hideProgress();
    }

    @Override
    public void showLoadFailMsg(Throwable throwable) {
        friendView.showLoadFailMsg(throwable);
        friendView.hideProgress();
    }
}
