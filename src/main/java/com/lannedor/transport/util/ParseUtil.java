/*
 * Reads the stored data version from the config row whose id is 0, through an ORMLite helper
 * acquired and released around the query. The result is 0 when no such row exists or the query
 * throws SQLException.
 */
package com.lannedor.transport.util;

import android.content.Context;

import com.lannedor.transport.data.Config;
import com.lannedor.transport.db.DatabaseHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.sql.SQLException;
import java.util.List;

import timber.log.Timber;

public class ParseUtil {

    public static final String TAG = ParseUtil.class.getCanonicalName();

    public static int getCurrentVersion(Context context) {
        int version = 0;
        try {
            List<Config> config =
                    OpenHelperManager.getHelper(context, DatabaseHelper.class).getConfigDao().queryBuilder()
                            .where().eq("id", 0).query();

            if (config != null && config.size() > 0) {
                version = config.get(0).getVersion();
            }

        } catch (SQLException e) {
            Timber.e(e, e.getMessage());
        } finally {
            // Runs on success and failure alike, balancing the getHelper call so the helper's use
            // count drops back.
            OpenHelperManager.releaseHelper();
        }
        Timber.d("@@ current version = " + version);
        return version;
    }

}
