/*
 * Holds the cities list in apps. It does not extend Result, so it has no paging fields.
 */
package com.evlalin.steden.api.dto.result;

import com.evlalin.steden.api.dto.schema.AppDataDto;

import java.util.ArrayList;
import java.util.List;

public class CitiesResult {

    private List<AppDataDto> apps = new ArrayList<AppDataDto>();

    public List<AppDataDto> getApps() {
        return apps;
    }
}
