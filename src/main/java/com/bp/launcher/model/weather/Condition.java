/*
 * Weather condition with a temperature, description text and numeric code.
 */
package com.bp.launcher.model.weather;

public class Condition {
    public int temperature;
    public String text;
    public int code;
}
