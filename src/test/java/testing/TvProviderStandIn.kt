package testing

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import org.robolectric.Robolectric

/**
 * Test stand-in for the TV's own provider (android.media.tv), which the TV hosts: keeps the
 * channels and Watch Next programs inserted into it in memory, one table per path.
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
        return MatrixCursor(columns).apply { table(uri).values.forEach { row -> addRow(columns.map { row.get(it) }) } }
    }

    @Synchronized
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) =
        if (table(uri).remove(ContentUris.parseId(uri)) != null) 1 else 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

    override fun getType(uri: Uri): String? = null

    companion object {
        fun install(): TvProviderStandIn = Robolectric.setupContentProvider(TvProviderStandIn::class.java, "android.media.tv")
    }
}
