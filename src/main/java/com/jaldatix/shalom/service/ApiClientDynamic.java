package com.jaldatix.shalom.service;

import androidx.core.content.ContextCompat;

import com.jaldatix.shalom.utility.App;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client for the stored school's server: its base URL is the school's base_url.
 */
public class ApiClientDynamic {

    /**
     * A school must be stored first. It is read on each call, so a newly chosen school takes
     * effect at once.
     */
    public static Retrofit getClient() {
        return getClient(App.getInstance().getPrefManager().getSchool().getBaseUrl());
    }

    /**
     * A client for the given base URL; a slash is added where it lacks one, as Retrofit needs.
     */
    public static Retrofit getClient(String baseUrl) {
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        // Callbacks run on the main thread, so they may touch views directly.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(ContextCompat.getMainExecutor(App.getInstance()))
                .build();
    }
}
