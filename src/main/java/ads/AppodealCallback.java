/*
 * Receives the end of Appodeal SDK initialization and only logs the reported error list at debug
 * level.
 */
package ads;

import com.appodeal.ads.InitializationCallback;

import java.util.List;

import logging.AppLog;

public class AppodealCallback implements InitializationCallback {
    @Override
    public void onInitializationFinished(List<String> errors) {
        AppLog.debug("@ads initialized, errors: %s", errors);
    }
}
