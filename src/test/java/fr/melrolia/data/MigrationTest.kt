/*
 * Checks AppDb.MIGRATION_1_2 on a hand-built version 1 file. Room first creates the current
 * schema. Plain SQLite then rewrites the two join tables in their version 1 form, inserts one
 * author, book and quote with duplicate join pairs, and sets the file's version to 1. Reopening
 * with the migration must run it, pass Room's schema validation, and leave each quote-tag and
 * quote-book pair appearing once in the paged queries.
 */
package fr.melrolia.data

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.room.paging.LimitOffsetDataSource
import fr.melrolia.db.AppDb
import fr.melrolia.model.QuoteWithAuthorName
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** AppDb.MIGRATION_1_2 on a version 1 file: join tables with their own id and no composite key. */
@RunWith(RobolectricTestRunner::class)
class MigrationTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun migratesAVersion1DatabaseThatRoomThenOpensAndValidates() {
        val name = "migration-test.db"
        // Room writes the tables that version 1 already had in their present form; the join tables
        // are then put back in their version 1 form, a pair twice in each.
        Room.databaseBuilder(context, AppDb::class.java, name).allowMainThreadQueries().build()
            .apply { openHelper.writableDatabase; close() }
        // Plain SQLiteDatabase goes around Room, so the version 1 tables can be written without
        // schema checks.
        SQLiteDatabase.openDatabase(context.getDatabasePath(name).path, null, SQLiteDatabase.OPEN_READWRITE).apply {
            execSQL("DROP TABLE quote_tag_join")
            execSQL("DROP TABLE quote_book_join")
            execSQL("CREATE TABLE quote_tag_join (id INTEGER PRIMARY KEY AUTOINCREMENT, quote_id INTEGER, tag_id INTEGER)")
            execSQL("CREATE TABLE quote_book_join (id INTEGER PRIMARY KEY AUTOINCREMENT, quote_id INTEGER, book_id INTEGER)")
            execSQL("INSERT INTO authors (id, screen_name) VALUES (1, 'Auteur')")
            execSQL("INSERT INTO books (id, author_id, name, lang_id) VALUES (7, 1, 'Livre', 1)")
            execSQL("INSERT INTO quotes (id, author_id, quote, is_favorite, lang_id) VALUES (3, 1, 'Une citation', 1, 1)")
            // The pair (3, 5) is inserted twice and (3, 7) twice below, so the migration must
            // handle duplicates without a composite key failing.
            execSQL("INSERT INTO quote_tag_join (quote_id, tag_id) VALUES (3, 5), (3, 6), (3, 5)")
            execSQL("INSERT INTO quote_book_join (quote_id, book_id) VALUES (3, 7), (3, 7)")
            // Setting version to 1 writes user_version, so Room sees an upgrade from 1 to 2 and
            // runs the migration.
            version = 1
            close()
        }

        // Without addMigrations, opening a version 1 file with the version 2 schema would throw
        // for the missing migration.
        val db = Room.databaseBuilder(context, AppDb::class.java, name)
            .addMigrations(AppDb.MIGRATION_1_2).allowMainThreadQueries().build()
        db.openHelper.writableDatabase // migrates, then validates the schema (throws if it does not match)

        @Suppress("UNCHECKED_CAST")
        fun rows(f: androidx.paging.DataSource.Factory<Int, QuoteWithAuthorName>) =
            (f.create() as LimitOffsetDataSource<QuoteWithAuthorName>).loadRange(0, 10).map { it.quote.id }
        // Exactly one 3 per query means the duplicate join pairs did not survive as repeated rows.
        assertEquals(listOf(3L), rows(db.quoteDao().getQuotesByTag(5)))
        assertEquals(listOf(3L), rows(db.quoteDao().getQuotesByTag(6)))
        assertEquals(listOf(3L), rows(db.quoteDao().getQuotesByBook(7)))
        // The quote was inserted with is_favorite 1, so it must still be listed as a favorite
        // after the migration.
        assertEquals(listOf(3L), rows(db.quoteDao().getFavoriteQuotes()))
        db.close()
    }
}
