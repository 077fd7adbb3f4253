/*
 * Binds each home banner entry to an image with Glide, showing card_banner while it loads. The
 * address is chosen by the type given at construction.
 */
package com.calnozo.mobile.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.calnozo.mobile.MyApplication;
import com.calnozo.mobile.R;
import com.calnozo.mobile.bean.HomeBean;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

/**
 * The home banner: one image per check-in target.
 */
public class ImageAdapter extends BannerImageAdapter<HomeBean.targetBanner> {
    private final Context context;
    /** 1: the icons are paths under the user's baseurl; otherwise full addresses. */
    private final int type;

    public ImageAdapter(List<HomeBean.targetBanner> list, Context context, int type) {
        super(list);
        this.context = context;
        this.type = type;
    }

    @Override
    public void onBindView(BannerImageHolder holder, HomeBean.targetBanner data, int position, int size) {
        // With type 1 and an icon of "/a.png", the url is the user's baseurl followed by "/a.png".
        // With any other type the icon is loaded as it is and userBean is not read.
        String url = type == 1 ? MyApplication.userBean.getBaseurl() + data.getIcon() : data.getIcon();
        Glide.with(context).load(url).placeholder(R.mipmap.card_banner).into(holder.imageView);
    }
}
