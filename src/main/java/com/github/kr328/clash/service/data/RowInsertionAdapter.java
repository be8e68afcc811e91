/*
 * Binds Pending, Imported or Selection entities into Room's reusable insert statements. Room's
 * EntityInsertionAdapter takes its SQL from createQuery and calls bind once per entity before
 * executing. classId fixes the table for both methods, so an adapter built with one id must only
 * receive entities of the matching class, or the cast in bind throws ClassCastException. Pending
 * and Imported share one eleven-column layout and differ only in table and conflict mode.
 */
package com.github.kr328.clash.service.data;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Insert adapter shared by several tables. classId picks both the SQL in createQuery and how bind
 * reads the entity.
 */
public final class RowInsertionAdapter extends EntityInsertionAdapter {
  // Selects the table: 0 writes `pending`, 1 an Imported, otherwise a Selection
  public final int classId;
  public final Object owner;

  /**
   * classId is assigned after super(db) returns, so createQuery gives the intended SQL only once
   * construction has finished.
   */
  public RowInsertionAdapter(Object owner, Database_Impl db, int classId) {
    super(db);
    this.classId = classId;
    this.owner = owner;
  }

  /**
   * Placeholders 1 to 11 must follow the column order of the insert query: uuid, name, type,
   * source, then the six longs, then ageSecretKey; a selection binds uuid, proxy and selected.
   */
  @Override
  protected void bind(SupportSQLiteStatement stmt, Object entity) {
    switch (this.classId) {
      case 0:
        Pending pending = (Pending) entity;
        // uuid has no null check, so a null uuid throws before anything is bound.
        stmt.bindString(1, pending.uuid.toString());
        
        if (pending.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, pending.name);
        }

        // The type is stored as the enum constant's name and read back with Profile.Type.valueOf,
        // so renaming a constant breaks existing rows.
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
        
        // bindLong takes a primitive long, so these six columns never receive NULL; an interval of
        // 0 is stored as 0.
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

        return;

      // Imported binds exactly the Pending index layout, so a change to either column list must be
      // made in both branches and in both queries.
      case 1:
        Imported imported = (Imported) entity;
        stmt.bindString(1, imported.uuid.toString());
        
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

        return;

      default:
        // uuid, proxy and selected are bound with no null checks, unlike the nullable columns
        // above, so each must be set; they fill the three placeholders of the selections query.
        Selection selection = (Selection) entity;
        stmt.bindString(1, selection.uuid.toString());
        stmt.bindString(2, selection.proxy);
        stmt.bindString(3, selection.selected);
    }
  }

  @Override
  public final String createQuery() {
    // For `pending`, OR REPLACE overwrites a row that clashes on a unique key. For `imported`, OR
    // ABORT makes such an insert fail.
    switch(classId) {
      case 0:
        return "INSERT OR REPLACE INTO `pending` (`uuid`,`name`,`type`,`source`,`interval`,`upload`,`download`,`total`,`expire`,`createdAt`,`ageSecretKey`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";

      case 1:
        return "INSERT OR ABORT INTO `imported` (`uuid`,`name`,`type`,`source`,`interval`,`upload`,`download`,`total`,`expire`,`createdAt`,`ageSecretKey`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";

      default:
        // Selections use OR REPLACE, so inserting one that clashes on a unique key replaces the
        // old row instead of failing.
        return "INSERT OR REPLACE INTO `selections` (`uuid`,`proxy`,`selected`) VALUES (?,?,?)";
    }
  }
}
