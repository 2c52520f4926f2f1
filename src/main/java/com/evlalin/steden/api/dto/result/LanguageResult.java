/*
 * Holds LanguageDataDto entries in a list named apps. It is not a Result, so it has no paging
 * fields.
 */
package com.evlalin.steden.api.dto.result;

import com.evlalin.steden.api.dto.schema.LanguageDataDto;

import java.util.ArrayList;
import java.util.List;

public class LanguageResult {

    private List<LanguageDataDto> apps = new ArrayList<LanguageDataDto>();

    public List<LanguageDataDto> getApps() {
        return apps;
    }
}
