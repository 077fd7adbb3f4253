/*
 * Shows check-in targets, loading each icon from the logged-in user's base url and opening one of
 * two screens on a tap. loadData replaces the adapter's own copy of the targets. Each bind
 * installs a fresh click listener that captures that row's bean. A tap goes through only when
 * Utils.isFastClick() returns true; otherwise it is dropped.
 */
package com.calnozo.mobile.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calnozo.mobile.MyApplication;
import com.calnozo.mobile.R;
import com.calnozo.mobile.bean.CardBean;
import com.calnozo.mobile.module.main.TargetCardActivity;
import com.calnozo.mobile.module.main.WaterClockActivity;
import com.calnozo.mobile.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The check-in targets of the card screen: icon and name; a tap opens the water clock (type 1) or
 * the target's card (types 2-8).
 */
public class HomeCardAdapter extends RecyclerView.Adapter<HomeCardAdapter.Holder> {
    private final Context context;
    /**
     * Owned by the adapter and replaced as a whole by loadData.
     */
    private final List<CardBean.RecTargetBean> list = new ArrayList<>();

    public HomeCardAdapter(Context context) {
        this.context = context;
    }

    public void loadData(List<CardBean.RecTargetBean> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_home_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final CardBean.RecTargetBean bean = list.get(position);
        holder.title.setText(bean.getTitle());
        // Needs MyApplication.userBean to be set; the icon is a path appended to its base url. No
        // error image is given, only a placeholder.
        Glide.with(context).load(MyApplication.userBean.getBaseurl() + bean.getIcon()).placeholder(R.mipmap.default_img).into(holder.icon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isFastClick()) {
                    return;
                }
                Intent intent = new Intent();
                // Type 1 goes to WaterClockActivity with no extras. Every other type, for example
                // 3, opens TargetCardActivity with title and type extras, so that screen knows
                // which target it shows.
                if (bean.getType() == 1) {
                    intent.setClass(context, WaterClockActivity.class);
                } else {
                    intent.setClass(context, TargetCardActivity.class);
                    intent.putExtra("title", bean.getTitle());
                    intent.putExtra("type", bean.getType());
                }
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.item_card_icon);
            title = view.findViewById(R.id.item_card_title);
        }
    }
}
