package app.sqlite

import android.annotation.SuppressLint
import androidx.sqlite.db.SupportSQLiteDatabase

// Fallback implementations for databases that offer no per-connection SQL support.
object SqliteCompat {
    /**
     * Reports every database as writable; the argument is never inspected, so callers cannot
     * detect read-only connections.
     */
    @JvmStatic
    fun isReadOnly(database: SupportSQLiteDatabase): Boolean = false

    // Always unsupported here.
    @JvmStatic
    fun execSql(database: SupportSQLiteDatabase, sql: String, @SuppressLint("ArrayReturn") args: Array<out Any?>?) {
        throw UnsupportedOperationException()
    }
}
