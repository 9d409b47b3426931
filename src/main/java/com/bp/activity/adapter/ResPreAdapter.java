/*
 * Shows wallpaper previews in a list whose item width is derived from the list's height. A lock
 * icon is overlaid on items with a lock level above zero unless the user is premium.
 */
package com.bp.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bp.model.WallpaperModel;
import com.bp.util.AppUtils;
import com.bp.util.ImageLoader;
import com.bp.util.billing.PremiumUtils;
import com.launcher.theme.t211807545.R;

import java.util.List;

/** Banner of wallpaper previews, each 9:16 of the list's height, with a lock icon while locked. */
public class ResPreAdapter extends RecyclerView.Adapter<ResPreAdapter.Holder> {

    private final Context context;
    private final List<WallpaperModel> data;

    public ResPreAdapter(Context context, List<WallpaperModel> data) {
        this.context = context;
        // Stored as given, not copied, so changes to the caller's list appear after its notify
        // calls.
        this.data = data;
    }

    @Override public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_res_pre, parent, false);
        // Width is the height divided by 1.778, about 16/9. For example, a 400 px tall list gives
        // items 224 px wide (400 / 1.778 = 224.97, truncated).
        view.getLayoutParams().width = (int) (parent.getHeight() / 1.778f);
        return new Holder(view);
    }

    @Override public void onBindViewHolder(Holder holder, int position) {
        WallpaperModel model = data.get(position);
        ImageLoader.load(context, holder.preview, model.preview, R.drawable.ic_placeholder);
        // Premium hides the icon even for items with a lock level.
        boolean locked = AppUtils.getLockLevel(model) > 0 && !PremiumUtils.isPremium();
        // Set on every bind because recycled holders keep the previous item's visibility.
        holder.lock.setVisibility(locked ? View.VISIBLE : View.GONE);
    }

    @Override public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView preview;
        final ImageView lock;

        Holder(View view) {
            super(view);
            preview = view.findViewById(R.id.iv_res_preview);
            lock = view.findViewById(R.id.iv_res_lock);
        }
    }
}
