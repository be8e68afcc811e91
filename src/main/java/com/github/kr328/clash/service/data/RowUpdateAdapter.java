/*
 * Binds Pending or Imported entities into Room's reusable update statements, which rewrite every
 * column of the row whose uuid matches the entity. Room's EntityDeletionOrUpdateAdapter takes its
 * SQL from createQuery and calls bind for each entity. classId fixes the table for both methods,
 * so an adapter made for one class must only get entities of that class, or the cast throws. The
 * two tables share one index layout and differ only in conflict handling.
 */
package com.github.kr328.clash.service.data;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.UUID;

/**
 * Update adapter. bind fills the eleven SET values, then the key for WHERE at index 12.
 */
public final class RowUpdateAdapter extends EntityDeletionOrUpdateAdapter {
  // Selects the table: 0 updates `pending`, otherwise `imported`
  public final int classId;
  public final Object owner;

  /**
   * classId is set after super(db) returns, so createQuery sees the right table once construction
   * is done.
   */
  public RowUpdateAdapter(Object owner, Database_Impl db, int classId) {
    super(db);
    this.classId = classId;
    this.owner = owner;
  }

  /**
   * Indexes 1 to 11 must match the SET order in createQuery. Index 12 must stay last, because it
   * belongs to the WHERE clause.
   */
  @Override
  protected final void bind(SupportSQLiteStatement stmt, Object entity) {
    switch (classId) {
      case 0:
        Pending pending = (Pending) entity;
        
        // The uuid is read once and bound twice, as the new value and as the WHERE key, so an
        // update never moves a row to a different uuid.
        UUID uuid = pending.uuid;
        stmt.bindString(1, uuid.toString());
        
        if (pending.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, pending.name);
        }

        // name() is called without a null check, so a Pending with a null type throws here, before
        // the statement runs.
        String type = pending.type.name();
        if (type == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, type);
        }

        if (pending.source == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, pending.source);
        }
        
        // Every column is rewritten, createdAt included, so an update made from a partly filled
        // Pending stores its zeros and nulls over the saved values.
        stmt.bindLong(5, pending.interval);
        stmt.bindLong(6, pending.upload);
        stmt.bindLong(7, pending.download);
        stmt.bindLong(8, pending.total);
        stmt.bindLong(9, pending.expire);
        stmt.bindLong(10, pending.createdAt);
        
        if (pending.ageSecretKey == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, pending.ageSecretKey);
        }
        
        // WHERE `uuid` = ?
        stmt.bindString(12, uuid.toString());
        return;

      default:
        Imported imported = (Imported) entity;

        // This mirrors the Pending branch. The two branches must bind the same index layout,
        // because their queries differ only in table and conflict mode.
        uuid = imported.uuid;
        stmt.bindString(1, uuid.toString());
        
        if (imported.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, imported.name);
        }

        type = imported.type.name();
        if (type == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, type);
        }

        if (imported.source == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, imported.source);
        }
        
        // As in the Pending branch, the update cannot leave a column as it was: an Imported built
        // with zero counters replaces the stored counts with zeros.
        stmt.bindLong(5, imported.interval);
        stmt.bindLong(6, imported.upload);
        stmt.bindLong(7, imported.download);
        stmt.bindLong(8, imported.total);
        stmt.bindLong(9, imported.expire);
        stmt.bindLong(10, imported.createdAt);
        
        if (imported.ageSecretKey == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, imported.ageSecretKey);
        }
        
        // WHERE `uuid` = ?
        stmt.bindString(12, uuid.toString());
        return;
    }
  }

  @Override
  public final String createQuery() {
    switch (classId) {
      case 0:
        // If the new values clash with another row's unique key, OR REPLACE deletes that row. OR
        // ABORT on `imported` fails the statement instead.
        return "UPDATE OR REPLACE `pending` SET `uuid` = ?,`name` = ?,`type` = ?,`source` = ?,`interval` = ?,`upload` = ?,`download` = ?,`total` = ?,`expire` = ?,`createdAt` = ?,`ageSecretKey` = ? WHERE `uuid` = ?";

      default:
        return "UPDATE OR ABORT `imported` SET `uuid` = ?,`name` = ?,`type` = ?,`source` = ?,`interval` = ?,`upload` = ?,`download` = ?,`total` = ?,`expire` = ?,`createdAt` = ?,`ageSecretKey` = ? WHERE `uuid` = ?";
    }
  }
}
