/*
 * Implements the pending-upload data access on top of a RoomDatabase. The constructor builds two
 * reusable statement adapters, one for inserts and one for deletes keyed on uid. insertAll and
 * delete each run their adapter inside a transaction that commits only if the statement finishes
 * without throwing. getAll runs a plain query, copies every cursor row field by field into a new
 * UnUploadData, and closes the cursor and releases the query in a finally block. Each method calls
 * assertNotSuspendingTransaction before touching the database.
 */
package com.dallebex.taoyuancg2023.ui.data;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DataDao_Impl implements DataDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UnUploadData> __insertionAdapterOfUnUploadData;

  private final EntityDeletionOrUpdateAdapter<UnUploadData> __deletionAdapterOfUnUploadData;

  public DataDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUnUploadData = new EntityInsertionAdapter<UnUploadData>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // nullif(?, 0) turns a uid of 0 into NULL so SQLite assigns the next rowid; a new entity
        // whose uid is still the int default 0 gets a fresh key, while a nonzero uid is stored as
        // given and ABORT fails the insert if that key already exists.
        return "INSERT OR ABORT INTO `UnUploadData` (`uid`,`data_type`,`area`,`start_road`,`end_road`,`start_num`,`end_num`,`unit`,`upload_data`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final UnUploadData entity) {
        // uid is a primitive int, so it is always bound; each string column below binds SQL NULL
        // when its field is null.
        stmt.bindLong(1, entity.uid);
        if (entity.data_type == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.data_type);
        }
        if (entity.area == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.area);
        }
        if (entity.start_road == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.start_road);
        }
        if (entity.end_road == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.end_road);
        }
        if (entity.start_num == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.start_num);
        }
        if (entity.end_num == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.end_num);
        }
        if (entity.unit == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, entity.unit);
        }
        // The jsonObject field fills parameter 9, the upload_data column in the INSERT column
        // order.
        if (entity.jsonObject == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, entity.jsonObject);
        }
      }
    };
    this.__deletionAdapterOfUnUploadData = new EntityDeletionOrUpdateAdapter<UnUploadData>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Rows match on uid alone, so the entity passed in needs the key the table assigned, as
        // read back by getAll.
        return "DELETE FROM `UnUploadData` WHERE `uid` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final UnUploadData entity) {
        stmt.bindLong(1, entity.uid);
      }
    };
  }

  @Override
  public void insertAll(final UnUploadData... uploadData) {
    __db.assertNotSuspendingTransaction();
    // The transaction wraps the whole batch, so a failure on any element rolls back every row of
    // the call; setTransactionSuccessful runs only after all rows were inserted.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUnUploadData.insert(uploadData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final UnUploadData unUploadData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity's uid and runs the DELETE; the affected-row count it returns is
      // discarded, so deleting a missing row has no visible effect.
      __deletionAdapterOfUnUploadData.handle(unUploadData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<UnUploadData> getAll() {
    final String _sql = "SELECT * FROM unuploaddata";
    // The query has no bind arguments, hence a count of 0; the pooled statement must be released
    // after use, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first, and null means no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before the loop; a missing column throws
      // instead of yielding -1.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "data_type");
      final int _cursorIndexOfArea = CursorUtil.getColumnIndexOrThrow(_cursor, "area");
      final int _cursorIndexOfStartRoad = CursorUtil.getColumnIndexOrThrow(_cursor, "start_road");
      final int _cursorIndexOfEndRoad = CursorUtil.getColumnIndexOrThrow(_cursor, "end_road");
      final int _cursorIndexOfStartNum = CursorUtil.getColumnIndexOrThrow(_cursor, "start_num");
      final int _cursorIndexOfEndNum = CursorUtil.getColumnIndexOrThrow(_cursor, "end_num");
      final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
      // The field and column names differ here: jsonObject is read from upload_data.
      final int _cursorIndexOfJsonObject = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_data");
      // The list is presized to the row count; an empty table yields an empty list, not null.
      final List<UnUploadData> _result = new ArrayList<UnUploadData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UnUploadData _item = new UnUploadData();
        // uid is read directly; each string column is checked with isNull first so SQL NULL
        // becomes a Java null.
        _item.uid = _cursor.getInt(_cursorIndexOfUid);
        if (_cursor.isNull(_cursorIndexOfDataType)) {
          _item.data_type = null;
        } else {
          _item.data_type = _cursor.getString(_cursorIndexOfDataType);
        }
        if (_cursor.isNull(_cursorIndexOfArea)) {
          _item.area = null;
        } else {
          _item.area = _cursor.getString(_cursorIndexOfArea);
        }
        if (_cursor.isNull(_cursorIndexOfStartRoad)) {
          _item.start_road = null;
        } else {
          _item.start_road = _cursor.getString(_cursorIndexOfStartRoad);
        }
        if (_cursor.isNull(_cursorIndexOfEndRoad)) {
          _item.end_road = null;
        } else {
          _item.end_road = _cursor.getString(_cursorIndexOfEndRoad);
        }
        if (_cursor.isNull(_cursorIndexOfStartNum)) {
          _item.start_num = null;
        } else {
          _item.start_num = _cursor.getString(_cursorIndexOfStartNum);
        }
        if (_cursor.isNull(_cursorIndexOfEndNum)) {
          _item.end_num = null;
        } else {
          _item.end_num = _cursor.getString(_cursorIndexOfEndNum);
        }
        if (_cursor.isNull(_cursorIndexOfUnit)) {
          _item.unit = null;
        } else {
          _item.unit = _cursor.getString(_cursorIndexOfUnit);
        }
        if (_cursor.isNull(_cursorIndexOfJsonObject)) {
          _item.jsonObject = null;
        } else {
          _item.jsonObject = _cursor.getString(_cursorIndexOfJsonObject);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement happen even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are needed because every mapped field is an int or a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
