/*
 * Opens the prepackaged ease_pos.db SQLite database through SQLiteAssetHelper, which copies it
 * from the app's assets on first use.
 */
package garlarex.com.pos_print.DbHandler

import android.content.Context

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper

class DatabaseOpenHelper(context: Context) : SQLiteAssetHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    companion object {
        /**
         * Raising this makes SQLiteAssetHelper treat existing installs as needing an upgrade.
         */
        private val DATABASE_VERSION = 3
        private val DATABASE_NAME = "ease_pos.db"
    }
}
