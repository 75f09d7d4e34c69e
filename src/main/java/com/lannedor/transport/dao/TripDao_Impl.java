/*
 * Implements TripDao on a Room database: trips are written through a shared insert adapter,
 * removed with a blanket delete, and read through two observable queries. Writes run blocking
 * inside a transaction via DBUtil.performBlocking. Both reads return LiveData from the
 * invalidation tracker, so their query body runs again whenever the trips or time_packs table
 * changes. loadFirstByRouteDirection steps its statement twice: first to collect trip ids, then,
 * after fetchRelationshipTimePacksAsComLannedorTransportDataTimePack has loaded the matching
 * time_packs rows, again to pair each trip with its list.
 */
package com.lannedor.transport.dao;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.lannedor.transport.data.StringListConverter;
import com.lannedor.transport.data.TimePack;
import com.lannedor.transport.data.Trip;
import com.lannedor.transport.data.TripWithTimePackList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TripDao_Impl implements TripDao {
  // Every method opens its connections from this database, which also supplies the invalidation
  // tracker behind the LiveData queries.
  private final RoomDatabase __db;

  // Built once in the constructor and reused for every insertItems call.
  private final EntityInsertAdapter<Trip> __insertAdapterOfTrip;

  public TripDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfTrip = new EntityInsertAdapter<Trip>() {
      @Override
      protected String createQuery() {
        // OR REPLACE means a row that clashes on a unique or primary key is deleted and the new
        // one written, so inserting the same trip again overwrites it instead of failing. The five
        // placeholders are filled by position in bind below.
        return "INSERT OR REPLACE INTO `trips` (`id`,`routeId`,`serviceId`,`blockId`,`direction`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final Trip entity) {
        // id is always bound as an integer. Each text column gets SQL NULL when its getter returns
        // null, because bindText needs a value.
        statement.bindLong(1, entity.getId());
        if (entity.getRouteId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getRouteId());
        }
        if (entity.getServiceId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getServiceId());
        }
        if (entity.getBlockId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getBlockId());
        }
        if (entity.getDirection() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getDirection());
        }
      }
    };
  }

  @Override
  public void insertItems(final List<Trip> items) {
    // The arguments are read-only false and in-transaction true. The whole list is written in one
    // transaction, so a failure part way leaves none of it committed, and the calling thread
    // blocks until the write is done.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfTrip.insert(_connection, items);
      return null;
    });
  }

  @Override
  public void insertData(final List<Trip> items) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Runs the interface's default insertData body on this DAO inside one write transaction, so
      // every DAO call it makes shares that transaction. The lambda must return a value, hence
      // Unit.INSTANCE.
      TripDao.DefaultImpls.insertData(this, items);
      return Unit.INSTANCE;
    });
  }

  @Override
  public LiveData<List<TripWithTimePackList>> loadFirstByRouteDirection(final String routeId,
      final String direction) {
    // LIMIT 1 makes the list hold zero or one element. A null routeId or direction is bound as
    // NULL, and NULL = NULL is not true in SQL, so such a call yields an empty list.
    final String _sql = "SELECT * FROM trips WHERE routeId = ? AND direction = ? LIMIT 1";
    // time_packs is listed as well as trips so that edits to a trip's time packs also trigger a
    // new query. The true flag runs the body in a transaction, so both passes over the statement
    // see the same rows.
    return __db.getInvalidationTracker().createLiveData(new String[] {"time_packs","trips"}, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (routeId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, routeId);
        }
        _argIndex = 2;
        if (direction == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, direction);
        }
        // Indexes are looked up by name because SELECT * fixes no column order; a missing column
        // throws instead of reading the wrong one.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfRouteId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "routeId");
        final int _columnIndexOfServiceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "serviceId");
        final int _columnIndexOfBlockId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "blockId");
        final int _columnIndexOfDirection = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "direction");
        // Keys are trip ids, and each maps to the list that will receive that trip's time packs.
        final LongSparseArray<ArrayList<TimePack>> _collectionTimePack = new LongSparseArray<ArrayList<TimePack>>();
        while (_stmt.step()) {
          final long _tmpKey = _stmt.getLong(_columnIndexOfId);
          // Keeps a trip id from getting a second list if it repeats.
          if (!_collectionTimePack.containsKey(_tmpKey)) {
            _collectionTimePack.put(_tmpKey, new ArrayList<TimePack>());
          }
        }
        // Rewinds the statement and keeps its bindings, so the same rows can be stepped again
        // after the relation query.
        _stmt.reset();
        // Must run between the two passes: it fills each keyed list from time_packs, and the
        // second pass hands those lists to the results.
        fetchRelationshipTimePacksAsComLannedorTransportDataTimePack(_connection, _collectionTimePack);
        final List<TripWithTimePackList> _result = new ArrayList<TripWithTimePackList>();
        while (_stmt.step()) {
          final TripWithTimePackList _item;
          final Trip _tmpTrip;
          final int _tmpId;
          // The id is read as a long but narrowed to int for the Trip constructor, so an id above
          // Integer.MAX_VALUE would wrap to a negative number.
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final String _tmpRouteId;
          if (_stmt.isNull(_columnIndexOfRouteId)) {
            _tmpRouteId = null;
          } else {
            _tmpRouteId = _stmt.getText(_columnIndexOfRouteId);
          }
          final String _tmpServiceId;
          if (_stmt.isNull(_columnIndexOfServiceId)) {
            _tmpServiceId = null;
          } else {
            _tmpServiceId = _stmt.getText(_columnIndexOfServiceId);
          }
          final String _tmpBlockId;
          if (_stmt.isNull(_columnIndexOfBlockId)) {
            _tmpBlockId = null;
          } else {
            _tmpBlockId = _stmt.getText(_columnIndexOfBlockId);
          }
          final String _tmpDirection;
          if (_stmt.isNull(_columnIndexOfDirection)) {
            _tmpDirection = null;
          } else {
            _tmpDirection = _stmt.getText(_columnIndexOfDirection);
          }
          _tmpTrip = new Trip(_tmpId,_tmpRouteId,_tmpServiceId,_tmpBlockId,_tmpDirection);
          final ArrayList<TimePack> _tmpTimePackList;
          final long _tmpKey_1 = _stmt.getLong(_columnIndexOfId);
          // Every id seen in the first pass got a list, so this is the filled list, which is empty
          // when the trip has no time packs.
          _tmpTimePackList = _collectionTimePack.get(_tmpKey_1);
          _item = new TripWithTimePackList();
          _item.trip = _tmpTrip;
          _item.timePack = _tmpTimePackList;
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public LiveData<List<TimePack>> getTimesForStop(final String routeId,
      final List<String> direction, final List<String> serviceId, final String stopStr1,
      final String stopStr2, final String stopStr3) {
    // The SQL is built once per call because the IN lists need as many placeholders as direction
    // and serviceId hold. Each later run of the LiveData reuses this text.
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT time_packs.tripId, time_packs.stops, time_packs.times ");
    _stringBuilder.append(" FROM trips");
    _stringBuilder.append(" JOIN time_packs ON time_packs.tripId = trips.id");
    // The three LIKE patterns are used exactly as passed, so any % or _ wildcards must already be
    // in stopStr1, stopStr2 and stopStr3. A null pattern matches nothing.
    _stringBuilder.append(" WHERE (time_packs.stops LIKE ? OR time_packs.stops LIKE ? OR time_packs.stops LIKE ?) AND trips.routeId = ? AND trips.direction IN (");
    final int _inputSize = direction.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND trips.serviceId IN (");
    final int _inputSize_1 = serviceId.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    // GROUP BY trips.id returns one row per trip. When a trip has several matching time_packs
    // rows, SQLite picks which of them supplies the selected columns.
    _stringBuilder.append(") GROUP BY trips.id");
    final String _sql = _stringBuilder.toString();
    // A new query runs on changes to either joined table, and this body runs without a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"trips","time_packs"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (stopStr1 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, stopStr1);
        }
        _argIndex = 2;
        if (stopStr2 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, stopStr2);
        }
        _argIndex = 3;
        if (stopStr3 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, stopStr3);
        }
        _argIndex = 4;
        if (routeId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, routeId);
        }
        // Parameter numbers follow the SQL text: 1 to 3 are the patterns, 4 is the route, then
        // come the directions and then the service ids. With two directions and three service ids,
        // the directions take 5 and 6 and the service ids take 7, 8 and 9.
        _argIndex = 5;
        for (String _item : direction) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, _item);
          }
          _argIndex++;
        }
        // Sets the index to just past the direction block instead of relying on the loop's
        // counter.
        _argIndex = 5 + _inputSize;
        for (String _item_1 : serviceId) {
          if (_item_1 == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, _item_1);
          }
          _argIndex++;
        }
        final List<TimePack> _result = new ArrayList<TimePack>();
        while (_stmt.step()) {
          final TimePack _item_2;
          final int _tmpTripId;
          // Columns are read by position, matching the order of the SELECT list: tripId, stops,
          // times.
          _tmpTripId = (int) (_stmt.getLong(0));
          final List<String> _tmpStops;
          final String _tmp;
          if (_stmt.isNull(1)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(1);
          }
          // Both stored texts, null included, are turned into lists by
          // StringListConverter.fromString.
          _tmpStops = StringListConverter.fromString(_tmp);
          final List<String> _tmpTimes;
          final String _tmp_1;
          if (_stmt.isNull(2)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getText(2);
          }
          _tmpTimes = StringListConverter.fromString(_tmp_1);
          // This query does not select stopNames, so it is passed as null.
          _item_2 = new TimePack(_tmpTripId,_tmpStops,null,_tmpTimes);
          _result.add(_item_2);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void deleteAll() {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // With no WHERE clause, this removes every row of trips.
      final String _sql = "DELETE FROM trips";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // One step executes the DELETE, which produces no rows to read.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    // No type converters have to be supplied to the database for this DAO.
    return Collections.emptyList();
  }

  private void fetchRelationshipTimePacksAsComLannedorTransportDataTimePack(
      @NonNull final SQLiteConnection _connection,
      @NonNull final LongSparseArray<ArrayList<TimePack>> _map) {
    // With no trip ids there is nothing to query; this check also ends the recursion below.
    if (_map.isEmpty()) {
      return;
    }
    // With more than 999 keys, the map is split into chunks and this method is called again for
    // each chunk, so each IN list stays within 999 bound parameters.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        fetchRelationshipTimePacksAsComLannedorTransportDataTimePack(_connection, map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // Columns are listed explicitly so the positions used below are fixed: tripId 0, stops 1,
    // stopNames 2, times 3.
    _stringBuilder.append("SELECT `tripId`,`stops`,`stopNames`,`times` FROM `time_packs` WHERE `tripId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    int _argIndex = 1;
    // Placeholder i+1 receives the i-th key of the map, one per trip id.
    for (int _i = 0; _i < _map.size(); _i++) {
      final long _item = _map.keyAt(_i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    try {
      final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "tripId");
      // Without a tripId column no row can be matched to a key, so the lists stay empty.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfTripId = 0;
      final int _cursorIndexOfStops = 1;
      final int _cursorIndexOfStopNames = 2;
      final int _cursorIndexOfTimes = 3;
      while (_stmt.step()) {
        final long _tmpKey = _stmt.getLong(_itemKeyIndex);
        // A row whose tripId is not a key is skipped. Each matching row is appended to its trip's
        // list in the order SQLite returns it.
        final ArrayList<TimePack> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final TimePack _item_1;
          final int _tmpTripId;
          _tmpTripId = (int) (_stmt.getLong(_cursorIndexOfTripId));
          final List<String> _tmpStops;
          final String _tmp;
          if (_stmt.isNull(_cursorIndexOfStops)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(_cursorIndexOfStops);
          }
          _tmpStops = StringListConverter.fromString(_tmp);
          final List<String> _tmpStopNames;
          final String _tmp_1;
          if (_stmt.isNull(_cursorIndexOfStopNames)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getText(_cursorIndexOfStopNames);
          }
          _tmpStopNames = StringListConverter.fromString(_tmp_1);
          final List<String> _tmpTimes;
          final String _tmp_2;
          if (_stmt.isNull(_cursorIndexOfTimes)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _stmt.getText(_cursorIndexOfTimes);
          }
          _tmpTimes = StringListConverter.fromString(_tmp_2);
          _item_1 = new TimePack(_tmpTripId,_tmpStops,_tmpStopNames,_tmpTimes);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _stmt.close();
    }
  }
}
