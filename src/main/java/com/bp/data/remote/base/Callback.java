package com.bp.data.remote.base;

/** Request result, always delivered on the main thread. */
public interface Callback<T> {
    void onSuccess(T result);

    void onFailure(Exception e);
}
