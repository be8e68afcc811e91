package com.github.kr328.clash.service.data;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import com.github.kr328.clash.service.model.Profile;

import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * Runs the query and maps its cursor. The statement is released at the end of every call, so an
 * instance is good for one call only.
 */
public final class RowQueryCallable implements Callable<Object> {
  // 0 loads a single pending row, 1 reads a boolean, otherwise lists uuids
  public final int classId;
  public final PendingDao_Impl owner;

  public final RoomSQLiteQuery statement;

  public RowQueryCallable(PendingDao_Impl owner, RoomSQLiteQuery statement, int classId) {
    this.classId = classId;
    this.owner = owner;
    this.statement = statement;
  }

  @Override
  public final Object call() {
    Database_Impl db;
    RoomSQLiteQuery statement;

    switch (this.classId) {
      case 0:
        db = owner.__db;
        statement = this.statement;

        // The cursor is closed and the statement released on every path, including when mapping
        // throws.
        Cursor cursor = db.query(statement);
        try {
          // Columns are looked up by name. The call throws if the query does not select every one
          // of them.
          int columnUuid = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
          int columnName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
          int columnType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
          int columnSource = CursorUtil.getColumnIndexOrThrow(cursor, "source");
          int columnInterval = CursorUtil.getColumnIndexOrThrow(cursor, "interval");
          int columnUpload = CursorUtil.getColumnIndexOrThrow(cursor, "upload");
          int columnDownload = CursorUtil.getColumnIndexOrThrow(cursor, "download");
          int columnTotal = CursorUtil.getColumnIndexOrThrow(cursor, "total");
          int columnExpire = CursorUtil.getColumnIndexOrThrow(cursor, "expire");
          int columnCreatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
          int columnAgeSecretKey = CursorUtil.getColumnIndexOrThrow(cursor, "ageSecretKey");

          Pending _result;
          // Only the first row is read. An empty result returns null.
          if (cursor.moveToFirst()) {
            String _tmp = cursor.isNull(columnUuid) ? null : cursor.getString(columnUuid);
            // UUID.fromString throws on a NULL or malformed value. Such a row makes the call fail
            // rather than return null.
            UUID _tmp_1 = UUID.fromString(_tmp);

            String name = cursor.isNull(columnName) ? null : cursor.getString(columnName);

            // valueOf throws if the stored name matches no constant, or if the column is NULL.
            Profile.Type _tmp_2 = Profile.Type
                .valueOf(cursor.isNull(columnType) ? null : cursor.getString(columnType));
            
            String source = cursor.isNull(columnSource) ? null : cursor.getString(columnSource);
            
            long _tmp_3 = cursor.getLong(columnInterval);
            long _tmp_4 = cursor.getLong(columnUpload);
            long _tmp_5 = cursor.getLong(columnDownload);
            long _tmp_6 = cursor.getLong(columnTotal);
            long _tmp_7 = cursor.getLong(columnExpire);
            long _tmp_8 = cursor.getLong(columnCreatedAt);
            
            String ageSecretKey = cursor.isNull(columnAgeSecretKey) ? null : cursor.getString(columnAgeSecretKey);
            
            _result = new Pending(_tmp_1, name, _tmp_2, source, _tmp_3, _tmp_4, _tmp_5, _tmp_6, _tmp_7, _tmp_8, ageSecretKey);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          cursor.close();
          statement.release();
        }

      case 1:
        db = owner.__db;
        statement = this.statement;

        cursor = db.query(statement);
        try {
          Boolean _tmp;
          if (cursor.moveToFirst()) {
            // Only column 0 of the first row counts. Any nonzero value, for example 2, gives true.
            // No rows gives false.
            _tmp = cursor.getInt(0) != 0;
          } else {
            _tmp = false;
          }
          return _tmp;
        } finally {
          cursor.close();
          statement.release();
        }

      default:
        db = owner.__db;
        statement = this.statement;

        cursor = db.query(statement);
        try {
          // The list is presized to the row count and keeps the cursor's row order.
          java.util.List _result = new ArrayList(cursor.getCount());

          while (cursor.moveToNext()) {
            String _tmp = cursor.isNull(0) ? null : cursor.getString(0);
            // A single NULL or malformed value throws and aborts the whole list.
            _result.add(UUID.fromString(_tmp));
          }
          return _result;
        } finally {
          cursor.close();
          statement.release();
        }
    }
  }
}
