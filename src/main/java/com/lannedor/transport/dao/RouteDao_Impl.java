/*
 * Reads and writes the routes table, mapping each row to a Route2 with six nullable fields.
 * Inserts replace clashing rows, and deletes clear the whole table; both block the caller inside a
 * write transaction. The two reads return LiveData that watches only routes and reruns its query
 * when that table changes.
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

import com.lannedor.transport.data.Route2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class RouteDao_Impl implements RouteDao {
  // Database that supplies connections, transactions and the invalidation tracker for each method.
  private final RoomDatabase db;

  // Built once and reused by insertItems; it binds a Route2's six fields to the six parameters in
  // column order.
  private final EntityInsertAdapter<Route2> insertAdapterOfRoute2;

  public RouteDao_Impl(@NonNull final RoomDatabase db) {
    this.db = db;
    this.insertAdapterOfRoute2 = new EntityInsertAdapter<Route2>() {
      @Override
      protected @NonNull String createQuery() {
        // OR REPLACE means inserting a route whose key already exists replaces the stored row
        // instead of failing.
        return "INSERT OR REPLACE INTO `routes` (`id`,`shortName`,`name`,`type`,`color`,`shortNameIndex`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final Route2 entity) {
        // Each absent field is bound as SQL NULL; shortNameIndex is the only field bound as an
        // integer.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
        if (entity.getShortName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getShortName());
        }
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getName());
        }
        if (entity.getType() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getType());
        }
        if (entity.getColor() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getColor());
        }
        if (entity.getShortNameIndex() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getShortNameIndex());
        }
      }
    };
  }

  @Override
  public void insertItems(@NonNull final List<Route2> items) {
    // Writes the whole list in one blocking write transaction, so an exception partway rolls back
    // every row of the call.
    DBUtil.performBlocking(db, false, true, (_connection) -> {
      insertAdapterOfRoute2.insert(_connection, items);
      return null;
    });
  }

  @Override
  public void insertData(@NonNull final List<Route2> data) {
    DBUtil.performBlocking(db, false, true, (_connection) -> {
      // Runs the interface's default insertData body with this DAO, inside the write transaction
      // opened above, and blocks until it commits.
      RouteDao.DefaultImpls.insertData(this, data);
      return Unit.INSTANCE;
    });
  }

  @Override
  @NonNull
  public LiveData<List<Route2>> loadAll() {
    // Watches only the routes table; false runs this single SELECT without wrapping it in a
    // transaction.
    return db.getInvalidationTracker().createLiveData(new String[] {"routes"}, false, (_connection) -> {
      // No ORDER BY, so rows come back in whatever order SQLite yields.
      final String _sql = "SELECT * FROM routes";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Columns are looked up by name because SELECT * order follows the table definition; a
        // missing column throws.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfShortName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shortName");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "color");
        final int _columnIndexOfShortNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shortNameIndex");
        final List<Route2> _result = new ArrayList<Route2>();
        while (_stmt.step()) {
          final Route2 _item;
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
          final Integer _tmpShortNameIndex;
          if (_stmt.isNull(_columnIndexOfShortNameIndex)) {
            _tmpShortNameIndex = null;
          } else {
            // A NULL shortNameIndex stays null; otherwise the stored integer is narrowed to int.
            _tmpShortNameIndex = (int) (_stmt.getLong(_columnIndexOfShortNameIndex));
          }
          // Each row adds one Route2, and an empty table yields an empty list, never null.
          _item = new Route2(_tmpId,_tmpShortName,_tmpName,_tmpType,_tmpColor,_tmpShortNameIndex);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  @NonNull
  public LiveData<List<Route2>> loadByType(@Nullable final String routeType) {
    return db.getInvalidationTracker().createLiveData(new String[] {"routes"}, false, (_connection) -> {
      // A null routeType matches no row and gives an empty list. Results sort ascending by
      // shortNameIndex, and rows with a NULL shortNameIndex come first because SQLite sorts NULL
      // lowest.
      final String _sql = "SELECT * FROM routes WHERE type = ? ORDER BY shortNameIndex";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (routeType == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, routeType);
        }
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfShortName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shortName");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "color");
        final int _columnIndexOfShortNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shortNameIndex");
        final List<Route2> _result = new ArrayList<Route2>();
        while (_stmt.step()) {
          final Route2 _item;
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
          final Integer _tmpShortNameIndex;
          if (_stmt.isNull(_columnIndexOfShortNameIndex)) {
            _tmpShortNameIndex = null;
          } else {
            _tmpShortNameIndex = (int) (_stmt.getLong(_columnIndexOfShortNameIndex));
          }
          _item = new Route2(_tmpId,_tmpShortName,_tmpName,_tmpType,_tmpColor,_tmpShortNameIndex);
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
    // Clears every route in one blocking write transaction.
    DBUtil.performBlocking(db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM routes";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // One step runs the DELETE, which returns no rows.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Empty because every column maps to plain text or integer types and needs no type converter.
  public static @NonNull List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
