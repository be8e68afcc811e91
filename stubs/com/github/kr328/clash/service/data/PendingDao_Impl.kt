// Stand-in (stubs/): the Clash service's profile storage, written by hand around its Room fragments
// RowInsertionAdapter, RowUpdateAdapter, PendingWriteCallable and RowQueryCallable (src/main/java),
// which do the binding, querying and mapping.
package com.github.kr328.clash.service.data

import androidx.room.RoomSQLiteQuery
import java.util.UUID

class PendingDao_Impl(@JvmField val __db: Database_Impl) {
    @JvmField val __insertionAdapterOfPending = RowInsertionAdapter(this, __db, 0)
    @JvmField val __updateAdapterOfPending = RowUpdateAdapter(this, __db, 0)
    private val insertionAdapterOfImported = RowInsertionAdapter(this, __db, 1)
    private val updateAdapterOfImported = RowUpdateAdapter(this, __db, 1)

    fun insert(pending: Pending) {
        PendingWriteCallable(this, pending, 0).call()
    }

    fun queryByUUID(uuid: UUID): Pending? = queryRow("SELECT * FROM pending WHERE uuid = ?", uuid)

    /** The imported row of [uuid], read through the same 11-column mapping as a pending one. */
    fun queryImported(uuid: UUID): Pending? = queryRow("SELECT * FROM imported WHERE uuid = ?", uuid)

    @Suppress("UNCHECKED_CAST")
    fun queryAllUUIDs(): List<UUID> = RowQueryCallable(
        this, RoomSQLiteQuery.acquire("SELECT uuid FROM imported UNION SELECT uuid FROM pending", 0), 2,
    ).call() as List<UUID>

    /** Moves [pending] into `imported`, replacing an earlier import of the same profile. */
    fun importPending(pending: Pending) = __db.runInTransaction {
        val imported = pending.run {
            Imported(uuid, name, type, source, interval, upload, download, total, expire, createdAt, ageSecretKey)
        }
        val query = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT 1 FROM imported WHERE uuid = ?)", 1)
        query.bindString(1, pending.uuid.toString())
        if (RowQueryCallable(this, query, 1).call() as Boolean) {
            updateAdapterOfImported.handle(imported)
        } else {
            insertionAdapterOfImported.insert(imported)
        }
        delete("pending", pending.uuid)
    }

    fun remove(uuid: UUID) = __db.runInTransaction {
        delete("pending", uuid)
        delete("imported", uuid)
    }

    private fun delete(table: String, uuid: UUID) {
        val statement = __db.compileStatement("DELETE FROM $table WHERE uuid = ?")
        statement.bindString(1, uuid.toString())
        statement.executeUpdateDelete()
    }

    private fun queryRow(sql: String, uuid: UUID): Pending? {
        val query = RoomSQLiteQuery.acquire(sql, 1)
        query.bindString(1, uuid.toString())
        return RowQueryCallable(this, query, 0).call() as Pending?
    }
}
