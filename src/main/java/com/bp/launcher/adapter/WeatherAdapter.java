/*
 * Adapter for the forecast row that shows each day's name, its high/low temperature and a
 * condition icon. It keeps the caller's list itself rather than a copy, so the caller must call a
 * notify method after changing that list. On bind, each forecast without an icon prefix gets the
 * adapter's prefix, which getIconUrl then joins with the condition code.
 */
package com.bp.launcher.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bp.launcher.model.weather.Forecast;
import com.bp.util.ImageLoader;
import com.launcher.theme.t211807545.R;

import java.util.List;

/** Forecast days over the caller's list (the caller refills it and notifies). */
public class WeatherAdapter extends RecyclerView.Adapter<WeatherAdapter.Holder> {

    private final List<Forecast> forecasts;
    private final String iconPrefix;

    public WeatherAdapter(List<Forecast> forecasts, String iconPrefix) {
        this.forecasts = forecasts;
        this.iconPrefix = iconPrefix;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_forecast, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Forecast forecast = forecasts.get(position);
        // Filled only when missing, so a prefix already set on the forecast is kept.
        if (forecast.iconPrefix == null) {
            forecast.iconPrefix = iconPrefix;
        }
        holder.day.setText(forecast.day);
        // A high of 25 and a low of 17 show as 25°/17°.
        holder.temp.setText(forecast.high + "\u00B0/" + forecast.low + "\u00B0");
        ImageLoader.loadImage(holder.icon, forecast.getIconUrl());
    }

    @Override
    public int getItemCount() {
        return forecasts.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView day;
        final ImageView icon;
        final TextView temp;

        Holder(View view) {
            super(view);
            day = (TextView) view.findViewById(R.id.tv_day);
            icon = (ImageView) view.findViewById(R.id.iv_icon);
            temp = (TextView) view.findViewById(R.id.tv_temp);
        }
    }
}
