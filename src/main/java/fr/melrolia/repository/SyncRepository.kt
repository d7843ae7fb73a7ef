/*
 * Fetches authors, books, quotes and tags from the paged API client and stores them through the
 * DAOs. Each sync sends its entity's stored last-update time, then moves onto the database
 * scheduler. It inserts the results, stores the current device time as the new last-update, and
 * completes without a value. The four methods are independent. A failed fetch or insert skips the
 * timestamp write, so the next call sends the same time again. Unlike DataImporter, these inserts
 * are not wrapped in a transaction.
 */
package fr.melrolia.repository

import fr.melrolia.data.api.PagedFetcher
import fr.melrolia.datasource.AppPrefs
import fr.melrolia.db.AuthorDao
import fr.melrolia.db.BookDao
import fr.melrolia.db.QuoteBookJoinDao
import fr.melrolia.db.QuoteDao
import fr.melrolia.db.QuoteTagJoinDao
import fr.melrolia.db.TagDao
import fr.melrolia.model.QuoteBookJoin
import fr.melrolia.model.QuoteTagJoin
import fr.melrolia.rx.AppRxSchedulers
import io.reactivex.Completable

class SyncRepository(
    private val apiClient: PagedFetcher,
    private val prefs: AppPrefs,
    private val schedulers: AppRxSchedulers,
    private val tagDao: TagDao,
    private val bookDao: BookDao,
    private val authorDao: AuthorDao,
    private val quoteDao: QuoteDao,
    private val quoteTagJoinDao: QuoteTagJoinDao,
    private val quoteBookJoinDao: QuoteBookJoinDao
) {

    fun syncAuthors(): Completable {
        // The stored time is read when syncAuthors is called, not at subscription.
        return apiClient.fetchAuthors(prefs.authorLastUpdate)
            .observeOn(schedulers.database)
            .doOnSuccess {
                authorDao.insertAll(it)
                // The new mark is the device clock after the insert, not a time from the server
                // response.
                prefs.setAuthorLastUpdate(System.currentTimeMillis())
            }
            .ignoreElement()
    }

    fun syncBooks(): Completable {
        return apiClient.fetchBooks(prefs.bookLastUpdate)
            .observeOn(schedulers.database)
            .doOnSuccess {
                bookDao.insertBooks(it)
                prefs.setBookLastUpdate(System.currentTimeMillis())
            }
            .ignoreElement()
    }

    fun syncQuotes(): Completable {
        return apiClient.fetchQuotes(prefs.quoteLastUpdate)
            .observeOn(schedulers.database)
            .doOnSuccess {
                // Quotes go in before their join rows. A quote with two tag ids and one book id
                // adds three join rows.
                quoteDao.insertQuotes(it)

                it.forEach { quote ->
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
                // Written only after every quote and join row was inserted without throwing.
                prefs.setQuoteLastUpdate(System.currentTimeMillis())
            }
            .ignoreElement()
    }

    fun syncTags(): Completable {
        return apiClient.fetchTags(prefs.tagLastUpdate)
            .observeOn(schedulers.database)
            .doOnSuccess {
                // Tags follow the same fetch, insert, then timestamp order as the other syncs.
                tagDao.insertTags(it)
                prefs.setTagLastUpdate(System.currentTimeMillis())
            }
            .ignoreElement()
    }
}
