/*
 * Fills FriendFragment's list and refresh-layout fields from the inflated layout and clears them
 * in unbind. The constructor throws if either id is missing or of the wrong type. unbind may run
 * only once, and afterwards the fragment holds no view references.
 */
package com.calnozo.mobile.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnozo.mobile.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds the friend list and its refresh layout. Both ids are required.
 */
public class FriendFragment_ViewBinding implements Unbinder {
    private FriendFragment target;

    public FriendFragment_ViewBinding(FriendFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.friend_recycler, "field 'recyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.my_smart, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        FriendFragment target = this.target;
        // A second unbind call fails here because the first one already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.smartRefreshLayout = null;
    }
}
