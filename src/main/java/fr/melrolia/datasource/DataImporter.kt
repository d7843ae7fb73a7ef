/*
 * Seeds the database from a JSON bundle shipped as a raw resource. The text is parsed with Moshi
 * into a DataImportBundle. Authors, books, tags, quotes and the quote join rows are then written
 * in one Room transaction. importDefaultBundle is the only public entry, and it wraps all of this
 * in a Completable, so nothing runs until subscription, on the caller's scheduler. Afterwards all
 * four last-update times are set to the bundle's lastUpdate, so later syncs send that value
 * instead of 0.
 */
package fr.melrolia.datasource

import android.content.Context
import com.squareup.moshi.Moshi
import fr.melrolia.R
import fr.melrolia.db.AppDb
import fr.melrolia.db.AuthorDao
import fr.melrolia.db.BookDao
import fr.melrolia.db.QuoteBookJoinDao
import fr.melrolia.db.QuoteDao
import fr.melrolia.db.QuoteTagJoinDao
import fr.melrolia.db.TagDao
import fr.melrolia.model.DataImportBundle
import fr.melrolia.model.QuoteBookJoin
import fr.melrolia.model.QuoteTagJoin
import io.reactivex.Completable

class DataImporter(
    private val context: Context,
    private val moshi: Moshi,
    private val appDb: AppDb,
    private val authorDao: AuthorDao,
    private val bookDao: BookDao,
    private val tagDao: TagDao,
    private val quoteDao: QuoteDao,
    private val quoteBookJoinDao: QuoteBookJoinDao,
    private val quoteTagJoinDao: QuoteTagJoinDao,
    private val prefs: AppPrefs
) {
    /**
     * use closes the reader and the resource stream even if readText throws.
     */
    private fun readBundleResource(): String =
        context.resources.openRawResource(R.raw.bundle)
            .bufferedReader()
            .use { it.readText() }

    /**
     * Moshi returns null only for a JSON null; malformed or mismatched JSON throws instead.
     */
    private fun parseJson(json: String): DataImportBundle? =
        moshi.adapter(DataImportBundle::class.java).fromJson(json)

    private fun insertBundle(bundle: DataImportBundle) {
        // If any insert throws, Room rolls back every insert made in this block.
        appDb.runInTransaction {
            authorDao.insertAll(bundle.authors)
            bookDao.insertBooks(bundle.books)
            tagDao.insertTags(bundle.tags)
            quoteDao.insertQuotes(bundle.quotes)

            // Join rows come after the quotes they point to. For example, bookIds [3, 7] on quote
            // 12 yields rows (12, 3) and (12, 7).
            bundle.quotes.forEach { quote ->
                quote.bookIds.forEach {
                    quoteBookJoinDao.insert(
                        QuoteBookJoin(
                            quote.id,
                            it
                        )
                    )
                }
                quote.tagIds.forEach {
                    quoteTagJoinDao.insert(
                        QuoteTagJoin(
                            quote.id,
                            it
                        )
                    )
                }
            }

            // These pref writes come after every insert, so a failing insert stops them from
            // running. They are not part of the database transaction itself.
            prefs.setAuthorLastUpdate(bundle.lastUpdate)
            prefs.setBookLastUpdate(bundle.lastUpdate)
            prefs.setTagLastUpdate(bundle.lastUpdate)
            prefs.setQuoteLastUpdate(bundle.lastUpdate)
            prefs.setInitialImportDone(true)
        }
    }

    fun importDefaultBundle(): Completable {
        return Completable.fromCallable {
            val json = readBundleResource();
            val parsedJson = parseJson(json);

            // Inside fromCallable this throw reaches subscribers as onError rather than crashing
            // the caller.
            if (parsedJson == null) {
                throw NullPointerException("Bundle should not result in a null parsedJson")
            }

            insertBundle(parsedJson)
        }
    }
}
