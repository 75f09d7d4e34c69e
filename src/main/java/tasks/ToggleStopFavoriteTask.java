/*
 * Toggles one stop of a route direction in the favourite stops table on a background thread,
 * choosing delete or insert from the state the caller passes.
 */
package tasks;

import android.content.Context;

import com.lannedor.transport.dao.FavoriteStopDao;
import com.lannedor.transport.data.FavoriteStop;
import com.lannedor.transport.db.AppDatabase;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Adds the stop of a route in one direction to the favourites, or removes it when it is one
 * already. Runs off the main thread; the screen's LiveData then updates the icon.
 */
public final class ToggleStopFavoriteTask {
    /**
     * Separate from the route task's executor, so stop and route toggles are not ordered against
     * each other; stop toggles run one at a time in call order.
     */
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    private final Context context;
    private final String routeId;
    private final String stopId;
    private final boolean isDirectionAB;
    private final boolean isFavorite;

    public ToggleStopFavoriteTask(Context context, String routeId, String stopId, boolean isDirectionAB, boolean isFavorite) {
        // The application context outlives the screen that created the task.
        this.context = context.getApplicationContext();
        this.routeId = routeId;
        this.stopId = stopId;
        this.isDirectionAB = isDirectionAB;
        this.isFavorite = isFavorite;
    }

    public void execute() {
        EXECUTOR.execute(() -> {
            FavoriteStopDao dao = AppDatabase.getInstance(context).getFavoriteStopDao();
            // The delete matches route, stop and direction together; the stored state is not
            // re-read before acting.
            if (isFavorite) {
                dao.delete(routeId, stopId, isDirectionAB);
            } else {
                dao.insert(new FavoriteStop(routeId, stopId, isDirectionAB));
            }
        });
    }
}
