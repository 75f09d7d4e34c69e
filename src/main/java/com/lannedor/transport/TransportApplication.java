/*
 * Application object holding app-wide state: a static instance, the ads and paid flags, and one
 * EventLogger. onCreate stores the instance and plants a Timber debug tree. The static logScreen
 * and logEvent go through that instance, so they work only after onCreate has run. enqueueSync
 * schedules one SyncWorker run under the unique name "sync", and the class supplies WorkManager's
 * configuration.
 */
package com.lannedor.transport;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Configuration;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.lannedor.transport.service.SyncWorker;

import java.util.function.Supplier;

import analytics.EventLogger;
import timber.log.Timber;

public class TransportApplication extends Application implements Configuration.Provider {

    public static TransportApplication instance;

    public boolean adsDisabled;
    private boolean paid;
    private final EventLogger eventLogger = new EventLogger();
    /**
     * The supplier always hands out the same EventLogger.
     */
    public final Supplier<EventLogger> eventLoggerProvider = () -> eventLogger;

    public static TransportApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything can reach the static logging helpers through instance.
        instance = this;
        Timber.plant(new Timber.DebugTree());
    }

    /**
     * No billing here: the app stays unpaid unless a test marks it paid.
     */
    public boolean isPaid() {
        return paid;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public static void logScreen(String name) {
        // A screen view is an event of category SCREEN, with the screen name as its parameter.
        logEvent("SCREEN", name);
    }

    public static void logEvent(String category, String event) {
        instance.eventLoggerProvider.get().logEvent(category, event);
    }

    /**
     * KEEP: a sync already queued or running is not started twice.
     */
    public static void enqueueSync(Context context) {
        WorkManager.getInstance(context).enqueueUniqueWork("sync", ExistingWorkPolicy.KEEP,
                new OneTimeWorkRequest.Builder(SyncWorker.class).build());
    }

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        // Default WorkManager settings.
        return new Configuration.Builder().build();
    }
}
