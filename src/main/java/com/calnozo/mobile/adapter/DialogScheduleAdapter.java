/*
 * Renders a drink schedule, naming each slot "第N杯水" from its num, showing its time, and mapping
 * its status to a label. loadData copies the given entries into the adapter's own list, so later
 * changes to the caller's list are not shown until loadData runs again.
 */
package com.calnozo.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calnozo.mobile.R;
import com.calnozo.mobile.bean.CardDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The drink schedule of the water clock's dialog: one row per slot with its time and state.
 */
public class DialogScheduleAdapter extends RecyclerView.Adapter<DialogScheduleAdapter.Holder> {
    private final Context context;
    /**
     * Owned by the adapter. loadData clears it and then refills it, so passing an empty list
     * empties the dialog.
     */
    private final List<CardDetailBean.DrinkListBean> list = new ArrayList<>();

    public DialogScheduleAdapter(Context context) {
        this.context = context;
    }

    public void loadData(List<CardDetailBean.DrinkListBean> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_dialog_schedule, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        CardDetailBean.DrinkListBean bean = list.get(position);
        holder.name.setText("第" + bean.getNum() + "杯水");
        holder.time.setText(bean.getTime());
        // Status 2 means checked in and 1 means it can be checked in now. Every other value, such
        // as 0 or an unknown code, reads as 未到时间.
        if (bean.getStatus() == 2) {
            holder.state.setText("已打卡");
        } else if (bean.getStatus() == 1) {
            holder.state.setText("可打卡");
        } else {
            holder.state.setText("未到时间");
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView name;
        TextView time;
        TextView state;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.item_schedule_name);
            time = view.findViewById(R.id.item_schedule_time);
            state = view.findViewById(R.id.item_schedule_state);
        }
    }
}
