package com.calnozo.mobile.adapter;

import com.calnozo.mobile.R;
import com.calnozo.mobile.module.main.HomeFragment;

/**
 * The Home tab's promotion tasks, one per row: icon, name, and the reward, or "已参与" once the user
 * has joined the promotion tasks.
 */
public class HomeAdapter extends MoreTaskAdapter {

    public HomeAdapter(HomeFragment fragment) {
        super(fragment.getActivity(), R.layout.item_home_more_task);
    }
}
