/*
 * Location given as latitude, longitude and city name.
 */
package com.bp.launcher.model.weather;

public class LocationModel {
    public double lat;
    public double lon;
    public String city;
}
