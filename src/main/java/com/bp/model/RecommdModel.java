/*
 * Recommended item with a name, package, icon and two preview images.
 */
package com.bp.model;

public class RecommdModel {
    public String name;
    public String pkgName;
    public String icon;
    public String preview1;
    public String preview2;
}
