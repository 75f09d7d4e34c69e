/*
 * Toggles a route direction in the favourite routes table on a background thread. The caller
 * passes the current favourite state, and execute queues a delete or an insert on an executor
 * shared by all instances.
 */
package tasks;

import android.content.Context;

import com.lannedor.transport.dao.FavoriteRouteDao;
import com.lannedor.transport.data.FavoriteRoute;
import com.lannedor.transport.db.AppDatabase;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Adds the route in one direction to the favourites, or removes it when it is one already. Runs off
 * the main thread; the screen's LiveData then updates the icon.
 */
public final class ToggleRouteFavoriteTask {
    /**
     * One thread for every instance, so toggles run one at a time in the order execute was called.
     */
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    private final Context context;
    private final String routeId;
    private final boolean isDirectionAB;
    private final boolean isFavorite;

    public ToggleRouteFavoriteTask(Context context, String routeId, boolean isDirectionAB, boolean isFavorite) {
        // The application context is kept, so a queued task does not hold the calling activity.
        this.context = context.getApplicationContext();
        this.routeId = routeId;
        this.isDirectionAB = isDirectionAB;
        this.isFavorite = isFavorite;
    }

    public void execute() {
        EXECUTOR.execute(() -> {
            FavoriteRouteDao dao = AppDatabase.getInstance(context).getFavoriteRouteDao();
            // The flag captured at construction decides the action; the table is not read first.
            if (isFavorite) {
                dao.delete(routeId, isDirectionAB);
            } else {
                dao.insert(new FavoriteRoute(routeId, isDirectionAB));
            }
        });
    }
}
