/*
 * Performs one write of a Pending row through the owner's adapters, inside a transaction on the
 * owner's database. The constructor fixes which write runs. call acquires the adapter's statement,
 * binds the row, executes it and releases the statement, then marks the transaction successful and
 * ends it. Both branches follow the same begin, execute, mark, end order, so a failure at any step
 * leaves the database unchanged.
 */
package com.github.kr328.clash.service.data;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Writes one Pending row in its own transaction. classId 0 runs an insert, any other value runs an
 * update. Returns Unit.
 */
public final class PendingWriteCallable implements Callable<Object> {
  // 0 inserts the pending row, otherwise updates it
  public final int classId;
  /**
   * Supplies the database and both adapters, read from its fields at the moment call runs.
   */
  public final PendingDao_Impl owner;

  public final Pending pending;

  public PendingWriteCallable(PendingDao_Impl owner, Pending pending, int classId) {
    this.classId = classId;
    this.owner = owner;
    this.pending = pending;
  }

  @Override
  public final Object call() {
    switch (classId) {
      case 0:
        Database_Impl db = owner.__db;
        db.beginTransaction();

        try {
          RowInsertionAdapter adapter = owner.__insertionAdapterOfPending;

          SupportSQLiteStatement stmt = adapter.acquire();
          try {
            adapter.bind(stmt, pending);
            // executeInsert returns the new rowid, which is dropped here, so callers only ever get
            // Unit.
            stmt.executeInsert();
          } finally {
            // The pooled statement is returned even if executing it throws.
            adapter.release(stmt);
          }

          // This is reached only after the statement ran. If an exception skips it,
          // endTransaction rolls the transaction back.
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }

      default:
        db = owner.__db;
        db.beginTransaction();

        try {
          RowUpdateAdapter adapter = owner.__updateAdapterOfPending;

          SupportSQLiteStatement stmt = adapter.acquire();
          try {
            adapter.bind(stmt, pending);
            // The count of changed rows is dropped, so updating a uuid that has no row still
            // commits and returns Unit.
            stmt.executeUpdateDelete();
          } finally {
            adapter.release(stmt);
          }

          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
    }

  }
}
