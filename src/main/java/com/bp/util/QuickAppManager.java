package com.bp.util;

import com.bp.BpApplication;
import com.bp.launcher.model.App;
import com.bp.model.QuicAppModle;

import java.util.ArrayList;
import java.util.List;

public class QuickAppManager {

    private static final QuickAppManager INSTANCE = new QuickAppManager();
    private final List<Listener> listeners = new ArrayList<>();

    public static QuickAppManager getInstance() {
        return INSTANCE;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void setQuickApp(int index, App app) {
        QuicAppModle model = new QuicAppModle();
        model.index = index;
        model.app = app;
        model.pkgName = app == null ? null : app.pkgName;
        BpApplication.quickAppStore.put(model);
        for (Listener l : new ArrayList<>(listeners)) {
            l.onQuickAppsChanged();
        }
    }

    public interface Listener {
        void onQuickAppsChanged();
    }
}
