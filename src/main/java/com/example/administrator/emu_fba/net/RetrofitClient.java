/*
 * Builds the Retrofit API on first use and caches it. Constants.baseUrl is read only when the
 * client is built, replies are parsed with Gson, and callbacks are posted to the main thread
 * through App's handler.
 */
package com.example.administrator.emu_fba.net;

import com.example.administrator.emu_fba.App;
import com.example.administrator.emu_fba.common.Constants;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    private static ApiService api;

    public static synchronized ApiService getApi() {
        if (api == null) {
            // Retrofit's builder rejects a base URL whose path does not end with "/".
            api = new Retrofit.Builder().baseUrl(Constants.baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new MainThreadExecutor())
                    .build().create(ApiService.class);
        }
        return api;
    }

    /** Drops the client, so that the next call goes to the current Constants.baseUrl. */
    public static synchronized void reset() {
        api = null;
    }

    static class MainThreadExecutor implements Executor {
        @Override
        public void execute(Runnable command) {
            App.getMainHandler().post(command);
        }
    }
}
