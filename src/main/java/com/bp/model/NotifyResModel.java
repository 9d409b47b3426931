/*
 * Base resource model with a display name, preview and package name.
 */
package com.bp.model;

public class NotifyResModel {
    public String name;
    /** Image URL. */
    public String preview;
    public String pkgName;
}
