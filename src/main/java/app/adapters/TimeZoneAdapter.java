/*
 * Lists time zones with the zone id as the title and the display name plus offset as the subtitle,
 * and keeps one selected row. It has no listener. AdapterClickListener with id 3 reaches its
 * default branch, which only moves selectedPosition and rebinds rows, so the choice is held only
 * in selectedPosition.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.transaction.model.TimeZoneInfo;

import java.util.List;

public final class TimeZoneAdapter extends RecyclerView.Adapter {
    public final List timeZones;
    public int selectedPosition;

    public TimeZoneAdapter(List timeZoneList) {
        this.timeZones = timeZoneList;
        this.selectedPosition = -1;
    }

    @Override
    public final int getItemCount() {
        return this.timeZones.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DualTextViewHolder viewHolder = (DualTextViewHolder) holder;
        TimeZoneInfo timeZone = (TimeZoneInfo) this.timeZones.get(position);
        String zoneId = timeZone.zoneId;
        viewHolder.titleView.setText(zoneId);
        // For example, display name "Central European Time" with offset "+01:00" yields "Central
        // European Time (+01:00)".
        String subtitle = new StringBuilder().append(timeZone.displayName).append(" (").append(timeZone.offset).append(')').toString();
        viewHolder.subtitleView.setText(subtitle);
        boolean isSelected = this.selectedPosition == position;
        viewHolder.itemView.setSelected(isSelected);
        // Id 3 routes to the default branch of AdapterClickListener.
        viewHolder.itemView.setOnClickListener(new AdapterClickListener(this, position, 3));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(2131427494, parent, false);
        return new DualTextViewHolder(view);
    }
}
