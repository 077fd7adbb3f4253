/*
 * Lists new-user tasks with a title, a coin reward and one button chosen by status: claimed,
 * claimable or still to do. A claimable task is handed to the ServiceFragment's getTaskGather. A
 * task still to do is routed by its exact title through open, which starts the matching screen
 * from the fragment. The adapter keeps only its task list, which notifyAdapter either clears and
 * refills or extends.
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
import com.calnozo.mobile.module.me.WeChatAccountActivity;
import com.calnozo.mobile.module.me.WithDrawActivity;
import com.calnozo.mobile.module.task.BindPhoneActivity;
import com.calnozo.mobile.module.task.ServiceFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The Service tab's new-user tasks. A task to do opens the screen it names (binding a phone or
 * WeChat, withdrawing); a finished one is claimed through the fragment's getTaskGather with its
 * title as type.
 */
public class NewPersonAdapter extends RecyclerView.Adapter<NewPersonAdapter.ViewHolder> {

    private final ServiceFragment fragment;
    private final List<ServiceBean.NewTaskListBean> list = new ArrayList<>();

    public NewPersonAdapter(ServiceFragment fragment) {
        this.fragment = fragment;
    }

    /** Shows the given tasks; append adds them after the ones shown, otherwise they replace them. */
    public void notifyAdapter(List<ServiceBean.NewTaskListBean> data, boolean append) {
        if (!append) {
            list.clear();
        }
        list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_person, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ServiceBean.NewTaskListBean bean = list.get(position);
        holder.title.setText(bean.getTitle());
        holder.coin.setText("+" + bean.getCoin() + "金币");
        // A recycled holder may still carry another row's listener; clearing it leaves a claimed
        // task with a button that does nothing.
        holder.button.setOnClickListener(null);
        // Status 2 is claimed and 1 is claimable. Every other status falls into the to-do branch,
        // even for titles that open does not know.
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
        } else {
            holder.button.setText("去完成");
            holder.button.setBackgroundResource(R.color.colorPrimary);
            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The title comes from the bean captured when this row was bound.
                    open(bean.getTitle());
                }
            });
        }
    }

    /** Opens the screen where the task is done: "绑定手机号", "绑定微信" or "首次提现". */
    private void open(String title) {
        Class<?> screen;
        // Titles are matched exactly, so a task whose title differs even slightly opens nothing.
        if ("绑定手机号".equals(title)) {
            screen = BindPhoneActivity.class;
        } else if ("绑定微信".equals(title)) {
            screen = WeChatAccountActivity.class;
        } else if ("首次提现".equals(title)) {
            screen = WithDrawActivity.class;
        } else {
            // For an unknown title nothing starts, so the 去完成 button does nothing.
            return;
        }
        // Started from the fragment, which must be attached so that getActivity can give the
        // Intent its context.
        fragment.startActivity(new Intent(fragment.getActivity(), screen));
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
            title = itemView.findViewById(R.id.item_new_person_title);
            coin = itemView.findViewById(R.id.item_new_person_coin);
            button = itemView.findViewById(R.id.item_new_person_btn);
        }
    }
}
