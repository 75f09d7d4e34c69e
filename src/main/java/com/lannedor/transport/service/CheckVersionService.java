/*
 * Fetches the city's Config file on each handled intent and records its version. The base URL and
 * city come from string resources, and Retrofit parses the JSON with Moshi. The resulting version
 * goes to the "remote_version" preference.
 */
package com.lannedor.transport.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.lannedor.transport.R;
import com.lannedor.transport.data.Config;
import com.lannedor.transport.net.AwsServices;
import com.squareup.moshi.Moshi;

import retrofit2.converter.moshi.MoshiConverterFactory;

import logging.AppLog;

import retrofit2.Retrofit;

public class CheckVersionService extends IntentService {

    /**
     * IntentService uses this name for its worker thread.
     */
    public CheckVersionService() {
        super(CheckVersionService.class.getName());
    }

    @Override
    public final void onHandleIntent(Intent intent) {
        try {
            Context context = getApplicationContext();
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(context.getString(R.string.s3_url));
            builder.addConverterFactory(MoshiConverterFactory.create(new Moshi.Builder().build()));

            // execute() blocks, which is allowed because onHandleIntent runs off the main thread.
            // body() is null for a non-2xx response, so nothing is stored then.
            Config config = builder.build().create(AwsServices.class)
                    .getConfig2(context.getString(R.string.city))
                    .execute().body();
            if (config != null) {
                int remoteVersion = config.getVersion();
                // This writes the same preference key as AppFirebaseMessagingService but without
                // comparing against the synced version, so a lower remote version also replaces the
                // stored one.
                context.getSharedPreferences("PREF_TRANSPORT", MODE_PRIVATE).edit().putInt("remote_version", remoteVersion).apply();
                AppLog.debug("@sync version remote = %d", config.getVersion());
            }
        } catch (Exception e) {
            // Network and parse errors are only logged, and the stored version stays unchanged.
            AppLog.error(e, "CheckVersionService error");
        }
    }
}
