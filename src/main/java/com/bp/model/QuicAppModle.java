/*
 * Quick app slot whose natural order is by index, so sorting puts slot 0 first.
 */
package com.bp.model;

import com.bp.launcher.model.App;

public class QuicAppModle implements Comparable<QuicAppModle> {
    public int index;
    public String pkgName;
    public App app;

    @Override
    public int compareTo(QuicAppModle o) {
        return Integer.compare(index, o.index);
    }
}
