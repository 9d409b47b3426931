package com.bp.data.remote.base;

import java.util.concurrent.Future;

public class RequestHandle {

    private final Future<?> future;

    public RequestHandle(Future<?> f) {
        future = f;
    }

    public void cancel() {
        future.cancel(true);
    }
}
