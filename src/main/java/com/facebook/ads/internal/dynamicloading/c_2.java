package com.facebook.ads.internal.dynamicloading;

import android.app.NotificationChannel;
import android.app.NotificationManager;

import com.lannedor.transport.R;
import com.lannedor.transport.TransportApplication;

public class c_2 {

    /** The channel AppFirebaseMessagingService posts to (API 26+). */
    public static NotificationChannel a() {
        return new NotificationChannel("transportChannel",
                TransportApplication.getInstance().getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
    }
}
