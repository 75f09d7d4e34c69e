package com.lannedor.transport.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.lannedor.transport.R;
import com.lannedor.transport.data.Config;
import com.lannedor.transport.net.AwsServices;
import com.squareup.moshi.d0_2;
import com.squareup.moshi.g0_2;

import java.util.ArrayList;

import converter.JsonConverterFactory;

import logging.AppLog;

import rest.ApiClientBuilder;

/**
 * IntentService runs onHandleIntent on a worker thread, which is why the blocking execute() call
 * below is allowed.
 */
public class CheckVersionService extends IntentService {

    public CheckVersionService() {
        super(CheckVersionService.class.getName());
    }

    @Override
    public final void onHandleIntent(Intent intent) {
        try {
            Context context = getApplicationContext();
            ApiClientBuilder builder = new ApiClientBuilder();
            builder.baseUrl(context.getString(R.string.s3_url));
            d0_2 moshiBuilder = new d0_2(0);
            g0_2 moshi = new g0_2(moshiBuilder);
            JsonConverterFactory converterFactory = new JsonConverterFactory(moshi);
            ((ArrayList) builder.converterFactories).add(converterFactory);

            Config config = (Config) ((AwsServices) builder.build().createService())
                    .getConfig2(context.getString(R.string.city))
                    .execute().body;
            // The body is null on an unsuccessful response, and then the stored version is left as
            // it was.
            if (config != null) {
                int remoteVersion = config.getVersion();
                // This writes the same preference key as AppFirebaseMessagingService but without
                // comparing against a1_2.E, so a lower remote version also replaces the stored
                // one.
                context.getSharedPreferences("PREF_TRANSPORT", MODE_PRIVATE).edit().putInt("remote_version", remoteVersion).apply();
                AppLog.debug("@sync version remote = %d", config.getVersion());
            }
        } catch (Exception e) {
            // Any failure, including network errors, is only logged.
            AppLog.error(e, "CheckVersionService error");
        }
    }
}
