/*
 * Each call builds a new Retrofit instance with the Gson converter; nothing is cached.
 */
package garlarex.com.pos_print.api;

import android.os.Handler;
import android.os.Looper;

import garlarex.com.pos_print.Utils.ConfigUtil;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for the app's server, or for another base URL (the currency services).
 * Answers are handed to the callbacks on the main thread, as the screens expect.
 */
public class ApiClient {

    public Retrofit getClient() {
        return getClient(new ConfigUtil().getBASE_URL());
    }

    /**
     * Retrofit throws IllegalArgumentException when a base URL that has a path does not end in a
     * slash.
     */
    public Retrofit getClient(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}
