/*
 * Declares the Room database over six entity tables: authors, books, quotes, tags and the two
 * quote join tables. It is at schema version 2 and exposes one DAO per table. It also supplies the
 * step from version 1, which rebuilds both join tables. exportSchema asks Room to export the
 * schema description.
 */
package fr.melrolia.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import fr.melrolia.model.Author
import fr.melrolia.model.Book
import fr.melrolia.model.Quote
import fr.melrolia.model.QuoteBookJoin
import fr.melrolia.model.QuoteTagJoin
import fr.melrolia.model.Tag

@Database(entities = arrayOf(Author::class, Book::class,
    Quote::class,
    Tag::class,
    QuoteTagJoin::class,
    QuoteBookJoin::class),
    version = 2,
    exportSchema = true)
abstract class AppDb : RoomDatabase() {

  abstract fun authorDao(): AuthorDao
  abstract fun bookDao(): BookDao
  abstract fun quoteDao(): QuoteDao
  abstract fun tagDao(): TagDao
  abstract fun quoteTagJoinDao(): QuoteTagJoinDao
  abstract fun quoteBookJoinDao(): QuoteBookJoinDao

  companion object {

    // Rebuilds both join tables with a composite primary key and an index on both ids
    @JvmField
    val MIGRATION_1_2: Migration = object : Migration(1, 2) {
      override fun migrate(database: SupportSQLiteDatabase) {
        // SQLite cannot add a primary key to an existing table, so each join table is copied into
        // a new one, the old table is dropped and the new one is renamed into its place.
        database.execSQL("CREATE TABLE IF NOT EXISTS `quote_tag_join_new` (`quote_id` INTEGER NOT NULL, `tag_id` INTEGER NOT NULL, PRIMARY KEY(`quote_id`, `tag_id`))")
        // OR IGNORE keeps one row of a duplicate quote and tag pair, which the new primary key allows.
        database.execSQL("INSERT OR IGNORE INTO quote_tag_join_new (quote_id, tag_id) SELECT quote_id, tag_id FROM quote_tag_join")
        database.execSQL("DROP TABLE quote_tag_join")
        database.execSQL("ALTER TABLE quote_tag_join_new RENAME TO quote_tag_join")
        // Room checks the migrated schema against the entities, so this index name and its columns
        // must equal what Room derives from the entity's index declaration.
        database.execSQL("CREATE INDEX `index_quote_tag_join_quote_id_tag_id` ON `quote_tag_join` (`quote_id`, `tag_id`)")

        // The same four steps run for the quote to book table, so a repeated quote and book pair
        // collapses to a single row.
        database.execSQL("CREATE TABLE IF NOT EXISTS `quote_book_join_new` (`quote_id` INTEGER NOT NULL, `book_id` INTEGER NOT NULL, PRIMARY KEY(`quote_id`, `book_id`))")
        database.execSQL("INSERT OR IGNORE INTO quote_book_join_new (quote_id, book_id) SELECT quote_id, book_id FROM quote_book_join")
        database.execSQL("DROP TABLE quote_book_join")
        database.execSQL("ALTER TABLE quote_book_join_new RENAME TO quote_book_join")
        database.execSQL("CREATE INDEX `index_quote_book_join_quote_id_book_id` ON `quote_book_join` (`quote_id`, `book_id`)")
      }
    }
  }
}
