/*
 * Carries a result together with whether it came from a cache and whether it is stale; the
 * two-flag constructor leaves the value null.
 */
package com.evlalin.steden.api;

public class ApiResponse<T> {

    private T value;

    private boolean fromCache;

    /**
     * Both constructors overwrite this default.
     */
    private boolean stale = false;

    public ApiResponse(T value, boolean fromCache, boolean stale) {
        this.value = value;
        this.fromCache = fromCache;
        this.stale = stale;
    }

    public ApiResponse(boolean fromCache, boolean stale) {
        this.fromCache = fromCache;
        this.stale = stale;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public T getValue() {
        return value;
    }

    public boolean isStale() {
        return stale;
    }
}
