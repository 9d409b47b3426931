/*
 * RecyclerView adapter that shows NotifyResModel items as a preview image plus a name and forwards
 * taps to a single listener. Subclasses change the row layout and whether the name shows through
 * the package-private layoutId and showName fields. Both fields must be set before views are
 * created. setData copies the list, so changes to the caller's list do not appear until setData is
 * called again.
 */
package com.bp.launcher.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bp.model.NotifyResModel;
import com.bp.util.ImageLoader;
import com.launcher.theme.t211807545.R;

import java.util.ArrayList;
import java.util.List;

/** Rows of preview and name for the notify page sections. */
public class NotifyListAdapter extends RecyclerView.Adapter<NotifyListAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(NotifyResModel model, int position);
    }

    /**
     * Read only in onCreateViewHolder, so changing it later affects only holders created
     * afterwards.
     */
    int layoutId = R.layout.item_notify_list;
    boolean showName = true;
    private List<NotifyResModel> items = new ArrayList<NotifyResModel>();
    private OnItemClickListener listener;

    public void setData(List<? extends NotifyResModel> data) {
        // The copy keeps the adapter independent of the caller's list; a null argument throws
        // here.
        items = new ArrayList<NotifyResModel>(data);
        notifyDataSetChanged();
    }

    public int getDataSize() {
        return items.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        NotifyResModel model = items.get(position);
        ImageLoader.load(holder.itemView.getContext(), holder.image, model.preview, R.drawable.ic_placeholder);
        holder.name.setText(model.name);
        // Set on every bind because a recycled view keeps whatever visibility it had before.
        holder.name.setVisibility(showName ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView image;
        final TextView name;

        Holder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.iv_preview);
            name = (TextView) view.findViewById(R.id.tv_name);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time, not bind time. NO_POSITION, which occurs while
            // an item is being removed or the adapter is updating, is ignored.
            int position = getBindingAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onItemClick(items.get(position), position);
            }
        }
    }
}
