/*
 * Shows invited friends. loadData copies the list into the adapter's own, and binding fills in the
 * nickname, the join time after a label, and an avatar loaded by Glide. The avatar shows a default
 * image while loading and when the load fails.
 */
package com.calnozo.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calnozo.mobile.MyApplication;
import com.calnozo.mobile.R;
import com.calnozo.mobile.bean.FriendBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The invited friends: avatar, nickname and the date they joined.
 */
public class FriendAdapter extends RecyclerView.Adapter<FriendAdapter.ViewHolder> {

    private final Context context;
    /**
     * A copy rather than the caller's list, so the caller may change its own list freely; loading
     * an empty list empties the screen.
     */
    private final List<FriendBean.InviteFriendsListBean> list = new ArrayList<>();

    public FriendAdapter(Context context) {
        this.context = context;
    }

    /** Shows the given list in place of the one shown. */
    public void loadData(List<FriendBean.InviteFriendsListBean> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_friend, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Binding reads MyApplication.userBean, so rows can be bound only after login has set it.
        FriendBean.InviteFriendsListBean bean = list.get(position);
        holder.name.setText(bean.getNickName());
        // createTime is shown exactly as the bean holds it.
        holder.time.setText("加入时间：" + bean.getCreateTime());
        // Avatars are paths relative to the server's base url, like the user's own.
        Glide.with(context)
                .load(MyApplication.userBean.getBaseurl() + bean.getAvatar())
                .placeholder(R.mipmap.default_img)
                .error(R.mipmap.default_img)
                .into(holder.avatar);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView name;
        TextView time;

        ViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.item_friend_avatar);
            name = itemView.findViewById(R.id.item_friend_name);
            time = itemView.findViewById(R.id.item_friend_time);
        }
    }
}
