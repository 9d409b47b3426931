/*
 * Weather data made of a location, a current observation that holds a condition, and a list of
 * forecasts.
 */
package com.bp.launcher.model.weather;

import java.util.List;

public class Weather {
    public LocationModel location;
    public Observation current_observation;
    public List<Forecast> forecasts;

    public static class Observation {
        public Condition condition;
    }
}
