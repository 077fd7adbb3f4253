/*
 * Binds each target in the banner to an image. Glide loads its icon path under
 * MyApplication.userBean's base url and shows the card_banner picture until it loads.
 */
package com.calnozo.mobile.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.calnozo.mobile.MyApplication;
import com.calnozo.mobile.R;
import com.calnozo.mobile.bean.CardBean;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

/**
 * The card screen's banner: one image per target, from the user's base URL.
 */
public class Image2Adapter extends BannerImageAdapter<CardBean.RecTargetBean> {
    private final Context context;

    public Image2Adapter(List<CardBean.RecTargetBean> list, Context context) {
        super(list);
        this.context = context;
    }

    @Override
    public void onBindView(BannerImageHolder holder, CardBean.RecTargetBean data, int position, int size) {
        // Needs a logged-in userBean; position and size are not used.
        Glide.with(context).load(MyApplication.userBean.getBaseurl() + data.getIcon()).placeholder(R.mipmap.card_banner).into(holder.imageView);
    }
}
