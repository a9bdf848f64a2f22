/*
 * Builds the Retrofit client for API, with Gson converting JSON bodies. A callback executor posts
 * every Callback to the main looper, so onResponse and onFailure can touch views.
 */
package com.obtera.guide_mangafr.connection;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestAdapter {

    /**
     * The api.base_url system property, when set, replaces API.BASE_URL. Callbacks run on the main
     * thread.
     */
    public static API createAPI() {
        // A new Handler and Retrofit are built on each call, and the base URL property is read
        // each time. Setting or clearing it affects only APIs created afterwards.
        final Handler handler = new Handler(Looper.getMainLooper());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("api.base_url", API.BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        handler.post(command);
                    }
                })
                .build();
        return retrofit.create(API.class);
    }

}
