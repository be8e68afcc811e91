/*
 * Runs a prepared query against the DAO's database and turns the cursor into one of three results:
 * a Pending or null, a Boolean, or a list of UUIDs. classId picks the mapping, so the query passed
 * in must select the columns that mapping reads. For 0 that means every Pending column, found by
 * name; for 1 and the default it means a single first column. Each branch closes the cursor and
 * releases the RoomSQLiteQuery in finally, which hands it back to Room's shared pool, so neither
 * may be used after call returns.
 */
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
        // The database is read from owner on each call, so every branch queries whatever __db the
        // DAO holds at that moment.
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

          Pending pending;
          // Only the first row is read. An empty result returns null.
          if (cursor.moveToFirst()) {
            String uuidString = cursor.isNull(columnUuid) ? null : cursor.getString(columnUuid);
            // UUID.fromString throws on a NULL or malformed value. Such a row makes the call fail
            // rather than return null.
            UUID uuid = UUID.fromString(uuidString);

            String name = cursor.isNull(columnName) ? null : cursor.getString(columnName);

            // valueOf throws if the stored name matches no constant, or if the column is NULL.
            Profile.Type type = Profile.Type
                .valueOf(cursor.isNull(columnType) ? null : cursor.getString(columnType));
            
            String source = cursor.isNull(columnSource) ? null : cursor.getString(columnSource);
            
            long interval = cursor.getLong(columnInterval);
            long upload = cursor.getLong(columnUpload);
            long download = cursor.getLong(columnDownload);
            long total = cursor.getLong(columnTotal);
            long expire = cursor.getLong(columnExpire);
            long createdAt = cursor.getLong(columnCreatedAt);
            
            String ageSecretKey = cursor.isNull(columnAgeSecretKey) ? null : cursor.getString(columnAgeSecretKey);
            
            // The arguments follow Pending's constructor order: uuid, name, type, source, the six
            // counters, then ageSecretKey, the same order the adapters bind.
            pending = new Pending(uuid, name, type, source, interval, upload, download, total, expire, createdAt, ageSecretKey);
          } else {
            pending = null;
          }
          // A null here means no row matched. Bad data never gives null, because it throws
          // instead, so callers can tell the two cases apart.
          return pending;
        } finally {
          cursor.close();
          statement.release();
        }

      case 1:
        db = owner.__db;
        statement = this.statement;

        cursor = db.query(statement);
        try {
          Boolean exists;
          if (cursor.moveToFirst()) {
            // Only column 0 of the first row counts. Any nonzero value, for example 2, gives true.
            // No rows gives false.
            exists = cursor.getInt(0) != 0;
          } else {
            exists = false;
          }
          // The result is returned boxed, since call is typed Object, and callers must cast it
          // back to Boolean.
          return exists;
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
          java.util.List uuids = new ArrayList(cursor.getCount());

          // moveToNext starts before the first row, so the loop visits every row. An empty result
          // gives an empty list, never null.
          while (cursor.moveToNext()) {
            String uuidString = cursor.isNull(0) ? null : cursor.getString(0);
            // A single NULL or malformed value throws and aborts the whole list.
            uuids.add(UUID.fromString(uuidString));
          }
          return uuids;
        } finally {
          cursor.close();
          statement.release();
        }
    }
  }
}
