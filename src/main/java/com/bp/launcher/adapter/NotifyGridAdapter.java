package com.bp.launcher.adapter;

import com.launcher.theme.t211807545.R;

/** Grid cells of preview and, if asked, name. */
public class NotifyGridAdapter extends NotifyListAdapter {

    public NotifyGridAdapter(boolean showName) {
        layoutId = R.layout.item_notify_grid;
        this.showName = showName;
    }
}
