/*
 * Supplies the Room database implementation from one list of table definitions. createAllTables
 * turns each Table into a CREATE statement and records the identity hash in room_master_table.
 * onValidateSchema rebuilds the expected TableInfo from the same definitions and compares it with
 * what the file holds. dropAllTables, clearAllTables and the invalidation tracker all work from
 * TABLE_NAMES, and each DAO getter creates its DAO on first use and returns that object
 * afterwards.
 */
package com.lannedor.transport.db;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.lannedor.transport.dao.CalendarDao;
import com.lannedor.transport.dao.CalendarDao_Impl;
import com.lannedor.transport.dao.FavoriteRouteDao;
import com.lannedor.transport.dao.FavoriteRouteDao_Impl;
import com.lannedor.transport.dao.FavoriteStopDao;
import com.lannedor.transport.dao.FavoriteStopDao_Impl;
import com.lannedor.transport.dao.RouteDao;
import com.lannedor.transport.dao.RouteDao_Impl;
import com.lannedor.transport.dao.RouteStopDao;
import com.lannedor.transport.dao.RouteStopDao_Impl;
import com.lannedor.transport.dao.StopDao;
import com.lannedor.transport.dao.StopDao_Impl;
import com.lannedor.transport.dao.TimeDao;
import com.lannedor.transport.dao.TimeDao_Impl;
import com.lannedor.transport.dao.TimePackDao;
import com.lannedor.transport.dao.TimePackDao_Impl;
import com.lannedor.transport.dao.TripDao;
import com.lannedor.transport.dao.TripDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Hand-written in place of what room-compiler 2.7 generates (its run would also regenerate the DAO
 * _Impl classes). The keys are what the DAOs' OR REPLACE / OR IGNORE inserts rely on.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
    // Passed to RoomOpenDelegate as both the identity hash and the legacy hash, and written into
    // room_master_table by createAllTables; Room compares it with the stored value when it opens
    // an existing file.
    private static final String IDENTITY_HASH = "8d2f4b6a1c3e5f7092a4b6c8d0e2f416";

    // Each column is "name TYPE", NOT NULL where the field is a primitive or part of the key.
    private static final Table[] TABLES = {
            new Table("routes", new String[] {"id"}, "id TEXT NOT NULL", "shortName TEXT", "name TEXT",
                    "type TEXT", "color TEXT", "shortNameIndex INTEGER"),
            new Table("stops", new String[] {"id"}, "id TEXT NOT NULL", "name TEXT", "lat REAL", "lon REAL"),
            new Table("trips", new String[] {"id"}, "id INTEGER NOT NULL", "routeId TEXT", "serviceId TEXT",
                    "blockId TEXT", "direction TEXT"),
            new Table("calendar", new String[] {"serviceId_"}, "serviceId_ TEXT NOT NULL",
                    "monday INTEGER NOT NULL", "tuesday INTEGER NOT NULL", "wednesday INTEGER NOT NULL",
                    "thursday INTEGER NOT NULL", "friday INTEGER NOT NULL", "saturday INTEGER NOT NULL",
                    "sunday INTEGER NOT NULL", "startDate INTEGER NOT NULL", "endDate INTEGER NOT NULL"),
            new Table("time_packs", new String[] {"tripId"}, "tripId INTEGER NOT NULL", "stops TEXT",
                    "stopNames TEXT", "times TEXT"),
            new Table("times", new String[] {"tripId", "stopId", "stopOrder"}, "tripId INTEGER NOT NULL",
                    "stopId TEXT NOT NULL", "stopOrder INTEGER NOT NULL", "timeArrival TEXT", "timeDeparture TEXT",
                    "stopName TEXT"),
            new Table("route_favorites", new String[] {"routeId", "isDirectionAB"}, "routeId TEXT NOT NULL",
                    "isDirectionAB INTEGER NOT NULL"),
            new Table("stop_favorites", new String[] {"routeId", "stopId", "isDirectionAB"},
                    "routeId TEXT NOT NULL", "stopId TEXT NOT NULL", "isDirectionAB INTEGER NOT NULL"),
            new Table("route_stops", new String[] {"routeId", "stopId"}, "routeId TEXT NOT NULL",
                    "stopId TEXT NOT NULL"),
    };

    // Filled by the static block below in TABLES order, so every use of the names sees the same
    // nine tables.
    private static final String[] TABLE_NAMES = new String[TABLES.length];

    static {
        for (int i = 0; i < TABLES.length; i++) {
            TABLE_NAMES[i] = TABLES[i].name;
        }
    }

    // Each DAO field stays null until its getter first runs, then holds the one instance that
    // getter hands out.
    private RouteDao _routeDao;
    private StopDao _stopDao;
    private TripDao _tripDao;
    private TimePackDao _timePackDao;
    private TimeDao _timeDao;
    private CalendarDao _calendarDao;
    private FavoriteRouteDao _favoriteRouteDao;
    private FavoriteStopDao _favoriteStopDao;
    private RouteStopDao _routeStopDao;

    @Override
    @NonNull
    protected RoomOpenDelegate createOpenDelegate() {
        // 1 is the schema version, which Room compares with the version stored in the file to
        // decide between creating, opening and migrating.
        return new RoomOpenDelegate(1, IDENTITY_HASH, IDENTITY_HASH) {
            @Override
            public void createAllTables(@NonNull SQLiteConnection connection) {
                // IF NOT EXISTS leaves any table that is already there untouched.
                for (Table table : TABLES) {
                    SQLite.execSQL(connection, table.createSql());
                }
                // The master table holds one row, id 42, whose hash Room reads back on later
                // opens; INSERT OR REPLACE overwrites that row instead of adding another.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(@NonNull SQLiteConnection connection) {
                // Only the nine app tables are dropped; room_master_table stays.
                for (String name : TABLE_NAMES) {
                    SQLite.execSQL(connection, "DROP TABLE IF EXISTS `" + name + "`");
                }
            }

            @Override
            public void onCreate(@NonNull SQLiteConnection connection) {
            }

            @Override
            public void onOpen(@NonNull SQLiteConnection connection) {
                // Starts change tracking on this connection, which the InvalidationTracker uses to
                // tell observers such as the route list LiveData that a table changed.
                internalInitInvalidationTracker(connection);
            }

            @Override
            public void onPreMigrate(@NonNull SQLiteConnection connection) {
                DBUtil.dropFtsSyncTriggers(connection);
            }

            @Override
            public void onPostMigrate(@NonNull SQLiteConnection connection) {
            }

            @Override
            @NonNull
            public RoomOpenDelegate.ValidationResult onValidateSchema(@NonNull SQLiteConnection connection) {
                // Tables are checked in TABLES order and the first mismatch ends validation, so
                // the message names only that table.
                for (Table table : TABLES) {
                    TableInfo expected = table.expected();
                    TableInfo existing = TableInfo.read(connection, table.name);
                    // TableInfo compares column names, type affinities, NOT NULL flags and key
                    // positions, so a missing, extra or retyped column fails here.
                    if (!expected.equals(existing)) {
                        return new RoomOpenDelegate.ValidationResult(false,
                                table.name + ".\n Expected:\n" + expected + "\n Found:\n" + existing);
                    }
                }
                return new RoomOpenDelegate.ValidationResult(true, null);
            }
        };
    }

    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        // There are no full-text shadow tables and no views, so both maps are empty and only the
        // nine tables are watched.
        Map<String, String> shadowTables = new HashMap<>(0);
        Map<String, Set<String>> viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTables, viewTables, TABLE_NAMES);
    }

    @Override
    public void clearAllTables() {
        // false says there are no foreign keys to switch off while clearing; expected() declares
        // none.
        performClear(false, TABLE_NAMES);
    }

    // synchronized on this database, so two threads asking at once still share one RouteDao; the
    // other getters follow the same pattern.
    @Override
    public synchronized RouteDao getRouteDao() {
        if (_routeDao == null) {
            _routeDao = new RouteDao_Impl(this);
        }
        return _routeDao;
    }

    @Override
    public synchronized StopDao getStopDao() {
        if (_stopDao == null) {
            _stopDao = new StopDao_Impl(this);
        }
        return _stopDao;
    }

    @Override
    public synchronized TripDao getTripDao() {
        if (_tripDao == null) {
            _tripDao = new TripDao_Impl(this);
        }
        return _tripDao;
    }

    @Override
    public synchronized TimePackDao getTimePackDao() {
        if (_timePackDao == null) {
            _timePackDao = new TimePackDao_Impl(this);
        }
        return _timePackDao;
    }

    @Override
    public synchronized TimeDao getTimeDao() {
        if (_timeDao == null) {
            _timeDao = new TimeDao_Impl(this);
        }
        return _timeDao;
    }

    @Override
    public synchronized CalendarDao getCalendarDao() {
        if (_calendarDao == null) {
            _calendarDao = new CalendarDao_Impl(this);
        }
        return _calendarDao;
    }

    @Override
    public synchronized FavoriteRouteDao getFavoriteRouteDao() {
        if (_favoriteRouteDao == null) {
            _favoriteRouteDao = new FavoriteRouteDao_Impl(this);
        }
        return _favoriteRouteDao;
    }

    @Override
    public synchronized FavoriteStopDao getFavoriteStopDao() {
        if (_favoriteStopDao == null) {
            _favoriteStopDao = new FavoriteStopDao_Impl(this);
        }
        return _favoriteStopDao;
    }

    @Override
    public synchronized RouteStopDao getRouteStopDao() {
        if (_routeStopDao == null) {
            _routeStopDao = new RouteStopDao_Impl(this);
        }
        return _routeStopDao;
    }

    /**
     * One table. Its CREATE statement and the schema it is validated against come from the same
     * column list, so they cannot disagree.
     */
    private static final class Table {
        final String name;
        final String[] primaryKey;
        final String[] columns;

        /**
         * primaryKey lists the key column names in key order, and each must match a column's first
         * word exactly.
         */
        Table(String name, String[] primaryKey, String... columns) {
            this.name = name;
            this.primaryKey = primaryKey;
            this.columns = columns;
        }

        String createSql() {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS `").append(name).append("` (");
            for (String column : columns) {
                // Limit 2 splits off only the name, so "id TEXT NOT NULL" becomes `id` followed by
                // "TEXT NOT NULL" copied as written. A column string with no space has no second
                // part and throws here.
                String[] parts = column.split(" ", 2);
                sql.append('`').append(parts[0]).append("` ").append(parts[1]).append(", ");
            }
            // For times this ends with "PRIMARY KEY(`tripId`, `stopId`, `stopOrder`))", and the
            // comma after the last column separates it from the key clause.
            sql.append("PRIMARY KEY(`").append(String.join("`, `", primaryKey)).append("`))");
            return sql.toString();
        }

        TableInfo expected() {
            Map<String, TableInfo.Column> map = new HashMap<>(columns.length);
            for (String column : columns) {
                // Limit 3 gives the name, the type and an optional rest. "name TEXT" has two parts
                // and is nullable, while "id TEXT NOT NULL" has three and counts as not null; any
                // text after the type is read as NOT NULL.
                String[] parts = column.split(" ", 3);
                // indexOf is -1 for a non-key column, which gives position 0; key columns get
                // 1-based positions, so stopOrder in times gets 3.
                int keyPosition = Arrays.asList(primaryKey).indexOf(parts[0]) + 1;
                map.put(parts[0], new TableInfo.Column(parts[0], parts[1], parts.length > 2, keyPosition, null,
                        TableInfo.CREATED_FROM_ENTITY));
            }
            // The foreign key and index sets are empty, matching the CREATE statement, which
            // declares neither.
            return new TableInfo(name, map, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        }
    }
}
