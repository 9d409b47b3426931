/*
 * Category entry with a name, icon, package name and type code.
 */
package com.bp.model;

public class ClassifyModel {
    public String name;
    public String icon;
    public String pkgName;
    public String typeCode;
}
