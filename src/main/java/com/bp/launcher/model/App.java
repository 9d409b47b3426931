/*
 * Plain holder for a package name.
 */
package com.bp.launcher.model;

public class App {
    public String pkgName;
}
