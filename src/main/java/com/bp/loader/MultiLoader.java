package com.bp.loader;

import android.util.SparseArray;

/** Holds the listeners registered by id until stopped. */
public class MultiLoader<T> {

    private final SparseArray<DataListener<T>> listeners = new SparseArray<DataListener<T>>();

    public void register(int id, DataListener<T> listener) {
        listeners.put(id, listener);
    }

    public void stop() {
        listeners.clear();
    }
}
