/*
 * Adds nothing to Result, so only the inherited paging fields are available.
 */
package com.evlalin.steden.api.dto.result;

import com.evlalin.steden.api.dto.Result;

public class PushConfigResult extends Result {
}
