/*
 * Room implementation of RouteStopDao: it writes route and stop id pairs into route_stops and
 * clears that table. Both operations run on the calling thread through DBUtil.performBlocking as
 * write transactions, blocking the caller until done. The insert adapter binds each RouteStop into
 * the two placeholders of its INSERT.
 */
package com.lannedor.transport.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;

import com.lannedor.transport.data.RouteStop;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class RouteStopDao_Impl implements RouteStopDao {
  /**
   * The database every statement runs against.
   */
  private final RoomDatabase __db;

  private final EntityInsertAdapter<RouteStop> __insertAdapterOfRouteStop;

  public RouteStopDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfRouteStop = new EntityInsertAdapter<RouteStop>() {
      @Override
      @NonNull
      protected String createQuery() {
        // Many trips of a route pass the same stop: OR IGNORE keeps one row per (routeId, stopId).
        return "INSERT OR IGNORE INTO `route_stops` (`routeId`,`stopId`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, final RouteStop entity) {
        // Null ids are bound as SQL NULL. Placeholder 1 is routeId and 2 is stopId, matching the
        // column order in the query.
        if (entity.getRouteId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getRouteId());
        }
        if (entity.getStopId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getStopId());
        }
      }
    };
  }

  @Override
  public void insertAll(@NonNull final List<RouteStop> items) {
    // getClass on a null list throws NullPointerException before any database work.
    items.getClass();
    // Not read-only and inside a transaction, so the items of one call are inserted all together
    // or, on a failure, not at all.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfRouteStop.insert(_connection, items);
      return null;
    });
  }

  @Override
  public void deleteAll() {
    final String _sql = "DELETE FROM route_stops";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      // finally closes the statement even when step throws.
      try {
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Both columns are text, so no type converters are needed.
    return Collections.emptyList();
  }
}
