package com.evlalin.steden;

import android.content.Context;

import com.evlalin.steden.util.AppPrefs;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * init has an empty body, so calling it has no effect.
 */
public class Startup {

    public static void init(Context context) {
    }

    /**
     * Sends the requests for the content hosts to the host stored under "cityApp.apiHost" (for
     * example "http://127.0.0.1:8123"), read per request. Without it they go where they name.
     */
    public static void initWithConfig(OkHttpClient.Builder client) {
        client.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                HttpUrl url = request.url();
                String apiHost = AppPrefs.getString("cityApp.apiHost", null, CityApp.getInstance());
                HttpUrl target = apiHost != null ? HttpUrl.parse(apiHost) : null;
                if (target != null && (url.host().equals("api.vendor.example") || url.host().equals("content.cityapp.example"))) {
                    request = request.newBuilder()
                            .url(url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build())
                            .build();
                }
                return chain.proceed(request);
            }
        });
    }

}
