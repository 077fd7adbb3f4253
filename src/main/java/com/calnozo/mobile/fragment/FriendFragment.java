/*
 * Lists invited friends with pull-to-refresh and load-more, fetching one page at a time. initData
 * sets up the adapter and the two listeners and loads the first page. index sends userId, pageNo
 * and type to the presenter. newDatas appends the page, or replaces the list after a refresh,
 * records whether another page exists and hands the whole list to the adapter. showLoadFailMsg
 * rolls pageNo back. pageNo, isRefresh and IsNextPage are shared between the listeners and these
 * callbacks.
 */
package com.calnozo.mobile.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calnozo.mobile.MyApplication;
import com.calnozo.mobile.R;
import com.calnozo.mobile.adapter.FriendAdapter;
import com.calnozo.mobile.base.BaseFragment;
import com.calnozo.mobile.bean.BaseBean;
import com.calnozo.mobile.bean.FriendBean;
import com.calnozo.mobile.constant.ParamUtil;
import com.calnozo.mobile.constant.SharedPreferenceHelper;
import com.calnozo.mobile.event.NetworkEvent;
import com.calnozo.mobile.mvp.task.present.FriendPresent;
import com.calnozo.mobile.mvp.task.view.FriendView;
import com.calnozo.mobile.util.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendFragment extends BaseFragment implements FriendView {
    @BindView(R.id.friend_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.my_smart)
    SmartRefreshLayout smartRefreshLayout;
    FriendAdapter friendAdapter;
    FriendPresent present;
    /**
     * The list built up across all pages; the adapter always gets this whole list, not only the
     * newest page.
     */
    List<FriendBean.InviteFriendsListBean> listBeans = new ArrayList<>();
    int pageNo = 1;
    /**
     * Read from the arguments: 1 when the key is missing, and 0 when there are no arguments at
     * all.
     */
    private int type;
    /**
     * Tells newDatas whether to clear the list before adding a page; the listeners set it before
     * each request.
     */
    private boolean isRefresh;
    /**
     * 1 while the last response reported another page; load-more checks it before raising pageNo.
     */
    private int IsNextPage = 1;

    public static FriendFragment newInstance(String title, int type) {
        FriendFragment fragment = new FriendFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            type = args.getInt("type", 1);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_friend;
    }

    @Override
    protected void initData() {
        present = new FriendPresent(this);
        friendAdapter = new FriendAdapter(getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(friendAdapter);
        index();

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNo = 1;
                isRefresh = true;
                index();
                refreshLayout.finishRefresh();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                // When IsNextPage is 0, pageNo stays as it is and the footer shows that there is
                // no more data.
                if (IsNextPage == 1) {
                    pageNo++;
                    isRefresh = false;
                    index();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }

            }
        });
    }

    private void index() {
        // Sends nothing while MyApplication.userBean is null.
        if (MyApplication.userBean == null) return;
        Map<String, Object> params = new HashMap<>();
        params.put("userId", SharedPreferenceHelper.getUerID(getActivity()));
        params.put("pageNo", pageNo);
        params.put("type", type);
        present.getMyFriend(ParamUtil.getParam(params));
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showLoadFailMsg(Throwable e) {
        ToastUtil.showTip(e.getMessage());
        // A failed next page is asked for again by the next load-more.
        if (pageNo > 1) {
            pageNo--;
        }
        // Called on every failure, including the first load and refreshes.
        smartRefreshLayout.finishLoadMore(false);
    }

    @Override
    public void newDatas(FriendBean datas) {
        // An empty page leaves the list as it is, even on refresh, so a refresh that returns
        // nothing keeps the old items.
        if (datas.getInviteFriendsList().size() > 0) {
            if (isRefresh) {
                listBeans.clear();
            }
            listBeans.addAll(datas.getInviteFriendsList());
        }
        // For example, if page 2 comes back with isNextPage 0, the footer shows no more data and
        // later load-mores stop in the listener.
        IsNextPage = datas.getIsNextPage();
        if (datas.getIsNextPage() == 0) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
        // The adapter gets the same list object each time, now holding every page loaded so far.
        friendAdapter.loadData(listBeans);
    }

    @Override
    public void onSuccess(BaseBean result) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkEvent(NetworkEvent event) {

    }
}
