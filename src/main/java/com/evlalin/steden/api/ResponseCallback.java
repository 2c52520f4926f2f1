/*
 * Receives an ApiResponse together with the id of the request it answers.
 */
package com.evlalin.steden.api;

public interface ResponseCallback<T> {

    void onResult(ApiResponse<T> response, long requestId);

}
