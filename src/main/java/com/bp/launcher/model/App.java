package com.bp.launcher.model;

public class App {
    /** The app's package name. */
    public String _label;
}
