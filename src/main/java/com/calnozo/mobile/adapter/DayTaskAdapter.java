/*
 * Lists daily tasks with a title, a coin reward and one action button whose label, color and click
 * are chosen from the task's status, ad place id and title. notifyAdapter either replaces or
 * extends the rows. Every action is handed back to the owning ServiceFragment or to an activity it
 * starts, so the adapter keeps no state beyond the task list.
 */
package com.calnozo.mobile.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnozo.mobile.R;
import com.calnozo.mobile.bean.ServiceBean;
import com.calnozo.mobile.module.me.InviteFriendsActivity;
import com.calnozo.mobile.module.task.ServiceFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The Service tab's daily tasks. A video task to do plays its video through the fragment's
 * getAdvertising (the fragment reports the task when the video closes); the share task opens
 * InviteFriendsActivity with its taskId (reported there once the share completes); a finished task
 * is claimed through getTaskGather with its title as type.
 */
public class DayTaskAdapter extends RecyclerView.Adapter<DayTaskAdapter.ViewHolder> {

    /**
     * Used both to claim and to play videos and as the host that starts InviteFriendsActivity, so
     * it must be attached to an activity when a button is tapped.
     */
    private final ServiceFragment fragment;
    private final List<ServiceBean.TaskListBean> list = new ArrayList<>();

    public DayTaskAdapter(ServiceFragment fragment) {
        this.fragment = fragment;
    }

    /** Shows the given tasks; append adds them after the ones shown, otherwise they replace them. */
    public void notifyAdapter(List<ServiceBean.TaskListBean> data, boolean append) {
        if (!append) {
            list.clear();
        }
        list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_day_task, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ServiceBean.TaskListBean bean = list.get(position);
        holder.title.setText(bean.getTitle());
        holder.coin.setText("+" + bean.getCoin() + "金币");
        // A recycled holder may still carry another row's listener; clearing it here leaves the
        // claimed and the unfinished rows with a button that does nothing.
        holder.button.setOnClickListener(null);
        // Status is checked before anything else: 2 is claimed and 1 is ready to claim. Only a
        // task that is neither reaches the ad and share checks, so a video task with status 1
        // shows 领取, not 去观看.
        if (bean.getStatus() == 2) {
            holder.button.setText("已领取");
            holder.button.setBackgroundResource(R.color.text_gray);
        } else if (bean.getStatus() == 1) {
            holder.button.setText("领取");
            holder.button.setBackgroundResource(R.color.colorAccent);
            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.getTaskGather(bean.getId(), bean.getTitle());
                }
            });
        } else if (bean.getAdPlaceId() > 0) {
            holder.button.setText("去观看");
            holder.button.setBackgroundResource(R.color.colorPrimary);
            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.getAdvertising(bean.getAdPlaceId(), bean.getId() + "");
                }
            });
        } else if ("分享好友".equals(bean.getTitle())) {
            holder.button.setText("去分享");
            holder.button.setBackgroundResource(R.color.colorPrimary);
            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.startActivity(new Intent(fragment.getActivity(), InviteFriendsActivity.class).putExtra("taskId", bean.getId()));
                }
            });
        } else {
            // Any other unfinished task gets no action.
            holder.button.setText("未完成");
            holder.button.setBackgroundResource(R.color.text_gray);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView coin;
        TextView button;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_day_task_title);
            coin = itemView.findViewById(R.id.item_day_task_coin);
            button = itemView.findViewById(R.id.item_day_task_btn);
        }
    }
}
