package com.app.locationtec.ClicktoCall;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit that every screen creates APIInterface from. The server's base URL is the
 * setting "locationtec.api.url", a loopback address unless it is set. Replies reach the callbacks on
 * the main thread, where the screens touch their views.
 */
public class APIClientNew {

    public static final String BASE_URL_SETTING = "locationtec.api.url";
    private static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/";

    private static Retrofit retrofit;

    public static synchronized Retrofit getClient() {
        String baseUrl = System.getProperty(BASE_URL_SETTING, DEFAULT_BASE_URL);
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        private final Handler mainThread = new Handler(Looper.getMainLooper());

                        @Override
                        public void execute(Runnable command) {
                            mainThread.post(command);
                        }
                    })
                    .build();
        }
        return retrofit;
    }
}
