/*
 * Adds a User-Agent header to every request passing through OkHttp, built from the given app name,
 * the package's version code and name, and the device's SDK level. The version values are read
 * once in the constructor; if the package lookup fails, both stay "Unknown".
 */
package com.evlalin.steden.api;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public class UserAgentInterceptor implements Interceptor {

    private String versionCode = "Unknown";
    private String versionName = "Unknown";
    private String appName;

    public UserAgentInterceptor(Context context, String appName) {
        this.appName = appName;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            try {
                this.versionCode = String.valueOf(info.versionCode);
            } catch (Exception ex) {
            }
            try {
                // A null versionName becomes the text "null" here, not "Unknown".
                this.versionName = String.valueOf(info.versionName);
            } catch (Exception ex) {
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // Replace any existing User-Agent header with the app's own.
        builder.removeHeader("User-Agent");
        // For example, appName "City", versionCode 12, versionName "1.2" and SDK 30 give "City/12
        // App/1.2 Android/30".
        builder.addHeader("User-Agent", String.format("%1$s/%2$s App/%3$s Android/%4$s", appName, versionCode, versionName, Build.VERSION.SDK_INT));

        return chain.proceed(builder.build());
    }
}
