/*
 * Builds the app's notification channel, named after the app, at default importance.
 */
package notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;

import com.lannedor.transport.R;
import com.lannedor.transport.TransportApplication;

public class TransportChannel {

    /** The channel AppFirebaseMessagingService posts to (API 26+). */
    public static NotificationChannel create() {
        // The channel takes effect only once passed to
        // NotificationManager.createNotificationChannel; this id must match the one notifications
        // are posted with.
        return new NotificationChannel("transportChannel",
                TransportApplication.getInstance().getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
    }
}
