/*
 * Adapter for quick app slots. A slot with a package name shows that app's icon and label, and a
 * slot without one shows the add icon with an empty label. Icon views are made square at itemWidth
 * when each holder is created, so setItemWidth must be called before the list lays out its first
 * items. Taps report the slot model and its current position to the listener.
 */
package com.bp.launcher.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bp.model.QuicAppModle;
import com.bp.util.AppUtils;
import com.launcher.theme.t211807545.R;

import java.util.ArrayList;
import java.util.List;

/** Quick app slots: the app's icon and label, or an add icon for an empty slot. */
public class QuickAppAdapter extends RecyclerView.Adapter<QuickAppAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(QuicAppModle model, int position);
    }

    private List<QuicAppModle> items = new ArrayList<QuicAppModle>();
    private OnItemClickListener listener;
    /**
     * Icon width and height in pixels. It stays zero until setItemWidth runs, and a zero value
     * gives icons no size.
     */
    private int itemWidth;

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void setData(List<QuicAppModle> data) {
        // Copied, so later changes to the caller's list are not seen until the next setData.
        items = new ArrayList<QuicAppModle>(data);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        Holder holder = new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quick_app, parent, false));
        holder.icon.getLayoutParams().width = itemWidth;
        holder.icon.getLayoutParams().height = itemWidth;
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        QuicAppModle model = items.get(position);
        // A null package name marks an empty slot.
        if (model.pkgName != null) {
            holder.icon.setImageDrawable(AppUtils.getAppIcon(model.pkgName));
            holder.label.setText(AppUtils.getAppLabel(model.pkgName));
        } else {
            holder.icon.setImageResource(R.drawable.bpic_app_picicon);
            // Cleared explicitly because the holder may be recycled from a filled slot and would
            // otherwise keep that slot's label.
            holder.label.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView icon;
        final TextView label;

        Holder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.iv_icon);
            label = (TextView) view.findViewById(R.id.tv_name);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getBindingAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onItemClick(items.get(position), position);
            }
        }
    }
}
