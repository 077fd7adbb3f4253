package com.calnozo.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calnozo.mobile.R;
import com.calnozo.mobile.bean.ServiceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The Service tab's promotion tasks: icon, name, and the reward, or "已参与" once the user has
 * joined the promotion tasks.
 */
public class MoreTaskAdapter extends RecyclerView.Adapter<MoreTaskAdapter.ViewHolder> {

    private final Context context;
    private final int itemLayout;
    private final List<ServiceBean.MoreTaskListBean> list = new ArrayList<>();
    private int isJoinMoreTask;

    public MoreTaskAdapter(Context context) {
        this(context, R.layout.item_more_task);
    }

    /** Shows the tasks in the given item layout (with the ids of item_more_task). */
    MoreTaskAdapter(Context context, int itemLayout) {
        this.context = context;
        this.itemLayout = itemLayout;
    }

    /** Shows the given tasks; append adds them after the ones shown, otherwise they replace them. */
    public void notifyAdapter(List<ServiceBean.MoreTaskListBean> data, boolean append) {
        if (!append) {
            list.clear();
        }
        list.addAll(data);
        notifyDataSetChanged();
    }

    /** 1 when the user has joined the promotion tasks. */
    public void setJoinMoreTask(int isJoinMoreTask) {
        this.isJoinMoreTask = isJoinMoreTask;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(itemLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ServiceBean.MoreTaskListBean bean = list.get(position);
        holder.name.setText(bean.getName());
        holder.label.setText(isJoinMoreTask == 1 ? "已参与" : "+" + bean.getCoin() + "金币");
        Glide.with(context).load(bean.getIcon())
                .placeholder(R.mipmap.service_more_task_default)
                .error(R.mipmap.service_more_task_default)
                .into(holder.icon);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;
        TextView label;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.item_more_task_iv);
            name = itemView.findViewById(R.id.item_more_task_name);
            label = itemView.findViewById(R.id.item_more_task_label);
        }
    }
}
