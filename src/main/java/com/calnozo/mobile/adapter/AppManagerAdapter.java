package com.calnozo.mobile.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Apps to put to sleep on the power-saving screen: icon, name and a check mark. A tap is reported
 * to the listener, which toggles the entry.
 */
public class AppManagerAdapter extends PhoneCleanAdapter {

    public AppManagerAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.size.setVisibility(View.GONE);
    }
}
