/*
 * Binds ClassifyModel items to rows showing a name and an icon. The adapter keeps its own copy of
 * the list passed to setData and reports taps through OnItemClickListener with the row's position
 * and item. Holder is an inner class, so its click handler reads the adapter's list and listener
 * directly.
 */
package com.bp.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bp.model.ClassifyModel;
import com.bp.util.ImageLoader;
import com.launcher.theme.t211807545.R;

import java.util.ArrayList;
import java.util.List;

/** Category list of the side panel: icon and name; a tap reports the item. */
public class ClassifyAdapter extends RecyclerView.Adapter<ClassifyAdapter.Holder> {

    private final Context context;
    /**
     * setData copies elements into this list, so later edits to the caller's list do not appear
     * until setData is called again.
     */
    private final List<ClassifyModel> data = new ArrayList<>();
    private OnItemClickListener listener;

    public ClassifyAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ClassifyModel> list) {
        data.clear();
        data.addAll(list);
        // Rebinds every row, since any position may have changed.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_classify, parent, false));
    }

    @Override public void onBindViewHolder(Holder holder, int position) {
        ClassifyModel model = data.get(position);
        holder.name.setText(model.name);
        ImageLoader.loadImage(holder.icon, model.icon);
    }

    @Override public int getItemCount() {
        return data.size();
    }

    /**
     * Inner, not static, because onClick needs the enclosing adapter's data and listener.
     */
    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView icon;
        final TextView name;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.iv_classify_icon);
            name = view.findViewById(R.id.tv_classify_name);
            view.setOnClickListener(this);
        }

        @Override public void onClick(View v) {
            // The position is NO_POSITION while a row is being removed or is not yet laid out.
            // Such taps are ignored rather than indexing data with -1.
            int position = getBindingAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                listener.onItemClick(position, data.get(position));
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, ClassifyModel model);
    }
}
