/*
 * Gives the app one shared Room database. getInstance builds it on the first call and returns the
 * same object on later calls. The abstract getters each hand out one DAO, and AppDatabase_Impl
 * fills them in.
 */
package com.lannedor.transport.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.lannedor.transport.dao.CalendarDao;
import com.lannedor.transport.dao.FavoriteRouteDao;
import com.lannedor.transport.dao.FavoriteStopDao;
import com.lannedor.transport.dao.RouteDao;
import com.lannedor.transport.dao.RouteStopDao;
import com.lannedor.transport.dao.StopDao;
import com.lannedor.transport.dao.TimeDao;
import com.lannedor.transport.dao.TimePackDao;
import com.lannedor.transport.dao.TripDao;

/**
 * The app's one database. Room finds its implementation, AppDatabase_Impl, by name.
 */
public abstract class AppDatabase extends RoomDatabase {
    private static volatile AppDatabase instance;

    public static AppDatabase getInstance(Context context) {
        // The unlocked check skips synchronization once the database is built. The second check
        // under the lock stops two threads that both saw null from building two databases, and
        // volatile makes the built instance visible to other threads.
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "transport.db")
                            .build();
                }
            }
        }
        return instance;
    }

    public abstract RouteDao getRouteDao();

    public abstract StopDao getStopDao();

    public abstract TripDao getTripDao();

    public abstract TimePackDao getTimePackDao();

    public abstract TimeDao getTimeDao();

    public abstract CalendarDao getCalendarDao();

    public abstract FavoriteRouteDao getFavoriteRouteDao();

    public abstract FavoriteStopDao getFavoriteStopDao();

    public abstract RouteStopDao getRouteStopDao();
}
