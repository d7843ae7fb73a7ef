/*
 * Tests DataImporter.importDefaultBundle against an in-memory Room database. The first test reads
 * the bundled JSON itself, derives the expected ids and counts, imports, and compares them with
 * every DAO list, search and the four update timestamps. The second serves a truncated bundle
 * through a wrapped context and expects an error with no rows and no timestamps written. setUp
 * builds a fresh database and a dedicated preferences file for each test.
 */
package fr.melrolia.data

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import androidx.paging.DataSource
import androidx.room.Room
import androidx.room.paging.LimitOffsetDataSource
import com.squareup.moshi.Moshi
import fr.melrolia.R
import fr.melrolia.datasource.AppPrefs
import fr.melrolia.datasource.DataImporter
import fr.melrolia.db.AppDb
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.InputStream

/** DataImporter.importDefaultBundle() through the real Room database (AppDb_Impl). */
@RunWith(RobolectricTestRunner::class)
class DataImporterTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var db: AppDb
    private lateinit var prefs: AppPrefs

    @Before
    fun setUp() {
        // allowMainThreadQueries lets the DAO calls run directly on the test thread.
        db = Room.inMemoryDatabaseBuilder(context, AppDb::class.java).allowMainThreadQueries().build()
        prefs = AppPrefs(context.getSharedPreferences("data-importer-test", Context.MODE_PRIVATE))
    }

    @After
    fun tearDown() = db.close()

    /**
     * The context is a parameter so the failure test can pass a wrapper whose raw resource is
     * broken, while the database and prefs stay the same.
     */
    private fun importer(ctx: Context) = DataImporter(ctx, Moshi.Builder().build(), db, db.authorDao(),
        db.bookDao(), db.tagDao(), db.quoteDao(), db.quoteBookJoinDao(), db.quoteTagJoinDao(), prefs)

    @Suppress("UNCHECKED_CAST")
    private fun <T> DataSource.Factory<Int, T>.all(): List<T> = (create() as LimitOffsetDataSource<T>).loadRange(0, 1000)

    private fun JSONArray.objects() = (0 until length()).map { getJSONObject(it) }
    /**
     * Gives an empty list when the key is missing, so quotes without tags or books still work in
     * the filters.
     */
    private fun JSONObject.ids(key: String) = optJSONArray(key)?.let { a -> (0 until a.length()).map { a.getLong(it) } } ?: emptyList()
    /**
     * Order is authors, books, tags, quotes, as compared in both tests.
     */
    private fun timestamps() = listOf(prefs.authorLastUpdate, prefs.bookLastUpdate, prefs.tagLastUpdate, prefs.quoteLastUpdate)

    @Test
    fun importsTheBundledDataIntoEveryList() {
        // expectations come from the raw resource itself
        val json = JSONObject(context.resources.openRawResource(R.raw.bundle).bufferedReader().use { it.readText() })
        val quotes = json.getJSONArray("quotes").objects()
        val authorIds = json.getJSONArray("authors").objects().map { it.getLong("id") }.toSet()
        // Books are only expected if their author is in the bundle; a missing author_id becomes
        // -1, which matches no id.
        val bookIds = json.getJSONArray("books").objects().filter { it.optLong("author_id", -1) in authorIds }.map { it.getLong("id") }
        val tagIds = json.getJSONArray("tags").objects().map { it.getLong("id") }
        fun quotesOf(pred: (JSONObject) -> Boolean) = quotes.filter(pred).map { it.getLong("id") }.toSet()

        importer(context).importDefaultBundle().blockingAwait()

        val quoteDao = db.quoteDao()
        // Every quote in the bundle must be imported, compared as id sets.
        assertEquals(quotes.map { it.getLong("id") }.toSet(), quoteDao.getAllQuotes().all().map { it.quote.id }.toSet())
        // Expected count per author is the number of quotes naming it, with zero-count authors
        // dropped because the DAO lists only authors with quotes: an author with 2 quotes maps to
        // 2.
        assertEquals(authorIds.associateWith { a -> quotesOf { it.optLong("author_id", -1) == a }.size }.filterValues { it > 0 },
            db.authorDao().getAuthorsWithQuoteCount().all().associate { it.author.id to it.quoteCount })
        // Tag counts are turned into Long to match the DAO's quoteCount type.
        assertEquals(tagIds.associateWith { t -> quotesOf { t in it.ids("tag_ids") }.size.toLong() }.filterValues { it > 0 },
            db.tagDao().getTagsWithQuoteCount().all().associate { it.tag.id to it.quoteCount })
        // book 1 is left out of the list
        val listedBooks = bookIds.filter { b -> b != 1L && quotesOf { b in it.ids("book_ids") }.isNotEmpty() }
        // More than one listed book, so the set comparison below cannot pass on a trivial list.
        assertTrue(listedBooks.size > 1)
        assertEquals(listedBooks.toSet(), db.bookDao().getBooksWithAuthor().all().map { it.book.id }.toSet())
        for (a in authorIds) assertEquals(quotesOf { it.optLong("author_id", -1) == a }, quoteDao.getQuotesByAuthor(a).all().map { it.quote.id }.toSet())
        // A book's quotes are only expected when the quote's author is also in the bundle.
        for (b in bookIds) assertEquals(quotesOf { b in it.ids("book_ids") && it.optLong("author_id", -1) in authorIds }, quoteDao.getQuotesByBook(b).all().map { it.quote.id }.toSet())
        for (t in tagIds) assertEquals(quotesOf { t in it.ids("tag_ids") }, quoteDao.getQuotesByTag(t).all().map { it.quote.id }.toSet())

        // searches take the LIKE pattern as the callers build it
        val first = quotes.first()
        val text = first.getString("quote")
        // The pattern is wrapped in % as callers do; the expected set uses a case-insensitive
        // contains.
        assertEquals(quotesOf { it.getString("quote").contains(text, ignoreCase = true) }, quoteDao.searchQuotes("%$text%").all().map { it.quote.id }.toSet())
        val author = db.authorDao().getAuthorById(first.getLong("author_id"))!!
        assertEquals(listOf(author.id), db.authorDao().searchAuthorsWithQuoteCount("%${author.screenName}%").all().map { it.author.id })
        // single() requires that the first quote's text, searched within its author, match exactly
        // that one quote.
        assertEquals(first.getLong("id"), quoteDao.searchQuotesByAuthor(author.id, "%$text%").all().single().quote.id)
        assertEquals(text, quoteDao.getQuoteById(first.getLong("id")).blockingFirst().quote)
        assertTrue(quoteDao.getRandomQuote().blockingGet().id in quotesOf { true })

        val lastUpdate = json.getLong("last_update")
        assertTrue(lastUpdate > 0)
        // All four timestamps must equal the bundle's last_update.
        assertEquals(List(4) { lastUpdate }, timestamps())
    }

    @Test
    @Suppress("DEPRECATION")
    fun aBundleThatDoesNotParseFailsAndChangesNothing() {
        val broken = object : ContextWrapper(context) {
            // This Resources subclass returns the same truncated JSON for any raw id; that
            // constructor is deprecated, hence the suppression.
            override fun getResources(): Resources = object : Resources(context.assets, context.resources.displayMetrics, context.resources.configuration) {
                override fun openRawResource(id: Int): InputStream = """{"last_update": 5, "authors": [""".byteInputStream()
            }
        }

        // test() subscribes with a TestObserver, which records the error instead of throwing.
        val observer = importer(broken).importDefaultBundle().test()

        // One error, no completion, no quotes or authors, and all timestamps still 0: a parse
        // failure writes nothing.
        observer.assertNotComplete()
        assertEquals(1, observer.errorCount())
        assertTrue(db.quoteDao().getAllQuotes().all().isEmpty())
        assertTrue(db.authorDao().getAuthorsWithQuoteCount().all().isEmpty())
        assertEquals(List(4) { 0L }, timestamps())
    }
}
