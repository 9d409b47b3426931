/*
 * One forecast day whose icon URL is the prefix, then the code, then .png; for example, code 32
 * gives prefix32.png.
 */
package com.bp.launcher.model.weather;

public class Forecast {
    public String day;
    public int high;
    public int low;
    public String text;
    public int code;
    public transient String iconPrefix;

    public String getIconUrl() {
        return iconPrefix + code + ".png";
    }
}
