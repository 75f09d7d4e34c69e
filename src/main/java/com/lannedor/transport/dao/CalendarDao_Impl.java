/*
 * Implements CalendarDao on top of a RoomDatabase. Calendar rows are written with INSERT OR
 * REPLACE, read back as LiveData lists, and the whole table can be cleared. Writes run on the
 * calling thread through DBUtil.performBlocking inside a write transaction. Reads are wrapped in
 * InvalidationTracker LiveData, which re-runs the query whenever a listed table changes. Both read
 * paths map rows the same way: they look up column indexes by name and turn the seven 0/1 day
 * columns back into booleans.
 */
package com.lannedor.transport.dao;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteStatement;

import com.lannedor.transport.data.Calendar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CalendarDao_Impl implements CalendarDao {
  // Shared by every method: writes get their connection from it, and reads get their invalidation
  // tracker from it.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by insertItems; it binds one Calendar to the ten
  // placeholders of the insert statement.
  private final EntityInsertAdapter<Calendar> __insertAdapterOfCalendar;

  public CalendarDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfCalendar = new EntityInsertAdapter<Calendar>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final Calendar entity) {
        // A null service id is stored as SQL NULL instead of failing the bind.
        if (entity.getServiceId_() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getServiceId_());
        }
        // Day flags are stored as integers 1 or 0; for example, monday true binds 1 at index 2.
        // The read paths convert them back with != 0.
        final int _tmp = entity.getMonday() ? 1 : 0;
        statement.bindLong(2, _tmp);
        final int _tmp_1 = entity.getTuesday() ? 1 : 0;
        statement.bindLong(3, _tmp_1);
        final int _tmp_2 = entity.getWednesday() ? 1 : 0;
        statement.bindLong(4, _tmp_2);
        final int _tmp_3 = entity.getThursday() ? 1 : 0;
        statement.bindLong(5, _tmp_3);
        final int _tmp_4 = entity.getFriday() ? 1 : 0;
        statement.bindLong(6, _tmp_4);
        final int _tmp_5 = entity.getSaturday() ? 1 : 0;
        statement.bindLong(7, _tmp_5);
        final int _tmp_6 = entity.getSunday() ? 1 : 0;
        statement.bindLong(8, _tmp_6);
        // Dates are bound as raw longs; loadByRouteDirection compares them numerically with its
        // currentDate argument.
        statement.bindLong(9, entity.getStartDate());
        statement.bindLong(10, entity.getEndDate());
      }

      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE means a row that clashes with an existing row on a unique or primary key
        // replaces it, so re-importing the same calendars does not fail.
        return "INSERT OR REPLACE INTO `calendar` (`serviceId_`,`monday`,`tuesday`,`wednesday`,`thursday`,`friday`,`saturday`,`sunday`,`startDate`,`endDate`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }
    };
  }

  @Override
  public void insertItems(@NonNull final List<Calendar> items) {
    // The arguments false and true request a writable connection and a transaction, so the whole
    // list is inserted as one unit and an exception rolls back the rows already written.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfCalendar.insert(_connection, items);
      return null;
    });
  }

  @Override
  public void insertData(final List<Calendar> items) {
    // Runs the interface's default implementation inside a write transaction
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Passing this instance means that any DAO calls made by the default body land on this
      // implementation and run inside the same transaction. Unit.INSTANCE is returned only because
      // the block must yield a value.
      CalendarDao.DefaultImpls.insertData(CalendarDao_Impl.this, items);
      return Unit.INSTANCE;
    });
  }

  @Override
  public LiveData<List<Calendar>> loadAll() {
    final String _sql = "SELECT * FROM calendar";
    // The query is not run here; the LiveData runs the block when observed and runs it again
    // whenever the calendar table is invalidated, for example after insertItems or deleteAll.
    return __db.getInvalidationTracker().createLiveData(new String[] {"calendar"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Indexes are resolved once, before stepping; getColumnIndexOrThrow throws if a column is
        // renamed or missing, so schema drift fails here instead of reading wrong data.
        final int _columnIndexOfServiceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "serviceId_");
        final int _columnIndexOfMonday = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "monday");
        final int _columnIndexOfTuesday = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tuesday");
        final int _columnIndexOfWednesday = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "wednesday");
        final int _columnIndexOfThursday = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "thursday");
        final int _columnIndexOfFriday = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "friday");
        final int _columnIndexOfSaturday = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "saturday");
        final int _columnIndexOfSunday = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sunday");
        final int _columnIndexOfStartDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "startDate");
        final int _columnIndexOfEndDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "endDate");
        final List<Calendar> _result = new ArrayList<Calendar>();
        // Each step yields one row; an empty table produces an empty list, never null.
        while (_stmt.step()) {
          final String _tmpServiceId;
          if (_stmt.isNull(_columnIndexOfServiceId)) {
            _tmpServiceId = null;
          } else {
            _tmpServiceId = _stmt.getText(_columnIndexOfServiceId);
          }
          final boolean _tmpMonday;
          final int _tmp;
          // Any nonzero value counts as true, so a stored 2 would read as true.
          _tmp = (int) (_stmt.getLong(_columnIndexOfMonday));
          _tmpMonday = _tmp != 0;
          final boolean _tmpTuesday;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfTuesday));
          _tmpTuesday = _tmp_1 != 0;
          final boolean _tmpWednesday;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfWednesday));
          _tmpWednesday = _tmp_2 != 0;
          final boolean _tmpThursday;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfThursday));
          _tmpThursday = _tmp_3 != 0;
          final boolean _tmpFriday;
          final int _tmp_4;
          _tmp_4 = (int) (_stmt.getLong(_columnIndexOfFriday));
          _tmpFriday = _tmp_4 != 0;
          final boolean _tmpSaturday;
          final int _tmp_5;
          _tmp_5 = (int) (_stmt.getLong(_columnIndexOfSaturday));
          _tmpSaturday = _tmp_5 != 0;
          final boolean _tmpSunday;
          final int _tmp_6;
          _tmp_6 = (int) (_stmt.getLong(_columnIndexOfSunday));
          _tmpSunday = _tmp_6 != 0;
          final long _tmpStartDate;
          _tmpStartDate = _stmt.getLong(_columnIndexOfStartDate);
          final long _tmpEndDate;
          _tmpEndDate = _stmt.getLong(_columnIndexOfEndDate);
          _result.add(new Calendar(_tmpServiceId,_tmpMonday,_tmpTuesday,_tmpWednesday,_tmpThursday,_tmpFriday,_tmpSaturday,_tmpSunday,_tmpStartDate,_tmpEndDate));
        }
        return _result;
      } finally {
        // The statement is closed even when mapping a row throws.
        _stmt.close();
      }
    });
  }

  @Override
  public LiveData<List<Calendar>> loadByRouteDirection(final String routeId, final List<String> direction,
      final long currentDate) {
    final StringBuilder _stringBuilder = new StringBuilder();
    // The SQL is built per call because the number of IN placeholders depends on direction.size().
    _stringBuilder.append("SELECT calendar.* FROM calendar JOIN trips ON trips.serviceId = calendar.serviceId_ WHERE trips.routeId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND trips.direction IN (");
    final int _inputSize = direction.size();
    // Writes one comma-separated "?" per direction; for example, a size of 2 gives "?,?".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append(" AND startDate <= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND endDate >= ");
    _stringBuilder.append("?");
    // A service used by many matching trips would otherwise appear once per trip; grouping returns
    // each calendar once.
    _stringBuilder.append(" GROUP BY calendar.serviceId_");
    final String _sql = _stringBuilder.toString();
    // Both joined tables are observed, so a change to trips also re-runs the query.
    return __db.getInvalidationTracker().createLiveData(new String[] {"calendar",
        "trips"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Placeholders are filled in textual order: routeId at 1, directions at 2 through 1+n,
        // then currentDate at 2+n and 3+n. With two directions that gives route 1, directions 2
        // and 3, dates 4 and 5.
        int _argIndex = 1;
        // A null routeId binds NULL, and "trips.routeId = NULL" is never true, so the result is
        // empty.
        if (routeId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, routeId);
        }
        _argIndex = 2;
        for (String _item : direction) {
          // A null direction binds NULL, which matches nothing inside IN.
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, _item);
          }
          _argIndex++;
        }
        // The same date is bound twice, for startDate <= ? and for endDate >= ?, which keeps only
        // calendars whose range includes currentDate at both ends.
        _argIndex = 2 + _inputSize;
        _stmt.bindLong(_argIndex, currentDate);
        _argIndex = 3 + _inputSize;
        _stmt.bindLong(_argIndex, currentDate);
        // calendar.* keeps the calendar column names, so the same by-name lookup as in loadAll
        // works despite the join.
        final int _columnIndexOfServiceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "serviceId_");
        final int _columnIndexOfMonday = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "monday");
        final int _columnIndexOfTuesday = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tuesday");
        final int _columnIndexOfWednesday = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "wednesday");
        final int _columnIndexOfThursday = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "thursday");
        final int _columnIndexOfFriday = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "friday");
        final int _columnIndexOfSaturday = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "saturday");
        final int _columnIndexOfSunday = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sunday");
        final int _columnIndexOfStartDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "startDate");
        final int _columnIndexOfEndDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "endDate");
        final List<Calendar> _result = new ArrayList<Calendar>();
        while (_stmt.step()) {
          final String _tmpServiceId;
          if (_stmt.isNull(_columnIndexOfServiceId)) {
            _tmpServiceId = null;
          } else {
            _tmpServiceId = _stmt.getText(_columnIndexOfServiceId);
          }
          final boolean _tmpMonday;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfMonday));
          _tmpMonday = _tmp != 0;
          final boolean _tmpTuesday;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfTuesday));
          _tmpTuesday = _tmp_1 != 0;
          final boolean _tmpWednesday;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfWednesday));
          _tmpWednesday = _tmp_2 != 0;
          final boolean _tmpThursday;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfThursday));
          _tmpThursday = _tmp_3 != 0;
          final boolean _tmpFriday;
          final int _tmp_4;
          _tmp_4 = (int) (_stmt.getLong(_columnIndexOfFriday));
          _tmpFriday = _tmp_4 != 0;
          final boolean _tmpSaturday;
          final int _tmp_5;
          _tmp_5 = (int) (_stmt.getLong(_columnIndexOfSaturday));
          _tmpSaturday = _tmp_5 != 0;
          final boolean _tmpSunday;
          final int _tmp_6;
          _tmp_6 = (int) (_stmt.getLong(_columnIndexOfSunday));
          _tmpSunday = _tmp_6 != 0;
          final long _tmpStartDate;
          _tmpStartDate = _stmt.getLong(_columnIndexOfStartDate);
          final long _tmpEndDate;
          _tmpEndDate = _stmt.getLong(_columnIndexOfEndDate);
          _result.add(new Calendar(_tmpServiceId,_tmpMonday,_tmpTuesday,_tmpWednesday,_tmpThursday,_tmpFriday,_tmpSaturday,_tmpSunday,_tmpStartDate,_tmpEndDate));
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void deleteAll() {
    // Removes every row; observers of loadAll then receive an empty list.
    final String _sql = "DELETE FROM calendar";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // One step executes the DELETE; it produces no result rows.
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
