package com.calnozo.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calnozo.mobile.R;
import com.calnozo.mobile.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Checkable rows of files (or groups of files) on the file-clear lists: optional thumbnail, name,
 * size and a check mark. A tap toggles the row and tells the listener.
 */
public class FileListAdapter extends RecyclerView.Adapter<PhoneCleanAdapter.ViewHolder> {

    /** One row: a file (path set) or a group of files (path null). */
    public static class Item {
        public String name;
        public String path;
        public long size;
        public boolean checked;

        public Item(String name, String path, long size) {
            this.name = name;
            this.path = path;
            this.size = size;
        }
    }

    public interface OnCheckChangeListener {
        void onCheckChanged();
    }

    private final Context context;
    private final boolean showThumb;
    private List<Item> list = new ArrayList<>();
    private OnCheckChangeListener listener;

    /**
     * showThumb loads each row's file as its picture (pictures and videos).
     */
    public FileListAdapter(Context context, boolean showThumb) {
        this.context = context;
        this.showThumb = showThumb;
    }

    public void setOnCheckChangeListener(OnCheckChangeListener listener) {
        this.listener = listener;
    }

    /** Shows the given list itself, so the host's removals show after notifyDataSetChanged. */
    public void setList(List<Item> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PhoneCleanAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PhoneCleanAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_clean_app, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PhoneCleanAdapter.ViewHolder holder, int position) {
        final Item item = list.get(position);
        if (showThumb) {
            Glide.with(context).load(new File(item.path)).into(holder.icon);
        } else {
            holder.icon.setVisibility(View.GONE);
        }
        holder.name.setText(item.name);
        holder.size.setText(FileUtils.byteToMB(item.size));
        holder.check.setImageResource(item.checked ? R.mipmap.ic_check : R.mipmap.ic_uncheck);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.checked = !item.checked;
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onCheckChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
