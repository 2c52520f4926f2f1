package com.evlalin.steden.util;

/**
 * onSuccess follows a successful apply and onFailure a failed one. onCancel fires on cancel
 * in the web page, and onLogout when no stored session exists.
 */
public interface LinkedInCallback {
    void onSuccess();

    void onFailure();

    void onCancel();

    void onLogout();
}
