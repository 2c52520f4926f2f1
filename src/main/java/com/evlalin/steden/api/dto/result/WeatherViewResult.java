/*
 * Paged weather response: coupons, one current WeatherDto and a forecast list of the same type.
 * Coupons and forecast start empty, while current has no initialiser and is null until set.
 */
package com.evlalin.steden.api.dto.result;

import com.evlalin.steden.api.dto.Result;
import com.evlalin.steden.api.dto.schema.CouponDto;
import com.evlalin.steden.api.dto.schema.WeatherDto;

import java.util.ArrayList;
import java.util.List;

public class WeatherViewResult extends Result {

    private List<CouponDto> coupons = new ArrayList<CouponDto>();
    private WeatherDto current;
    private List<WeatherDto> forecast = new ArrayList<WeatherDto>();

    public List<CouponDto> getCoupons() {
        return coupons;
    }

    public WeatherDto getCurrent() {
        return current;
    }

    public List<WeatherDto> getForecast() {
        return forecast;
    }
}
