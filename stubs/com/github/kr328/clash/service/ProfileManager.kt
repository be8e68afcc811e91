// Stand-in (stubs/): the Clash service's profile manager, written from the app's calls. Rows go through
// the service's Room fragments; an imported config is kept in the app's files as profiles/<uuid>.yaml.
package com.github.kr328.clash.service

import android.content.Context
import androidx.room.Room
import com.github.kr328.clash.core.Clash
import com.github.kr328.clash.core.model.FetchStatus
import com.github.kr328.clash.remote.Remote
import com.github.kr328.clash.service.data.Database_Impl
import com.github.kr328.clash.service.data.Pending
import com.github.kr328.clash.service.data.PendingDao_Impl
import com.github.kr328.clash.service.model.Profile
import com.github.kr328.clash.service.remote.IFetchObserver
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID

/**
 * Keeps profiles in two Room tables through the DAO: create adds a pending row, and commit
 * downloads the source URL, has Clash parse the text, writes it to configFile and moves the row to
 * imported, broadcasting the outcome either way. The active profile's UUID is kept in the
 * clash_service preferences. setActive accepts only imported profiles and, while the service is
 * open, loads the saved file into Clash.
 */
class ProfileManager private constructor(private val context: Context, private val dao: PendingDao_Impl) {
    fun create(type: Profile.Type, name: String, source: String): UUID {
        val uuid = UUID.randomUUID()
        dao.insert(Pending(uuid, name, type, source, 0, 0, 0, 0, 0, System.currentTimeMillis(), null))
        return uuid
    }

    /** Fetches the pending profile's config, checks it and imports it; a failure is broadcast and thrown. */
    fun commit(uuid: UUID, callback: IFetchObserver?) {
        val pending = dao.queryByUUID(uuid) ?: throw IllegalArgumentException("配置不存在：$uuid")
        try {
            callback?.updateStatus(FetchStatus("fetch", 0, 2))
            val connection = URL(pending.source).openConnection() as HttpURLConnection
            connection.connectTimeout = 10_000
            connection.readTimeout = 10_000
            val text = connection.inputStream.bufferedReader().use { it.readText() }
            callback?.updateStatus(FetchStatus("verify", 1, 2))
            Clash.parseConfig(text)
            configFile(context, uuid).apply { parentFile!!.mkdirs() }.writeText(text)
            dao.importPending(pending)
        } catch (e: Exception) {
            Remote.broadcasts.profileUpdated(uuid, e.message ?: e.toString())
            throw e
        }
        Remote.broadcasts.profileUpdated(uuid, null)
    }

    fun queryByUUID(uuid: UUID): Profile? {
        val imported = dao.queryImported(uuid)
        val row = imported ?: dao.queryByUUID(uuid) ?: return null
        return Profile(row.uuid, row.name.orEmpty(), row.type, row.source.orEmpty(), imported != null)
    }

    fun queryAll(): List<Profile> = dao.queryAllUUIDs().mapNotNull(::queryByUUID)

    fun delete(uuid: UUID) {
        dao.remove(uuid)
        configFile(context, uuid).delete()
        if (activeUUID(context) == uuid) prefs(context).edit().remove(KEY_ACTIVE).apply()
    }

    /** Makes an imported profile the one the service runs, reloading it when the service is up. */
    fun setActive(profile: Profile) {
        require(profile.imported) { "配置尚未导入" }
        prefs(context).edit().putString(KEY_ACTIVE, profile.uuid.toString()).apply()
        Remote.broadcasts.profileChanged()
        if (Remote.broadcasts.isOpen) {
            Clash.load(configFile(context, profile.uuid).readText())
            Remote.broadcasts.profileLoaded()
        }
    }

    fun queryActive(): Profile? = activeUUID(context)?.let(::queryByUUID)?.takeIf { it.imported }

    companion object {
        private const val KEY_ACTIVE = "active_profile"
        private var opened: ProfileManager? = null

        /** The manager of [context]'s application, opening its database on first use. */
        @Synchronized
        fun of(context: Context): ProfileManager {
            val app = context.applicationContext
            opened?.takeIf { it.context === app }?.let { return it }
            val db = Room.databaseBuilder(app, "profiles.db") { Database_Impl() }.allowMainThreadQueries().build()
            return ProfileManager(app, db.pendingDao).also { opened = it }
        }

        fun configFile(context: Context, uuid: UUID) = File(context.filesDir, "profiles/$uuid.yaml")

        private fun prefs(context: Context) = context.getSharedPreferences("clash_service", Context.MODE_PRIVATE)

        private fun activeUUID(context: Context) = prefs(context).getString(KEY_ACTIVE, null)?.let(UUID::fromString)
    }
}
