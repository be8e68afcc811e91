package com.github.kr328.clash.service.data;

import androidx.sqlite.db.framework.FrameworkSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

import retrofit2.Retrofit;

/**
 * Writes one Pending row in its own transaction. classId 0 runs an insert, any other value runs an
 * update. Returns Unit.
 */
public final class PendingDao_Impl$4 implements Callable<Object> {
  // 0 inserts the pending row, otherwise updates it
  public final int classId;
  public final Retrofit owner;

  public final Pending pending;

  public PendingDao_Impl$4(Retrofit owner, Pending pending, int classId) {
    this.classId = classId;
    this.owner = owner;
    this.pending = pending;
  }

  @Override
  public final Object call() {
    switch (classId) {
      case 0:
        Retrofit retrofit = owner;
        // serviceMethodCache holds the database here. callFactory and converterFactories hold the
        // insert and update adapters.
        Database_Impl db = (Database_Impl)retrofit.serviceMethodCache;
        db.beginTransaction();

        try {
          PendingDao_Impl$1 adapter = (PendingDao_Impl$1)retrofit.callFactory;
          Pending pending = this.pending;

          FrameworkSQLiteStatement stmt = adapter.acquire();
          try {
            adapter.bind(stmt, pending);
            stmt.executeInsert();
          } finally {
            // The pooled statement is returned even if executing it throws.
            adapter.release(stmt);
          }

          // This is reached only after the statement ran. If an exception skips it,
          // internalEndTransaction rolls the transaction back.
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.internalEndTransaction();
        }

      default:
        retrofit = owner;
        db = (Database_Impl)retrofit.serviceMethodCache;
        db.beginTransaction();

        try {
          PendingDao_Impl$2 adapter = (PendingDao_Impl$2)retrofit.converterFactories;
          Pending pending = this.pending;

          FrameworkSQLiteStatement stmt = adapter.acquire();
          try {
            adapter.bind(stmt, pending);
            stmt.executeUpdateDelete();
          } finally {
            adapter.release(stmt);
          }

          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.internalEndTransaction();
        }
    }

  }
}
