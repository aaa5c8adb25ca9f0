/*
 * Builds a new Retrofit instance on every call, so a change to Constances.BASE_URL applies to the
 * next request; the tests rely on this when they switch addresses between visits.
 */
package com.briratia.Retrofit;

import android.os.Handler;
import android.os.Looper;

import com.briratia.Utils.Constances;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    /**
     * Builds on the current Constances.BASE_URL. Callbacks run on the main thread, as the screens
     * touch their views there.
     */
    public static Retrofit getClient() {
        final Handler handler = new Handler(Looper.getMainLooper());
        // Retrofit rejects a base URL that does not end in "/", so every value assigned to
        // BASE_URL needs the trailing slash, as in server.baseUrl() + "missing/".
        return new Retrofit.Builder()
                .baseUrl(Constances.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        // Each callback is queued on the main Looper. Under Robolectric it
                        // therefore runs only when a test drains that looper, as waitFor does.
                        handler.post(command);
                    }
                })
                .build();
    }
}
