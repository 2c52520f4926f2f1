/*
 * Paged response listing CityAppItemDto entries. The list starts empty, so getItems returns an
 * empty list unless parsing assigns the field.
 */
package com.evlalin.steden.api.dto.result;

import com.evlalin.steden.api.dto.Result;
import com.evlalin.steden.api.dto.schema.CityAppItemDto;

import java.util.ArrayList;
import java.util.List;

public class CityAppViewResult extends Result {

    private List<CityAppItemDto> items = new ArrayList<CityAppItemDto>();

    public List<CityAppItemDto> getItems() {
        return items;
    }
}
