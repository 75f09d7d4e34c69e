/*
 * Stores one TimePack per time_packs row: an int trip id plus three string lists (stops,
 * stopNames, times). On write, StringListConverter flattens each list into a single text column,
 * and on every read it splits the text back into a list. Inserts share one adapter and run in a
 * write transaction. loadAll and loadByTrip return LiveData that requeries when time_packs
 * changes, while getAll returns a blocking one-time list. The stops text written here is what
 * StopDao_Impl.getAllRouteStops reads back raw through its join.
 */
package com.lannedor.transport.dao;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.lannedor.transport.data.StringListConverter;
import com.lannedor.transport.data.TimePack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

@SuppressWarnings("unchecked")
public final class TimePackDao_Impl implements TimePackDao {
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by every insertItems call.
   */
  private final EntityInsertAdapter<TimePack> __insertAdapterOfTimePack;

  public TimePackDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfTimePack = new EntityInsertAdapter<TimePack>() {
      @Override
      @NonNull
      protected String createQuery() {
        // OR IGNORE keeps the existing row when a new pack hits a key or uniqueness conflict.
        return "INSERT OR IGNORE INTO `time_packs` (`tripId`,`stops`,`stopNames`,`times`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, final TimePack entity) {
        statement.bindLong(1, entity.getTripId());
        // Each list goes through listToString, and a null result is bound as SQL NULL, otherwise
        // the encoded text; every read path below reverses this with fromString.
        final String _tmp = StringListConverter.listToString(entity.getStops());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, _tmp);
        }
        final String _tmp_1 = StringListConverter.listToString(entity.getStopNames());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, _tmp_1);
        }
        final String _tmp_2 = StringListConverter.listToString(entity.getTimes());
        if (_tmp_2 == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, _tmp_2);
        }
      }
    };
  }

  @Override
  public void insertItems(@NonNull final List<TimePack> items) {
    // Calling getClass on a null list throws NullPointerException before any database work.
    items.getClass();
    // The whole list is inserted inside one write transaction.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfTimePack.insert(_connection, items);
      return null;
    });
  }

  @Override
  public void insertData(@NonNull final List<TimePack> items) {
    // Runs the interface's default implementation inside a transaction
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Because the interface's insertData body runs inside this transaction, its steps commit
      // together or roll back together.
      TimePackDao.DefaultImpls.insertData(TimePackDao_Impl.this, items);
      return Unit.INSTANCE;
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // This is empty because StringListConverter is called here through static methods, so the
    // database needs no converter instance.
    return Collections.emptyList();
  }

  @NonNull
  @Override
  public LiveData<List<TimePack>> loadAll() {
    final String _sql = "SELECT * FROM time_packs";
    // Naming "time_packs" ties this LiveData to invalidations of that table.
    return __db.getInvalidationTracker().createLiveData(new String[] {"time_packs"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfTripId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tripId");
        final int _columnIndexOfStops = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stops");
        final int _columnIndexOfStopNames = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stopNames");
        final int _columnIndexOfTimes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "times");
        final List<TimePack> _result = new ArrayList<TimePack>();
        while (_stmt.step()) {
          final TimePack _item;
          final int _tmpTripId;
          // tripId is narrowed from long to int, and a NULL would read as 0.
          _tmpTripId = (int) (_stmt.getLong(_columnIndexOfTripId));
          final List<String> _tmpStops;
          final String _tmp;
          if (_stmt.isNull(_columnIndexOfStops)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(_columnIndexOfStops);
          }
          // A NULL column reaches fromString as null, so a missing list becomes whatever
          // fromString returns for null.
          _tmpStops = StringListConverter.fromString(_tmp);
          final List<String> _tmpStopNames;
          final String _tmp_1;
          if (_stmt.isNull(_columnIndexOfStopNames)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfStopNames);
          }
          _tmpStopNames = StringListConverter.fromString(_tmp_1);
          final List<String> _tmpTimes;
          final String _tmp_2;
          if (_stmt.isNull(_columnIndexOfTimes)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfTimes);
          }
          _tmpTimes = StringListConverter.fromString(_tmp_2);
          _item = new TimePack(_tmpTripId,_tmpStops,_tmpStopNames,_tmpTimes);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @NonNull
  @Override
  public LiveData<TimePack> loadByTrip(final int tripId) {
    final String _sql = "SELECT * FROM time_packs WHERE tripId = ?";
    return __db.getInvalidationTracker().createLiveData(new String[] {"time_packs"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // tripId is a primitive int bound as an integer, so this query has no null case, unlike
        // the String lookups in the other DAOs.
        _stmt.bindLong(_argIndex, tripId);
        final int _columnIndexOfTripId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tripId");
        final int _columnIndexOfStops = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stops");
        final int _columnIndexOfStopNames = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stopNames");
        final int _columnIndexOfTimes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "times");
        final TimePack _result;
        // Only the first row is read, so any further rows for the same trip are ignored.
        if (_stmt.step()) {
          final int _tmpTripId;
          _tmpTripId = (int) (_stmt.getLong(_columnIndexOfTripId));
          final List<String> _tmpStops;
          final String _tmp;
          if (_stmt.isNull(_columnIndexOfStops)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(_columnIndexOfStops);
          }
          _tmpStops = StringListConverter.fromString(_tmp);
          final List<String> _tmpStopNames;
          final String _tmp_1;
          if (_stmt.isNull(_columnIndexOfStopNames)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfStopNames);
          }
          _tmpStopNames = StringListConverter.fromString(_tmp_1);
          final List<String> _tmpTimes;
          final String _tmp_2;
          if (_stmt.isNull(_columnIndexOfTimes)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfTimes);
          }
          _tmpTimes = StringListConverter.fromString(_tmp_2);
          _result = new TimePack(_tmpTripId,_tmpStops,_tmpStopNames,_tmpTimes);
        } else {
          // With no pack for the trip, the LiveData emits null rather than an empty object.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void deleteAll() {
    final String _sql = "DELETE FROM time_packs";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // One step removes every pack, and loadAll's LiveData then emits an empty list.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @NonNull
  @Override
  public List<TimePack> getAll() {
    final String _sql = "SELECT * FROM time_packs";
    // A blocking read, for the worker that expands the packs into times rows.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfTripId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tripId");
        final int _columnIndexOfStops = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stops");
        final int _columnIndexOfStopNames = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stopNames");
        final int _columnIndexOfTimes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "times");
        final List<TimePack> _result = new ArrayList<TimePack>();
        while (_stmt.step()) {
          // It decodes the columns the same way as loadAll, in compact form: a NULL column becomes
          // a null string before fromString.
          final int _tmpTripId = (int) (_stmt.getLong(_columnIndexOfTripId));
          final String _tmp = _stmt.isNull(_columnIndexOfStops) ? null : _stmt.getText(_columnIndexOfStops);
          final String _tmp_1 = _stmt.isNull(_columnIndexOfStopNames) ? null : _stmt.getText(_columnIndexOfStopNames);
          final String _tmp_2 = _stmt.isNull(_columnIndexOfTimes) ? null : _stmt.getText(_columnIndexOfTimes);
          _result.add(new TimePack(_tmpTripId, StringListConverter.fromString(_tmp),
              StringListConverter.fromString(_tmp_1), StringListConverter.fromString(_tmp_2)));
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }
}
