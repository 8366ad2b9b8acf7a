package standin

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.content.Context
import android.media.tv.ITvInputManager
import android.media.tv.TvContract
import android.net.Uri
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowServiceManager
import java.lang.reflect.Proxy

/**
 * Stand-in for the TV's own provider (android.media.tv), which the TV hosts and these machines
 * lack: keeps the channels and Watch Next programs inserted into it in memory, one table per path.
 * [install] also publishes the TV's input service (tv_input), whose calls it answers with nothing.
 */
class TvProviderStandIn : ContentProvider() {
    private val tables = mutableMapOf<String, MutableMap<Long, ContentValues>>()
    private var nextId = 1L

    @Synchronized
    fun rows(table: String): List<ContentValues> = tables[table].orEmpty().values.toList()

    private fun table(uri: Uri) = tables.getOrPut(uri.pathSegments[0]) { linkedMapOf() }

    override fun onCreate() = true

    @Synchronized
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val id = nextId++
        table(uri)[id] = ContentValues(values).apply { put("_id", id) }
        return ContentUris.withAppendedId(uri, id)
    }

    @Synchronized
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor {
        val columns = projection ?: arrayOf("_id")
        // Selection, arguments and order are ignored, so every row of the path's table comes back
        // in insertion order.
        return MatrixCursor(columns).apply { table(uri).values.forEach { row -> addRow(columns.map { row.get(it) }) } }
    }

    @Synchronized
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) =
        if (table(uri).remove(ContentUris.parseId(uri)) != null) 1 else 0

    /**
     * Changes nothing.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

    override fun getType(uri: Uri): String? = null

    companion object {
        /** Installs the provider and the TV's input service; before the app starts, as a TV has them, or later. */
        fun install(): TvProviderStandIn {
            val inputs = Proxy.newProxyInstance(ITvInputManager::class.java.classLoader, arrayOf(ITvInputManager::class.java)) { _, method, _ ->
                when (method.returnType) {
                    Boolean::class.javaPrimitiveType -> false
                    Int::class.javaPrimitiveType -> 0
                    List::class.java -> emptyList<Any>()
                    else -> null
                }
            } as ITvInputManager
            ShadowServiceManager.addBinderService(Context.TV_INPUT_SERVICE, ITvInputManager::class.java, inputs)
            return TvProviderStandIn().also { ShadowContentResolver.registerProviderInternal(TvContract.AUTHORITY, it) }
        }
    }
}
