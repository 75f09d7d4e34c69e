/*
 * Handles push messages that carry a data version. When sync is enabled and the pushed version is
 * above the synced one, it stores the version as "remote_version" in the PREF_TRANSPORT
 * preferences and enqueues a sync. CheckVersionService writes that same key. A separate static
 * helper posts a notification that opens HomeActivityCompose.
 */
package com.lannedor.transport.service;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lannedor.transport.R;
import com.lannedor.transport.TransportApplication;
import com.lannedor.transport.ui.HomeActivityCompose;
import com.lannedor.transport.util.SettingsManager;

import logging.AppLog;

import notification.TransportChannel;

import state.AppState;

/**
 * The class does not override onNewToken, and this annotation silences the lint check for that.
 */
@SuppressLint("MissingFirebaseInstanceTokenRefresh")
public class AppFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Context context = getApplicationContext();
        AppLog.debug("@sync message received " + remoteMessage);
        if (remoteMessage.getData() == null || AppState.isSyncDisabled(context))
            return;
        try {
            // A missing or non-numeric "version" makes parseInt throw, and the catch below only
            // logs it, so nothing is stored. For example, "12" against a synced 10 stores 12 and
            // enqueues a sync, while "10" does neither.
            int remoteVersion = Integer.parseInt(remoteMessage.getData().get("version"));
            // Only a version above the synced one is stored; equal or lower pushes are ignored.
            if (SettingsManager.getSyncedVersion(context) < remoteVersion) {
                SharedPreferences prefs = context.getSharedPreferences("PREF_TRANSPORT", Context.MODE_PRIVATE);
                prefs.edit().putInt("remote_version", remoteVersion).apply();

                TransportApplication.enqueueSync(context);
            }
        } catch (Exception e) {
            AppLog.error(e);
        }

    }

    public static void showNotification(Context context, String title, String content) {
        try {
            Intent intent = new Intent(context, HomeActivityCompose.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // With request code 0 and FLAG_ONE_SHOT, the intent can be sent only once.
            // FLAG_IMMUTABLE stops other apps from altering it.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

            Uri ringtone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            // Notification channels exist only from API 26 up. Creating a channel again with an
            // existing id does not add a second one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager mNotificationManager =
                        (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
                mNotificationManager.createNotificationChannel(TransportChannel.create());
            }

            // On API 26+ the notification appears only if TransportChannel.create() uses this same
            // id.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "transportChannel");
            notificationBuilder.setSmallIcon(R.drawable.ic_notification);
            notificationBuilder.setContentTitle(title);
            notificationBuilder.setContentText(content);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setSound(ringtone);
            notificationBuilder.setContentIntent(pendingIntent);

            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // The fixed id 0 makes each call replace the previous notification from this method.
            notificationManager.notify(0, notificationBuilder.build());
        } catch (Exception e) {
            AppLog.error(e);
        }
    }
}
