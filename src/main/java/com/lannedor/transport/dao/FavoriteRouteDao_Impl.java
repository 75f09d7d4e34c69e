/*
 * Stores favorite routes as (routeId, direction flag) pairs in route_favorites and removes them
 * one pair at a time or all together. One pair can be read alone, or every favorite can be read
 * joined with its routes row. Writes run blocking inside a write transaction via
 * DBUtil.performBlocking. Reads are InvalidationTracker LiveData that re-query when the tables
 * they read change. The direction flag is stored, queried and deleted as 1 or 0, so all three
 * paths must encode it the same way.
 */
package com.lannedor.transport.dao;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.lannedor.transport.data.FavoriteRoute;
import com.lannedor.transport.data.FavoriteRouteFull;
import com.lannedor.transport.data.Route2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FavoriteRouteDao_Impl implements FavoriteRouteDao {
  private final RoomDatabase __db;

  // Built once and shared by insert and insertItems.
  private final EntityInsertAdapter<FavoriteRoute> __insertAdapterOfFavoriteRoute;

  public FavoriteRouteDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfFavoriteRoute = new EntityInsertAdapter<FavoriteRoute>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final FavoriteRoute entity) {
        // A null route id is bound as SQL NULL.
        if (entity.getRouteId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getRouteId());
        }
        // Stored as 1 for true and 0 for false, matching how load and delete bind their flag.
        final int _tmp = entity.isDirectionAB() ? 1 : 0;
        statement.bindLong(2, _tmp);
      }

      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE makes adding an existing favorite again replace it instead of raising a
        // constraint error.
        return "INSERT OR REPLACE INTO `route_favorites` (`routeId`,`isDirectionAB`) VALUES (?,?)";
      }
    };
  }

  @Override
  public void insertItems(@NonNull final List<FavoriteRoute> items) {
    // The whole list goes in one transaction, so a failure rolls back the rows already inserted.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfFavoriteRoute.insert(_connection, items);
      return null;
    });
  }

  @Override
  public void insert(@NonNull final FavoriteRoute item) {
    // Same blocking write path as insertItems, for a single row.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfFavoriteRoute.insert(_connection, item);
      return null;
    });
  }

  @Override
  public LiveData<FavoriteRoute> load(final String routeId, final boolean isDirectionAB) {
    final String _sql = "SELECT * FROM route_favorites WHERE routeId =? AND isDirectionAB =?";
    // Re-runs when route_favorites changes, so a UI observing one pair updates after insert or
    // delete.
    return __db.getInvalidationTracker().createLiveData(new String[] {"route_favorites"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null routeId binds NULL, and "routeId = NULL" matches no row, so the LiveData emits
        // null.
        if (routeId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, routeId);
        }
        _argIndex = 2;
        // Encoded as 1 or 0 so the comparison matches the stored flag.
        final int _tmp = isDirectionAB ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        final int _columnIndexOfRouteId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "routeId");
        final int _columnIndexOfIsDirectionAB = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isDirectionAB");
        final FavoriteRoute _result;
        // Only the first matching row is read; when there is none the result is null.
        if (_stmt.step()) {
          final String _tmpRouteId;
          if (_stmt.isNull(_columnIndexOfRouteId)) {
            _tmpRouteId = null;
          } else {
            _tmpRouteId = _stmt.getText(_columnIndexOfRouteId);
          }
          final boolean _tmpIsDirectionAB;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsDirectionAB));
          _tmpIsDirectionAB = _tmp_1 != 0;
          _result = new FavoriteRoute(_tmpRouteId,_tmpIsDirectionAB);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public LiveData<List<FavoriteRouteFull>> loadAll() {
    // The inner join drops any favorite whose routeId has no row in routes.
    final String _sql = "SELECT routes.*, isDirectionAB FROM route_favorites INNER JOIN routes ON routes.id = route_favorites.routeId";
    // Both tables are observed, so editing a route's name or color also refreshes the list.
    return __db.getInvalidationTracker().createLiveData(new String[] {"route_favorites",
        "routes"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfShortName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shortName");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "color");
        final int _columnIndexOfShortNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shortNameIndex");
        final int _columnIndexOfIsDirectionAB = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isDirectionAB");
        final List<FavoriteRouteFull> _result = new ArrayList<FavoriteRouteFull>();
        while (_stmt.step()) {
          // The routes columns become a Route2, which is then paired with the direction flag in a
          // FavoriteRouteFull.
          final Route2 _tmpRoute;
          final String _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getText(_columnIndexOfId);
          }
          final String _tmpShortName;
          if (_stmt.isNull(_columnIndexOfShortName)) {
            _tmpShortName = null;
          } else {
            _tmpShortName = _stmt.getText(_columnIndexOfShortName);
          }
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final String _tmpType;
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType);
          }
          final String _tmpColor;
          if (_stmt.isNull(_columnIndexOfColor)) {
            _tmpColor = null;
          } else {
            _tmpColor = _stmt.getText(_columnIndexOfColor);
          }
          // shortNameIndex stays null for a NULL column instead of reading as 0.
          final Integer _tmpShortNameIndex;
          if (_stmt.isNull(_columnIndexOfShortNameIndex)) {
            _tmpShortNameIndex = null;
          } else {
            // The stored long is narrowed to int.
            _tmpShortNameIndex = (int) (_stmt.getLong(_columnIndexOfShortNameIndex));
          }
          _tmpRoute = new Route2(_tmpId,_tmpShortName,_tmpName,_tmpType,_tmpColor,_tmpShortNameIndex);
          final boolean _tmpIsDirectionAB;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsDirectionAB));
          _tmpIsDirectionAB = _tmp != 0;
          _result.add(new FavoriteRouteFull(_tmpRoute,_tmpIsDirectionAB));
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void delete(final String routeId, final boolean isDirectionAB) {
    // Deletes only the given direction; for example, deleting (r, true) leaves (r, false) in
    // place.
    final String _sql = "DELETE FROM route_favorites WHERE routeId =? AND isDirectionAB =?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (routeId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, routeId);
        }
        _argIndex = 2;
        final int _tmp = isDirectionAB ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        // A step with no matching row deletes nothing and raises no error.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void deleteAll() {
    // Clears every favorite; observers of loadAll then receive an empty list.
    final String _sql = "DELETE FROM route_favorites";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
