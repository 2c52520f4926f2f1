/*
 * Response carrying a device id and a registeredPush flag. The primitive flag reads false when not
 * set.
 */
package com.evlalin.steden.api.dto.result;

import com.evlalin.steden.api.dto.Result;

public class PushResult extends Result {

    private String deviceId;
    private boolean registeredPush;

    public String getDeviceId() {
        return deviceId;
    }

    public boolean isRegisteredPush() {
        return registeredPush;
    }
}
