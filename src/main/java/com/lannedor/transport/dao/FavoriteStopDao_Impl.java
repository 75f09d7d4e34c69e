/*
 * Stores favorite stops as (routeId, stopId, direction) rows in stop_favorites, written with
 * replace-on-conflict and removed by exact match. Reads return LiveData that joins each favorite
 * with its matching routes and stops rows. The statement is stepped once to collect distinct route
 * and stop ids into two maps, then rewound. Each map is then filled by one IN query per relation,
 * and the statement is stepped again to build FavoriteStopFull objects. The live queries watch all
 * three tables, and writes block the caller inside a write transaction.
 */
package com.lannedor.transport.dao;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.lannedor.transport.data.FavoriteStop;
import com.lannedor.transport.data.FavoriteStopFull;
import com.lannedor.transport.data.Route2;
import com.lannedor.transport.data.Stop2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import kotlin.Unit;

@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class FavoriteStopDao_Impl implements FavoriteStopDao {
  // Database whose connections, transactions and invalidation tracker every method uses.
  private final RoomDatabase db;

  // Built once in the constructor and reused by both insert methods, so the insert SQL and its
  // bindings live in one place.
  private final EntityInsertAdapter<FavoriteStop> insertAdapterOfFavoriteStop;

  public FavoriteStopDao_Impl(@NonNull final RoomDatabase db) {
    this.db = db;
    this.insertAdapterOfFavoriteStop = new EntityInsertAdapter<FavoriteStop>() {
      @Override
      protected @NonNull String createQuery() {
        // OR REPLACE means a row that clashes with an existing one on a unique or primary key
        // replaces the stored row instead of failing.
        return "INSERT OR REPLACE INTO `stop_favorites` (`routeId`,`stopId`,`isDirectionAB`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final FavoriteStop entity) {
        // Null ids are bound as SQL NULL rather than text; parameter positions 1 to 3 follow the
        // column list in the query.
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
        // The direction flag is stored as an integer, true as 1 and false as 0; reads treat any
        // nonzero value as true.
        final int _tmp = entity.isDirectionAB() ? 1 : 0;
        statement.bindLong(3, _tmp);
      }
    };
  }

  @Override
  public void insertItems(@NonNull final List<FavoriteStop> items) {
    // Opens a read-write connection inside a transaction and blocks until it commits, so every
    // item of the list is written together and an exception partway rolls back the whole call.
    DBUtil.performBlocking(db, false, true, (_connection) -> {
      insertAdapterOfFavoriteStop.insert(_connection, items);
      return null;
    });
  }

  @Override
  public void insert(@NonNull final FavoriteStop item) {
    // Same blocking write-transaction path as insertItems, for a single entity.
    DBUtil.performBlocking(db, false, true, (_connection) -> {
      insertAdapterOfFavoriteStop.insert(_connection, item);
      return null;
    });
  }

  @Override
  @NonNull
  public LiveData<FavoriteStopFull> load(@Nullable final String routeId, @Nullable final String stopId,
      final boolean isDirectionAB) {
    // The result embeds rows from routes, stops and stop_favorites, so a change to any of them
    // reruns the query. The true flag runs the read in a transaction, so the relation queries see
    // the same data as the main query.
    return db.getInvalidationTracker().createLiveData(new String[] {"routes", "stops", "stop_favorites"}, true, (_connection) -> {
      // Matching uses =, so a null routeId or stopId never matches because NULL = NULL is not true
      // in SQL; load(null, ...) therefore emits null.
      final String _sql = "SELECT * FROM stop_favorites WHERE routeId =? AND stopId =? AND isDirectionAB =?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (routeId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, routeId);
        }
        _argIndex = 2;
        if (stopId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, stopId);
        }
        _argIndex = 3;
        final int _tmp = isDirectionAB ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        // Columns are found by name because SELECT * order follows the table definition; a missing
        // column throws instead of reading the wrong one.
        final int _columnIndexOfRouteId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "routeId");
        final int _columnIndexOfStopId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stopId");
        final int _columnIndexOfIsDirectionAB = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isDirectionAB");
        // Each distinct key maps to the list its related rows will be added to, so favorites
        // sharing a route or stop cause only one lookup for it.
        final ArrayMap<String, ArrayList<Route2>> _collectionRoutes = new ArrayMap<String, ArrayList<Route2>>();
        final ArrayMap<String, ArrayList<Stop2>> _collectionStops = new ArrayMap<String, ArrayList<Stop2>>();
        // This first pass only collects keys; objects are built on the second pass, once the
        // related rows are loaded.
        while (_stmt.step()) {
          final String _tmpKey;
          if (_stmt.isNull(_columnIndexOfRouteId)) {
            _tmpKey = null;
          } else {
            _tmpKey = _stmt.getText(_columnIndexOfRouteId);
          }
          // Null keys are not collected, since they could match no row in the IN query.
          if (_tmpKey != null) {
            if (!_collectionRoutes.containsKey(_tmpKey)) {
              _collectionRoutes.put(_tmpKey, new ArrayList<Route2>());
            }
          }
          final String _tmpKey_1;
          if (_stmt.isNull(_columnIndexOfStopId)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _stmt.getText(_columnIndexOfStopId);
          }
          if (_tmpKey_1 != null) {
            if (!_collectionStops.containsKey(_tmpKey_1)) {
              _collectionStops.put(_tmpKey_1, new ArrayList<Stop2>());
            }
          }
        }
        // Rewinds the statement to its first row while keeping the bound arguments, so the same
        // rows can be read a second time.
        _stmt.reset();
        // Fills the lists in both maps; this must happen before the second pass, which reads them.
        __fetchRelationshiproutesAscomLannedorTransportDataRoute2(_connection, _collectionRoutes);
        __fetchRelationshipstopsAscomLannedorTransportDataStop2(_connection, _collectionStops);
        final FavoriteStopFull _result;
        // Only the first matching row becomes the result; when no row matched, the LiveData emits
        // null.
        if (_stmt.step()) {
          final String _tmpRouteId;
          if (_stmt.isNull(_columnIndexOfRouteId)) {
            _tmpRouteId = null;
          } else {
            _tmpRouteId = _stmt.getText(_columnIndexOfRouteId);
          }
          final String _tmpStopId;
          if (_stmt.isNull(_columnIndexOfStopId)) {
            _tmpStopId = null;
          } else {
            _tmpStopId = _stmt.getText(_columnIndexOfStopId);
          }
          final boolean _tmpIsDirectionAB;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsDirectionAB));
          _tmpIsDirectionAB = _tmp_1 != 0;
          final ArrayList<Route2> _tmpRelation;
          final String _tmpKey_2;
          if (_stmt.isNull(_columnIndexOfRouteId)) {
            _tmpKey_2 = null;
          } else {
            _tmpKey_2 = _stmt.getText(_columnIndexOfRouteId);
          }
          // A non-null key was put into the map during the first pass, so this lookup returns its
          // list, which is empty if no route has that id. A null key gets a fresh empty list.
          if (_tmpKey_2 != null) {
            _tmpRelation = _collectionRoutes.get(_tmpKey_2);
          } else {
            _tmpRelation = new ArrayList<Route2>();
          }
          final ArrayList<Stop2> _tmpRelation_1;
          final String _tmpKey_3;
          if (_stmt.isNull(_columnIndexOfStopId)) {
            _tmpKey_3 = null;
          } else {
            _tmpKey_3 = _stmt.getText(_columnIndexOfStopId);
          }
          if (_tmpKey_3 != null) {
            _tmpRelation_1 = _collectionStops.get(_tmpKey_3);
          } else {
            _tmpRelation_1 = new ArrayList<Stop2>();
          }
          // Relation lists come straight from the maps, so favorites with the same routeId or
          // stopId receive the same list instance.
          _result = new FavoriteStopFull(_tmpRouteId,_tmpStopId,_tmpIsDirectionAB,_tmpRelation,_tmpRelation_1);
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
  @NonNull
  public LiveData<List<FavoriteStopFull>> loadAll() {
    // Same three-table observation and two-pass join as load, applied to every favorite row with
    // no filter.
    return db.getInvalidationTracker().createLiveData(new String[] {"routes", "stops", "stop_favorites"}, true, (_connection) -> {
      final String _sql = "SELECT * FROM stop_favorites";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfRouteId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "routeId");
        final int _columnIndexOfStopId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stopId");
        final int _columnIndexOfIsDirectionAB = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isDirectionAB");
        final ArrayMap<String, ArrayList<Route2>> _collectionRoutes = new ArrayMap<String, ArrayList<Route2>>();
        final ArrayMap<String, ArrayList<Stop2>> _collectionStops = new ArrayMap<String, ArrayList<Stop2>>();
        while (_stmt.step()) {
          final String _tmpKey;
          if (_stmt.isNull(_columnIndexOfRouteId)) {
            _tmpKey = null;
          } else {
            _tmpKey = _stmt.getText(_columnIndexOfRouteId);
          }
          if (_tmpKey != null) {
            if (!_collectionRoutes.containsKey(_tmpKey)) {
              _collectionRoutes.put(_tmpKey, new ArrayList<Route2>());
            }
          }
          final String _tmpKey_1;
          if (_stmt.isNull(_columnIndexOfStopId)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _stmt.getText(_columnIndexOfStopId);
          }
          if (_tmpKey_1 != null) {
            if (!_collectionStops.containsKey(_tmpKey_1)) {
              _collectionStops.put(_tmpKey_1, new ArrayList<Stop2>());
            }
          }
        }
        _stmt.reset();
        __fetchRelationshiproutesAscomLannedorTransportDataRoute2(_connection, _collectionRoutes);
        __fetchRelationshipstopsAscomLannedorTransportDataStop2(_connection, _collectionStops);
        // Builds one FavoriteStopFull per favorite row in the order SQLite returns them; no ORDER
        // BY fixes that order. An empty table gives an empty list, not null.
        final List<FavoriteStopFull> _result = new ArrayList<FavoriteStopFull>();
        while (_stmt.step()) {
          final FavoriteStopFull _item;
          final String _tmpRouteId;
          if (_stmt.isNull(_columnIndexOfRouteId)) {
            _tmpRouteId = null;
          } else {
            _tmpRouteId = _stmt.getText(_columnIndexOfRouteId);
          }
          final String _tmpStopId;
          if (_stmt.isNull(_columnIndexOfStopId)) {
            _tmpStopId = null;
          } else {
            _tmpStopId = _stmt.getText(_columnIndexOfStopId);
          }
          final boolean _tmpIsDirectionAB;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsDirectionAB));
          _tmpIsDirectionAB = _tmp != 0;
          final ArrayList<Route2> _tmpRelation;
          final String _tmpKey_2;
          if (_stmt.isNull(_columnIndexOfRouteId)) {
            _tmpKey_2 = null;
          } else {
            _tmpKey_2 = _stmt.getText(_columnIndexOfRouteId);
          }
          if (_tmpKey_2 != null) {
            // For example, two favorites with routeId "r1" both get the single list filled for
            // "r1", so changing that list shows up in both objects.
            _tmpRelation = _collectionRoutes.get(_tmpKey_2);
          } else {
            _tmpRelation = new ArrayList<Route2>();
          }
          final ArrayList<Stop2> _tmpRelation_1;
          final String _tmpKey_3;
          if (_stmt.isNull(_columnIndexOfStopId)) {
            _tmpKey_3 = null;
          } else {
            _tmpKey_3 = _stmt.getText(_columnIndexOfStopId);
          }
          if (_tmpKey_3 != null) {
            _tmpRelation_1 = _collectionStops.get(_tmpKey_3);
          } else {
            _tmpRelation_1 = new ArrayList<Stop2>();
          }
          _item = new FavoriteStopFull(_tmpRouteId,_tmpStopId,_tmpIsDirectionAB,_tmpRelation,_tmpRelation_1);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void deleteAll() {
    // Removes every favorite in one blocking write transaction.
    DBUtil.performBlocking(db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM stop_favorites";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A single step runs the DELETE, which returns no rows.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void delete(@Nullable final String routeId, @Nullable final String stopId,
      final boolean isDirectionAB) {
    DBUtil.performBlocking(db, false, true, (_connection) -> {
      // All three values must match exactly; as in load, a null routeId or stopId matches no row,
      // and the call then deletes nothing.
      final String _sql = "DELETE FROM stop_favorites WHERE routeId =? AND stopId =? AND isDirectionAB =?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (routeId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, routeId);
        }
        _argIndex = 2;
        if (stopId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, stopId);
        }
        _argIndex = 3;
        final int _tmp = isDirectionAB ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        // One step runs the delete; deleting a row that does not exist is not an error.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Empty because every column here is plain text or integer and needs no type converter.
  public static @NonNull List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Loads the routes rows whose id is a key of the map and appends each one to that key's list;
  // ids with no route keep an empty list.
  private void __fetchRelationshiproutesAscomLannedorTransportDataRoute2(
      @NonNull final SQLiteConnection _connection,
      @NonNull final ArrayMap<String, ArrayList<Route2>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // Nothing to query when no favorite had a non-null routeId, and returning here avoids building
    // "IN ()".
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Above 999 keys the map is split, and this method is called again on each smaller map,
    // keeping the number of bound parameters per IN query within 999.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
        __fetchRelationshiproutesAscomLannedorTransportDataRoute2(_connection, map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `id`,`shortName`,`name`,`type`,`color`,`shortNameIndex` FROM `routes` WHERE `id` IN (");
    final int _inputSize = __mapKeySet == null ? 1 : __mapKeySet.size();
    // Adds one comma-separated "?" per key, so three keys give "IN (?,?,?)".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    int _argIndex = 1;
    if (__mapKeySet == null) {
      _stmt.bindNull(_argIndex);
    } else {
      // Binds keys in key-set order starting at parameter 1, matching the placeholders one for
      // one.
      for (String _item : __mapKeySet) {
        if (_item == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    try {
      final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "id");
      // If the result has no id column, the method returns and leaves the lists unchanged.
      if (_itemKeyIndex == -1) {
        return;
      }
      // These fixed positions follow the explicit column list in the SELECT above, so no lookup by
      // name is needed.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfShortName = 1;
      final int _cursorIndexOfName = 2;
      final int _cursorIndexOfType = 3;
      final int _cursorIndexOfColor = 4;
      final int _cursorIndexOfShortNameIndex = 5;
      while (_stmt.step()) {
        final String _tmpKey;
        if (_stmt.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _stmt.getText(_itemKeyIndex);
        }
        if (_tmpKey != null) {
          // Rows are attached only when their id maps to a list in the map; any other row is
          // skipped.
          final ArrayList<Route2> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final Route2 _item_1;
            final String _tmpId;
            if (_stmt.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _stmt.getText(_cursorIndexOfId);
            }
            final String _tmpShortName;
            if (_stmt.isNull(_cursorIndexOfShortName)) {
              _tmpShortName = null;
            } else {
              _tmpShortName = _stmt.getText(_cursorIndexOfShortName);
            }
            final String _tmpName;
            if (_stmt.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _stmt.getText(_cursorIndexOfName);
            }
            final String _tmpType;
            if (_stmt.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _stmt.getText(_cursorIndexOfType);
            }
            final String _tmpColor;
            if (_stmt.isNull(_cursorIndexOfColor)) {
              _tmpColor = null;
            } else {
              _tmpColor = _stmt.getText(_cursorIndexOfColor);
            }
            final Integer _tmpShortNameIndex;
            if (_stmt.isNull(_cursorIndexOfShortNameIndex)) {
              _tmpShortNameIndex = null;
            } else {
              // A NULL shortNameIndex stays null; otherwise the stored integer is narrowed to int.
              _tmpShortNameIndex = (int) (_stmt.getLong(_cursorIndexOfShortNameIndex));
            }
            _item_1 = new Route2(_tmpId,_tmpShortName,_tmpName,_tmpType,_tmpColor,_tmpShortNameIndex);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _stmt.close();
    }
  }

  // Same batched IN lookup as the routes version, run against stops, filling each stop id's list
  // with Stop2 values.
  private void __fetchRelationshipstopsAscomLannedorTransportDataStop2(
      @NonNull final SQLiteConnection _connection,
      @NonNull final ArrayMap<String, ArrayList<Stop2>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
        __fetchRelationshipstopsAscomLannedorTransportDataStop2(_connection, map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // For example, keys "a" and "b" give "WHERE `id` IN (?,?)", with "a" bound at 1 and "b" at 2.
    _stringBuilder.append("SELECT `id`,`name`,`lat`,`lon` FROM `stops` WHERE `id` IN (");
    final int _inputSize = __mapKeySet == null ? 1 : __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    int _argIndex = 1;
    if (__mapKeySet == null) {
      _stmt.bindNull(_argIndex);
    } else {
      for (String _item : __mapKeySet) {
        if (_item == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    try {
      final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfName = 1;
      final int _cursorIndexOfLat = 2;
      final int _cursorIndexOfLon = 3;
      while (_stmt.step()) {
        final String _tmpKey;
        if (_stmt.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _stmt.getText(_itemKeyIndex);
        }
        if (_tmpKey != null) {
          final ArrayList<Stop2> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final Stop2 _item_1;
            final String _tmpId;
            if (_stmt.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _stmt.getText(_cursorIndexOfId);
            }
            final String _tmpName;
            if (_stmt.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _stmt.getText(_cursorIndexOfName);
            }
            // Stop2 is built from id and name only; lat and lon are set afterwards through
            // setters, and each stays null where its column is NULL.
            _item_1 = new Stop2(_tmpId,_tmpName);
            final Double _tmpLat;
            if (_stmt.isNull(_cursorIndexOfLat)) {
              _tmpLat = null;
            } else {
              _tmpLat = _stmt.getDouble(_cursorIndexOfLat);
            }
            _item_1.setLat(_tmpLat);
            final Double _tmpLon;
            if (_stmt.isNull(_cursorIndexOfLon)) {
              _tmpLon = null;
            } else {
              _tmpLon = _stmt.getDouble(_cursorIndexOfLon);
            }
            _item_1.setLon(_tmpLon);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _stmt.close();
    }
  }
}
