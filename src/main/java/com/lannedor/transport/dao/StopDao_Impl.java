/*
 * Maps the stops table to Stop2 objects through one RoomDatabase. insertItems, insertData and
 * deleteAll block the calling thread and run inside a write transaction, and insertItems reuses a
 * single insert adapter built in the constructor. The two load methods return LiveData whose query
 * reruns whenever Room's invalidation tracker reports a change to stops, so a later insert or
 * deleteAll pushes a fresh list to observers. getAllRouteStops is a one-off blocking read that
 * joins trips with time_packs and returns each route id paired with its stored stops text.
 */
package com.lannedor.transport.dao;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.lannedor.transport.data.Stop2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;

@SuppressWarnings("unchecked")
public final class StopDao_Impl implements StopDao {
  /**
   * Every query and transaction in this class goes through this database, which is fixed at
   * construction.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by every insertItems call, so the insert SQL and the
   * binding rules live in one place.
   */
  private final EntityInsertAdapter<Stop2> __insertAdapterOfStop2;

  public StopDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfStop2 = new EntityInsertAdapter<Stop2>() {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE makes a row whose key already exists overwrite the old row, so importing the
        // same stops again updates them instead of failing.
        return "INSERT OR REPLACE INTO `stops` (`id`,`name`,`lat`,`lon`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, final Stop2 entity) {
        // A missing property is bound as SQL NULL, and parameter positions 1 to 4 must follow the
        // column order in the INSERT text above.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getName());
        }
        if (entity.getLat() == null) {
          statement.bindNull(3);
        } else {
          // lat and lon are boxed Doubles, so a missing coordinate is stored as NULL rather than
          // as 0.0.
          statement.bindDouble(3, entity.getLat());
        }
        if (entity.getLon() == null) {
          statement.bindNull(4);
        } else {
          statement.bindDouble(4, entity.getLon());
        }
      }
    };
  }

  @Override
  public void insertItems(@NonNull final List<Stop2> items) {
    // Calling getClass on a null list throws NullPointerException before any database work starts.
    items.getClass();
    // The flags ask for a writable connection and a transaction, so if a bind or step fails
    // partway, none of the list is kept.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfStop2.insert(_connection, items);
      return null;
    });
  }

  @Override
  public void insertData(@NonNull final List<Stop2> items) {
    // Runs the interface's default implementation inside a transaction
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // The block has to return a value, and Unit.INSTANCE stands for no result; insertData
      // discards it.
      StopDao.DefaultImpls.insertData(StopDao_Impl.this, items);
      return Unit.INSTANCE;
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // This is empty because every stops column maps straight to a String or a Double.
    return Collections.emptyList();
  }

  @NonNull
  @Override
  public LiveData<List<Stop2>> loadAll() {
    final String _sql = "SELECT * FROM stops";
    // Naming "stops" subscribes this LiveData to invalidations of that table, and false runs the
    // query without a wrapping transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"stops"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Columns are found by name rather than by position, so SELECT * works whatever the column
        // order; a missing column throws instead of reading the wrong data.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfLat = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lat");
        final int _columnIndexOfLon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lon");
        final List<Stop2> _result = new ArrayList<Stop2>();
        while (_stmt.step()) {
          final Stop2 _item;
          final String _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getText(_columnIndexOfId);
          }
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          // Stop2's constructor takes only id and name, so lat and lon are filled through setters
          // straight after.
          _item = new Stop2(_tmpId,_tmpName);
          final Double _tmpLat;
          if (_stmt.isNull(_columnIndexOfLat)) {
            _tmpLat = null;
          } else {
            _tmpLat = _stmt.getDouble(_columnIndexOfLat);
          }
          _item.setLat(_tmpLat);
          final Double _tmpLon;
          if (_stmt.isNull(_columnIndexOfLon)) {
            _tmpLon = null;
          } else {
            _tmpLon = _stmt.getDouble(_columnIndexOfLon);
          }
          _item.setLon(_tmpLon);
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closing in finally releases the statement even when a read throws.
        _stmt.close();
      }
    });
  }

  @NonNull
  @Override
  public LiveData<List<Stop2>> loadBy(@Nullable final String id) {
    // A null id is bound as NULL, and id = NULL is never true in SQL, so that call yields an empty
    // list rather than the rows that have no id.
    final String _sql = "SELECT * FROM stops WHERE id = ?";
    return __db.getInvalidationTracker().createLiveData(new String[] {"stops"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, id);
        }
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfLat = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lat");
        final int _columnIndexOfLon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lon");
        final List<Stop2> _result = new ArrayList<Stop2>();
        while (_stmt.step()) {
          final Stop2 _item;
          final String _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getText(_columnIndexOfId);
          }
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          _item = new Stop2(_tmpId,_tmpName);
          final Double _tmpLat;
          if (_stmt.isNull(_columnIndexOfLat)) {
            _tmpLat = null;
          } else {
            _tmpLat = _stmt.getDouble(_columnIndexOfLat);
          }
          _item.setLat(_tmpLat);
          final Double _tmpLon;
          if (_stmt.isNull(_columnIndexOfLon)) {
            _tmpLon = null;
          } else {
            _tmpLon = _stmt.getDouble(_columnIndexOfLon);
          }
          _item.setLon(_tmpLon);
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
    final String _sql = "DELETE FROM stops";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // One step runs the whole DELETE, and the load methods' LiveData then emits an empty list.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @NonNull
  @Override
  public List<Pair<String, String>> getAllRouteStops() {
    // Results are read by position below, with index 0 as trips.routeId and index 1 as
    // time_packs.stops, so reordering the select list breaks that mapping.
    final String _sql = "SELECT trips.routeId, time_packs.stops FROM trips JOIN time_packs ON time_packs.tripId = trips.id";
    // The call is read-only, runs without a transaction and blocks the caller; the list is a
    // snapshot that later writes do not update.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final List<Pair<String, String>> _result = new ArrayList<Pair<String, String>>();
        while (_stmt.step()) {
          // A trip with no route or a pack with no stops serves no stop, so the row is skipped.
          if (_stmt.isNull(0) || _stmt.isNull(1)) {
            continue;
          }
          // The second element is the raw text that TimePackDao_Impl stores through
          // StringListConverter.listToString, not a decoded list. A route appears once per
          // matching trip, so the same route can repeat.
          _result.add(new Pair<String, String>(_stmt.getText(0), _stmt.getText(1)));
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }
}
