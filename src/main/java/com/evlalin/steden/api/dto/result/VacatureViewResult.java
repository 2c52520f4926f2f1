/*
 * Paged response of VacatureDto items. The list starts empty, so no items means an empty list, not
 * null.
 */
package com.evlalin.steden.api.dto.result;

import com.evlalin.steden.api.dto.Result;
import com.evlalin.steden.api.dto.schema.VacatureDto;

import java.util.ArrayList;
import java.util.List;

public class VacatureViewResult extends Result {

    private List<VacatureDto> items = new ArrayList<VacatureDto>();

    public List<VacatureDto> getItems() {
        return items;
    }
}
