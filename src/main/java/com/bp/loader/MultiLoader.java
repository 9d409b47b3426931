package com.bp.loader;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import java.util.List;

/** Hands loaded lists to listeners registered by id, on the main thread, until stopped. */
public class MultiLoader<T> {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SparseArray<DataListener<T>> listeners = new SparseArray<DataListener<T>>();
    private volatile boolean stopped;

    public void register(int id, DataListener<T> listener) {
        listeners.put(id, listener);
    }

    public void deliver(final int id, final List<T> data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DataListener<T> listener = listeners.get(id);
                if (!stopped && listener != null) {
                    listener.onDataLoaded(data);
                }
            }
        });
    }

    /** Drops pending and later deliveries. */
    public void stop() {
        stopped = true;
        handler.removeCallbacksAndMessages(null);
    }
}
