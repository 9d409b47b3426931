/*
 * Callback that receives a loaded list of items.
 */
package com.bp.loader;

import java.util.List;

public interface DataListener<T> {
    void onDataLoaded(List<T> data);
}
