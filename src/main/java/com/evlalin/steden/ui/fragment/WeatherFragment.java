/*
 * Shows the current weather of one app view, with temperature, title and icon, over two stacked
 * background images. The top image's opacity follows the temperature, and a date-ordered row of
 * the other stored forecasts sits below. onCreateView looks up the views and draws whatever the
 * database already holds. onResume downloads the forecast and current-weather pages when online
 * and always requests the view page. Each of these callbacks redraws through showWeather while the
 * fragment is still attached. showWeather reads everything back from the database rather than from
 * the responses.
 */
package com.evlalin.steden.ui.fragment;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evlalin.steden.CityApp;
import com.evlalin.steden.api.ApiResponse;
import com.evlalin.steden.api.ContentApi;
import com.evlalin.steden.api.ResponseCallback;
import com.evlalin.steden.api.dto.Result;
import com.evlalin.steden.data.Weather;
import com.evlalin.steden.data.WeatherDao;
import com.evlalin.steden.ui.widget.WeatherViewItem;
import com.evlalin.steden.util.Analytics;
import com.evlalin.steden.util.NetworkUtils;
import com.evlalin.zaandam.android.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class WeatherFragment extends BaseFragment implements ResponseCallback<Result> {
    /**
     * Argument key under which newInstance stores the app view id.
     */
    public static String EXTRA_VIEW = "extra.view";
    private TextView todayTitleView;
    private TextView todayTempView;
    private ImageView todayIconView;
    private LinearLayout weatherViewsContainer;
    /**
     * Kept in step with the container's children: showWeather clears both and refills them
     * together.
     */
    private ArrayList<WeatherViewItem> items;
    private ImageView bottomBackground;
    ImageView topBackground;
    /**
     * The alpha the top background last finished animating to; the next animation starts from it.
     */
    int animatedAlpha;


    /**
     * Builds the drawable name "icon_weer_" plus the icon name, prefixed with "large_" when large,
     * e.g. "abc" becomes "large_icon_weer_abc".
     */
    private int getIconResId(String iconName, boolean large) {
        String codeName = "icon_weer_" + iconName;
        if (large) {
            codeName = "large_" + codeName;
        }
        int resId = getResources().getIdentifier(codeName, "drawable", getActivity().getPackageName());

        // getIdentifier returns 0 for an unknown name, and the large cloudy icon is used then,
        // even for small lookups.
        if (resId == 0) {
            resId = R.drawable.large_icon_weer_bewolkt;
        }

        return resId;
    }

    public static WeatherFragment newInstance(Long viewId) {
        WeatherFragment f = new WeatherFragment();

        Bundle bundle = new Bundle();
        bundle.putLong(EXTRA_VIEW, viewId);

        f.setArguments(bundle);
        return f;
    }

    /**
     * Chooses the image pair by 10-degree band and sets the top image's opacity by the position
     * within the band. At 15 the images are weer_10 under weer_20 with 1 - 5/10 = 0.5. Below 0 the
     * opacity stays 0, so only weer_0 shows. At 35 the value 1.5 is capped to 1.
     */
    private void updateBackground(int apiTemp) {
        float percentage = 0;
        if (apiTemp <= 10) {
            bottomBackground.setImageResource(R.drawable.weer_0);
            topBackground.setImageResource(R.drawable.weer_10);
            if (apiTemp >= 0) {
                float temp = 10 - apiTemp;
                float percTemp = temp / 10;
                percentage = 1 - percTemp;
            }
        } else if (apiTemp > 10 && apiTemp <= 20) {
            bottomBackground.setImageResource(R.drawable.weer_10);
            topBackground.setImageResource(R.drawable.weer_20);
            float temp = 20 - apiTemp;
            float percTemp = temp / 10;
            percentage = 1 - percTemp;
        } else if (apiTemp > 20) {
            bottomBackground.setImageResource(R.drawable.weer_20);
            topBackground.setImageResource(R.drawable.weer_30);
            float temp = 30 - apiTemp;
            float percTemp = temp / 10;
            // Above 30 the top image is fully shown.
            percentage = Math.min(1, 1 - percTemp);
        }

        // Maps 0..1 to an alpha of 0..255, truncated, so 0.5 gives 127.
        final int intPerc = (int) (percentage * 255);

        // Animates over 500 ms from the last completed alpha to the new one.
        ValueAnimator va = ValueAnimator.ofInt(animatedAlpha, intPerc);
        va.setDuration(500);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                topBackground.setAlpha(value);
                // animatedAlpha is updated only when the target is reached, so an interrupted
                // animation leaves the previous start value.
                if (value == intPerc) {
                    animatedAlpha = intPerc;
                }
            }
        });
        va.start();
    }

    private void requestWeather() {
        // The two downloads run only when online; the view page request below runs in every case.
        if (NetworkUtils.isOnline(getContext())) {
            ContentApi.downloadPage(new ResponseCallback<Void>() {
                @Override
                public void onResult(ApiResponse<Void> response, long requestTag) {
                    // Skips the redraw when the fragment has been detached before the download
                    // finished.
                    if (getActivity() != null) {
                        showWeather();
                    }
                }
            }, getAppView(), getAppView().getForecastSourceUrl(), getAppView().getParseForecastUrl(), 0, CityApp.getSettings(true), null);
            ContentApi.downloadPage(new ResponseCallback<Void>() {
                @Override
                public void onResult(ApiResponse<Void> response, long requestTag) {
                    if (getActivity() != null) {
                        showWeather();
                    }
                }
            }, getAppView(), getAppView().getSourceUrl(), getAppView().getParseUrl(), 0, CityApp.getSettings(true), null);
        }
        // The response comes back to this fragment's onResult, which redraws.
        ContentApi.getViewPage(this, getAppView(), 0, CityApp.getSettings(true));
    }

    protected void showWeather() {
        Weather weatherToday = getAppView().getCurrentWeather();
        // Without a current weather, placeholders are shown: a hidden icon, "--" and an empty
        // title.
        if (weatherToday != null) {
            // Rounds to the nearest whole degree, so 14.5 gives 15, before both the text and the
            // background use it.
            int temp = (int) Math.round(weatherToday.getTemperature());
            todayTempView.setText(String.valueOf(temp));
            updateBackground(temp);

            todayTitleView.setText(weatherToday.getTitle());
            todayIconView.setVisibility(View.VISIBLE);
            todayIconView.setImageResource(getIconResId(weatherToday.getIcon(), true));
        }
        else {
            todayIconView.setVisibility(View.INVISIBLE);
            todayTempView.setText("--");
            todayTitleView.setText("");
        }

        List<Weather> orderedWeather;
        // The current weather is excluded from the list so it is not shown twice.
        if (getAppView().getCurrentWeatherId() != null) {
            orderedWeather = CityApp.getDaoSession().getWeatherDao().queryBuilder().where(WeatherDao.Properties.ViewIdentifier.eq(getAppView().getIdentifier()),
                    WeatherDao.Properties.Id.notEq(getAppView().getCurrentWeatherId())).list();
        } else {
            orderedWeather = CityApp.getDaoSession().getWeatherDao().queryBuilder().where(WeatherDao.Properties.ViewIdentifier.eq(getAppView().getIdentifier())).list();
        }

        // Sorts ascending by date, so the earliest forecast comes first.
        Collections.sort(orderedWeather, new Comparator<Weather>() {
            public int compare(Weather w1, Weather w2) {
                return w1.getDate().compareTo(w2.getDate());
            }
        });

        // Clearing first keeps repeated callbacks from adding duplicate rows.
        weatherViewsContainer.removeAllViews();
        items.clear();

        for (Weather weather : orderedWeather) {
            WeatherViewItem item = WeatherViewItem.getInstance(weather, getActivity().getLayoutInflater(), weatherViewsContainer);
            // Forecasts for which getInstance returns null get no row.
            if (item != null) {
                weatherViewsContainer.addView(item);
                items.add(item);
            }
        }
    }

    @Override
    public void onResult(ApiResponse<Result> apiResponse, long requestTag) {
        // Only redraws while attached, since showWeather needs the activity's inflater.
        if (getActivity() != null) {
            showWeather();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_weather, container, false);
        ButterKnife.bind(this, rootView);

        // A missing argument becomes -1 before the lookup.
        setAppView(CityApp.getDaoSession().getAppViewDao().load(getArguments().getLong(EXTRA_VIEW, -1l)));
        todayIconView = (ImageView) rootView.findViewById(R.id.imgTodayIcon);
        todayTempView = (TextView) rootView.findViewById(R.id.txtTemperatureToday);
        todayTitleView = (TextView) rootView.findViewById(R.id.txtTodayTempTitle);
        weatherViewsContainer = (LinearLayout) rootView.findViewById(R.id.llWeatherViews);
        items = new ArrayList<WeatherViewItem>();
        bottomBackground = (ImageView) rootView.findViewById(R.id.imgBackgroundBottom);
        topBackground = (ImageView) rootView.findViewById(R.id.imgBackgroundTop);
        // Starting at 0 makes the first background change fade in from transparent.
        animatedAlpha = 0;

        // Shows cached weather before the refresh in onResume, only when the app view was found.
        if (getAppView() != null) {
            showWeather();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The refresh needs the app view's URLs, so it runs only when the view was found.
        if (getAppView() != null) {
            requestWeather();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Analytics.sendScreenView(getContext(), getDisplayTitle());
    }
}
