/*
 * Binds each company setting to a row_support_url row that shows its title. On a tap the row calls
 * the activity's onClickInterface.openView with the row's position and the setting's sequence
 * number. The settings list passed in is held as it is, so its size is the row count.
 */
package com.seldaro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldaro.R;
import com.seldaro.SupportActivity;
import com.seldaro.models.ResponseContactList;

import java.util.ArrayList;

/**
 * The rows of the support and legal list. A tap reports the row's position and sequence number.
 */
public class SupportUrlListAdapter extends RecyclerView.Adapter<SupportUrlListAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<ResponseContactList.SocialMediaSettings> settings;
    private final SupportActivity.onClickInterface onClickInterface;

    public SupportUrlListAdapter(Context context, ArrayList<ResponseContactList.SocialMediaSettings> settings,
                                 SupportActivity.onClickInterface onClickInterface) {
        this.context = context;
        this.settings = settings;
        this.onClickInterface = onClickInterface;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_support_url, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.txtTitle.setText(settings.get(position).getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not taken from bind time, so a row that has
                // moved reports where it is now.
                int index = holder.getAdapterPosition();
                // The index is used both as the reported position and to find the setting whose
                // sequence number goes with it.
                onClickInterface.openView(index, settings.get(index).getSequenceNumber());
            }
        });
    }

    @Override
    public int getItemCount() {
        return settings.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtTitle;

        ViewHolder(View itemView) {
            super(itemView);
            // The title view is looked up once for each holder, not on every bind.
            txtTitle = itemView.findViewById(R.id.txtTitle);
        }
    }
}
