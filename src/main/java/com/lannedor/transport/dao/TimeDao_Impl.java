/*
 * Maps the times table, with one row per trip stop holding its order, arrival, departure and stop
 * name, to Time objects. The constructor builds one insert adapter shared by insert and
 * insertItems. Those two, updateData and deleteAll all block the caller and run inside a write
 * transaction. Three LiveData queries read the table: every row, one trip's rows sorted by
 * stopOrder, and one stop's rows limited to a set of trip ids and sorted by departure. Each
 * LiveData reruns its query whenever times changes, so writes made here reach observers without
 * further calls.
 */
package com.lannedor.transport.dao;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteStatement;

import com.lannedor.transport.data.Time;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

@SuppressWarnings("unchecked")
public final class TimeDao_Impl implements TimeDao {
  /**
   * Every statement and transaction below runs against this database, which is fixed at
   * construction.
   */
  private final RoomDatabase __db;

  /**
   * Shared by insert and insertItems, so a single row and a list are bound by the same rules.
   */
  private final EntityInsertAdapter<Time> __insertAdapterOfTime;

  public TimeDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfTime = new EntityInsertAdapter<Time>() {
      @Override
      @NonNull
      protected String createQuery() {
        // OR IGNORE drops a row that would break a uniqueness or key constraint and keeps the
        // existing row, whereas the stops insert replaces it.
        return "INSERT OR IGNORE INTO `times` (`tripId`,`stopId`,`stopOrder`,`timeArrival`,`timeDeparture`,`stopName`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, final Time entity) {
        // tripId and stopOrder are primitives and are always bound as integers, so only the text
        // columns need a null branch.
        statement.bindLong(1, entity.getTripId());
        if (entity.getStopId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getStopId());
        }
        statement.bindLong(3, entity.getStopOrder());
        if (entity.getTimeArrival() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getTimeArrival());
        }
        if (entity.getTimeDeparture() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getTimeDeparture());
        }
        // stopName is read from a public field rather than through a getter, and goes to position
        // 6 to match the column list.
        if (entity.stopName == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.stopName);
        }
      }
    };
  }

  @Override
  public void insert(@NonNull final Time item) {
    // Calling getClass on a null item throws NullPointerException before a transaction opens.
    item.getClass();
    // A single row still gets its own write transaction, through the same adapter the list version
    // uses.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfTime.insert(_connection, item);
      return null;
    });
  }

  @Override
  public void insertItems(@NonNull final List<Time> items) {
    items.getClass();
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // The whole list shares one transaction, and with OR IGNORE a conflicting row is skipped
      // without aborting the rows around it.
      __insertAdapterOfTime.insert(_connection, items);
      return null;
    });
  }

  @Override
  public void updateData(@NonNull final List<Time> items) {
    // Runs the interface's default implementation inside a transaction
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Because the default body runs inside this transaction, a failure in any of its steps rolls
      // back the steps before it.
      TimeDao.DefaultImpls.updateData(TimeDao_Impl.this, items);
      return Unit.INSTANCE;
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // This is empty because every times column maps straight to an int or a String.
    return Collections.emptyList();
  }

  @NonNull
  @Override
  public LiveData<List<Time>> loadAll() {
    final String _sql = "SELECT * FROM times";
    // Naming "times" ties the LiveData to invalidations of that table, so any insert or delete
    // here triggers a requery.
    return __db.getInvalidationTracker().createLiveData(new String[] {"times"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfTripId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tripId");
        final int _columnIndexOfStopId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stopId");
        final int _columnIndexOfStopOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stopOrder");
        final int _columnIndexOfTimeArrival = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timeArrival");
        final int _columnIndexOfTimeDeparture = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timeDeparture");
        final int _columnIndexOfStopName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stopName");
        final List<Time> _result = new ArrayList<Time>();
        while (_stmt.step()) {
          final Time _item;
          final int _tmpTripId;
          // tripId and stopOrder are read as long and narrowed to int for the Time constructor;
          // with no null check, a NULL in either reads as 0.
          _tmpTripId = (int) (_stmt.getLong(_columnIndexOfTripId));
          final String _tmpStopId;
          if (_stmt.isNull(_columnIndexOfStopId)) {
            _tmpStopId = null;
          } else {
            _tmpStopId = _stmt.getText(_columnIndexOfStopId);
          }
          final int _tmpStopOrder;
          _tmpStopOrder = (int) (_stmt.getLong(_columnIndexOfStopOrder));
          final String _tmpTimeArrival;
          if (_stmt.isNull(_columnIndexOfTimeArrival)) {
            _tmpTimeArrival = null;
          } else {
            _tmpTimeArrival = _stmt.getText(_columnIndexOfTimeArrival);
          }
          final String _tmpTimeDeparture;
          if (_stmt.isNull(_columnIndexOfTimeDeparture)) {
            _tmpTimeDeparture = null;
          } else {
            _tmpTimeDeparture = _stmt.getText(_columnIndexOfTimeDeparture);
          }
          // The Time constructor covers five columns, so stopName is assigned to its public field
          // afterwards.
          _item = new Time(_tmpTripId,_tmpStopId,_tmpStopOrder,_tmpTimeArrival,_tmpTimeDeparture);
          if (_stmt.isNull(_columnIndexOfStopName)) {
            _item.stopName = null;
          } else {
            _item.stopName = _stmt.getText(_columnIndexOfStopName);
          }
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
  public LiveData<List<Time>> loadBy(@Nullable final String tripId) {
    // Rows come back sorted by stopOrder ascending, so index 0 holds the trip's lowest stopOrder.
    final String _sql = "SELECT * FROM times WHERE tripId = ? ORDER BY stopOrder";
    return __db.getInvalidationTracker().createLiveData(new String[] {"times"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null tripId is bound as NULL, and tripId = NULL never matches, so that call yields an
        // empty list.
        if (tripId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, tripId);
        }
        final int _columnIndexOfTripId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tripId");
        final int _columnIndexOfStopId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stopId");
        final int _columnIndexOfStopOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stopOrder");
        final int _columnIndexOfTimeArrival = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timeArrival");
        final int _columnIndexOfTimeDeparture = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timeDeparture");
        final int _columnIndexOfStopName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stopName");
        final List<Time> _result = new ArrayList<Time>();
        while (_stmt.step()) {
          final Time _item;
          final int _tmpTripId;
          _tmpTripId = (int) (_stmt.getLong(_columnIndexOfTripId));
          final String _tmpStopId;
          if (_stmt.isNull(_columnIndexOfStopId)) {
            _tmpStopId = null;
          } else {
            _tmpStopId = _stmt.getText(_columnIndexOfStopId);
          }
          final int _tmpStopOrder;
          _tmpStopOrder = (int) (_stmt.getLong(_columnIndexOfStopOrder));
          final String _tmpTimeArrival;
          if (_stmt.isNull(_columnIndexOfTimeArrival)) {
            _tmpTimeArrival = null;
          } else {
            _tmpTimeArrival = _stmt.getText(_columnIndexOfTimeArrival);
          }
          final String _tmpTimeDeparture;
          if (_stmt.isNull(_columnIndexOfTimeDeparture)) {
            _tmpTimeDeparture = null;
          } else {
            _tmpTimeDeparture = _stmt.getText(_columnIndexOfTimeDeparture);
          }
          _item = new Time(_tmpTripId,_tmpStopId,_tmpStopOrder,_tmpTimeArrival,_tmpTimeDeparture);
          if (_stmt.isNull(_columnIndexOfStopName)) {
            _item.stopName = null;
          } else {
            _item.stopName = _stmt.getText(_columnIndexOfStopName);
          }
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
  public LiveData<List<Time>> loadBy(@Nullable final String stopId, @NonNull final List<String> ids) {
    // The SQL is built for each call because the IN list needs one placeholder per id. For
    // example, three ids give "SELECT * FROM times WHERE stopId = ? AND tripId IN (?,?,?) ORDER BY
    // timeDeparture".
    final StringBuilder _sb = new StringBuilder();
    _sb.append("SELECT * FROM times WHERE stopId = ?");
    _sb.append(" AND tripId IN (");
    // An empty ids list appends no placeholders and leaves IN (), which SQLite evaluates as false,
    // so no rows come back.
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(")");
    // timeDeparture is compared as text, so rows follow clock order only when every value has one
    // fixed-width format such as HH:MM. NULL departures sort first.
    _sb.append(" ORDER BY timeDeparture");
    final String _sql = _sb.toString();
    return __db.getInvalidationTracker().createLiveData(new String[] {"times"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (stopId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, stopId);
        }
        // stopId takes parameter 1, so the ids fill positions from 2 onward in list order; three
        // ids go to 2, 3 and 4, matching the three placeholders.
        _argIndex = 2;
        for (String _item : ids) {
          // A null element is bound as NULL, which equals no tripId, so it matches nothing.
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, _item);
          }
          _argIndex++;
        }
        final int _columnIndexOfTripId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tripId");
        final int _columnIndexOfStopId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stopId");
        final int _columnIndexOfStopOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stopOrder");
        final int _columnIndexOfTimeArrival = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timeArrival");
        final int _columnIndexOfTimeDeparture = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timeDeparture");
        final int _columnIndexOfStopName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stopName");
        final List<Time> _result = new ArrayList<Time>();
        while (_stmt.step()) {
          // The name _item_1 avoids a clash with _item, the loop variable over ids above.
          final Time _item_1;
          final int _tmpTripId;
          _tmpTripId = (int) (_stmt.getLong(_columnIndexOfTripId));
          final String _tmpStopId;
          if (_stmt.isNull(_columnIndexOfStopId)) {
            _tmpStopId = null;
          } else {
            _tmpStopId = _stmt.getText(_columnIndexOfStopId);
          }
          final int _tmpStopOrder;
          _tmpStopOrder = (int) (_stmt.getLong(_columnIndexOfStopOrder));
          final String _tmpTimeArrival;
          if (_stmt.isNull(_columnIndexOfTimeArrival)) {
            _tmpTimeArrival = null;
          } else {
            _tmpTimeArrival = _stmt.getText(_columnIndexOfTimeArrival);
          }
          final String _tmpTimeDeparture;
          if (_stmt.isNull(_columnIndexOfTimeDeparture)) {
            _tmpTimeDeparture = null;
          } else {
            _tmpTimeDeparture = _stmt.getText(_columnIndexOfTimeDeparture);
          }
          _item_1 = new Time(_tmpTripId,_tmpStopId,_tmpStopOrder,_tmpTimeArrival,_tmpTimeDeparture);
          if (_stmt.isNull(_columnIndexOfStopName)) {
            _item_1.stopName = null;
          } else {
            _item_1.stopName = _stmt.getText(_columnIndexOfStopName);
          }
          _result.add(_item_1);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void deleteAll() {
    final String _sql = "DELETE FROM times";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // One step clears every times row, and each LiveData from this class then emits an empty
        // list.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }
}
