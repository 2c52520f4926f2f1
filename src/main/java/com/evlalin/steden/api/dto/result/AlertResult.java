/*
 * Response wrapping a single alert, which is null until set.
 */
package com.evlalin.steden.api.dto.result;

import com.evlalin.steden.api.dto.Result;
import com.evlalin.steden.api.dto.schema.AlertDto;

public class AlertResult extends Result {

    private AlertDto alert;

    public AlertDto getAlert() {
        return alert;
    }
}
