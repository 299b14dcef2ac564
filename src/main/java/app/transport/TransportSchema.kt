/*
 * Creates two tables, with each event row pointing to a transport context through context_id.
 * Plain CREATE TABLE throws if a table already exists, so it runs once per database.
 */
package app.transport

import android.database.sqlite.SQLiteDatabase

/** The tables ActionDispatcher reads transport contexts from. */
object TransportSchema {
    @JvmStatic
    fun create(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL, priority INTEGER NOT NULL, extras TEXT)")
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL REFERENCES transport_contexts(_id))")
    }
}
