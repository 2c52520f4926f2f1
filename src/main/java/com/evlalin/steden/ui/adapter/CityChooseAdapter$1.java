package com.evlalin.steden.ui.adapter;

import java.util.Comparator;

/**
 * Orders city items by city name. Pairs that involve non-city items, a missing city or a null
 * name compare as equal, and Collections.sort is stable, so those keep their relative order.
 */
class CityChooseAdapter$1 implements Comparator<Object> {
    final  CityChooseAdapter this$0;

    CityChooseAdapter$1(CityChooseAdapter this$0) {
        this.this$0 = this$0;
    }

    @Override
    public int compare(Object first, Object second) {
        if(first instanceof CityListItem && second instanceof CityListItem) {
            CityListItem city0 = (CityListItem)first;
            CityListItem city1 = (CityListItem)second;
            if(city0.getCity() != null && city1.getCity() != null) {
                if(city0.getCity().getName() != null && city1.getCity().getName() != null) {
                    return city0.getCity().getName().compareTo(city1.getCity().getName());
                }
            }
        }
        return 0;
    }
}
