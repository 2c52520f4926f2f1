/*
 * Builds one weather row by inflating a layout whose root is a WeatherViewItem, then fills its
 * icon, weekday name and rounded day temperature from a Weather record.
 */
package com.evlalin.steden.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlalin.steden.data.Weather;
import com.evlalin.zaandam.android.R;

import java.text.SimpleDateFormat;

public class WeatherViewItem extends RelativeLayout {
    private ImageView imgWeatherType;
    private TextView txtTemperature;
    private TextView txtDay;

    public WeatherViewItem(Context context) {
        super(context);
    }

    public WeatherViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeatherViewItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Any exception, such as a layout root of another type or a null date, is printed and turns
     * the result into null, so callers must check for null.
     */
    @SuppressLint("SimpleDateFormat") public static WeatherViewItem getInstance(Weather weather, LayoutInflater inflater, ViewGroup group){
        WeatherViewItem item = null;
        try {
            item = (WeatherViewItem) inflater.inflate(R.layout.rowitem_weather, group, false);
            item.imgWeatherType = (ImageView) item.findViewById(R.id.imgWeatherType);
            item.txtDay = (TextView) item.findViewById(R.id.txtDay);
            item.txtTemperature = (TextView) item.findViewById(R.id.txtTemperature);
            item.imgWeatherType.setImageResource(getDrawableIdForIconName(item, weather.getIcon()));
            // EEEE yields the full weekday name in the device's default locale.
            SimpleDateFormat format = new SimpleDateFormat("EEEE");
            String day = format.format(weather.getDate());
            item.txtDay.setText(day);
            int temperature;
            // Math.round rounds halves upward, so 12.5 shows as 13 and -2.5 as -2.
            temperature = (int) Math.round(weather.getTemperatureDay());
            item.txtTemperature.setText(String.valueOf(temperature));

        } catch (Exception e) {
            e.printStackTrace();
            item = null;
        }
        return item;
    }

    /**
     * Looks up a drawable named icon_weer_ plus the icon in the app's package. getIdentifier
     * returns 0 when no such drawable exists, and a null icon becomes the text null in the name.
     * Both cases fall back to the default drawable.
     */
    private static int getDrawableIdForIconName(WeatherViewItem item, String icon) {
        int iconId = R.drawable.large_icon_weer_bewolkt;
        String iconName = "icon_weer_" + icon;
        int resourceId = item.getContext().getResources().getIdentifier(iconName, "drawable", item.getContext().getPackageName());
        if (resourceId != 0) {
            iconId = resourceId;
        }
        return iconId;
    }
}
