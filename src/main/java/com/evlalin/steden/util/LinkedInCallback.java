package com.evlalin.steden.util;

/**
 * onPrepared follows a successful apply and updateToolbar a failed one. onCancel fires on cancel
 * in the web page, and onLogout when no stored session exists.
 */
public interface LinkedInCallback {
    void onPrepared();

    void updateToolbar();

    void onCancel();

    void onLogout();
}
