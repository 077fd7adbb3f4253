package com.calnozo.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calnozo.mobile.R;
import com.calnozo.mvplibrary.entity.AppInfoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Apps the accelerate scan has passed, one row each (icon, name, "已加速"), in scan order.
 */
public class AcclerateListAdapter extends RecyclerView.Adapter<PhoneCleanAdapter.ViewHolder> {

    private final Context context;
    private final RecyclerView recyclerView;
    private List<AppInfoEntity> list = new ArrayList<>();

    /**
     * recyclerView is the list this adapter fills; it is scrolled back to the top when the rows
     * are replaced.
     */
    public AcclerateListAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
    }

    /**
     * Shows the given list itself (not a copy), so rows the host adds later show after
     * notifyDataSetChanged. isAdd appends it to the current rows instead.
     */
    public void notifyAdapter(List<AppInfoEntity> list, boolean isAdd) {
        if (isAdd) {
            this.list.addAll(list);
        } else {
            this.list = list;
            recyclerView.scrollToPosition(0);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PhoneCleanAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PhoneCleanAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_clean_app, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PhoneCleanAdapter.ViewHolder holder, int position) {
        AppInfoEntity entity = list.get(position);
        holder.icon.setImageDrawable(entity.getAppIcon());
        holder.name.setText(entity.getAppName());
        holder.size.setText("已加速");
        holder.check.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
