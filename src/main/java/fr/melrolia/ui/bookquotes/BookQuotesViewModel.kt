/*
 * Gives the book screen its data: the book header comes straight from the DAO as LiveData, and a
 * paged quote list is rebuilt each time the search text changes. Only one search subscription is
 * kept. It is replaced on each observeSearch call and disposed in onCleared. Favorite updates run
 * off the main thread.
 */
package fr.melrolia.ui.bookquotes

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import fr.melrolia.db.BookDao
import fr.melrolia.db.QuoteDao
import fr.melrolia.model.BookWithQuoteCountAndAuthorName
import fr.melrolia.model.QuoteWithAuthorName
import fr.melrolia.rx.AppRxSchedulers

import androidx.paging.PagedList
import androidx.paging.RxPagedListBuilder

import io.reactivex.Observable

import org.jetbrains.anko.doAsync

class BookQuotesViewModel(private val bookDao: BookDao,
                          private val quoteDao: QuoteDao,
                          private val schedulers: AppRxSchedulers
) : ViewModel() {
    private var disposable: io.reactivex.disposables.Disposable? = null
    /**
     * Only observeSearch fills this, so it stays empty until then.
     */
    private val quotesLiveData = MutableLiveData<PagedList<QuoteWithAuthorName>>()

    override fun onCleared() {
        super.onCleared()
        disposable?.dispose()
    }

    fun getBook(bookId: Long): LiveData<BookWithQuoteCountAndAuthorName> {
        return bookDao.observeBookWithQuoteCount(bookId)
    }

    fun getQuotes(): LiveData<PagedList<QuoteWithAuthorName>> = quotesLiveData

    // Rebuilds the paged list of the book's quotes each time the search text changes
    fun observeSearch(bookId: Long, queryTextChanges: Observable<CharSequence>) {
        // A repeat call, for example when the menu is recreated, drops the old stream first.
        disposable?.dispose()
        disposable = queryTextChanges
                .toFlowable(io.reactivex.BackpressureStrategy.LATEST)
                .observeOn(schedulers.database)
                .map { search -> if (search.isEmpty()) {
                    quoteDao.getQuotesByBook(bookId)
                } else {
                    // The query is wrapped in % on both sides, so "love" becomes "%love%". An
                    // empty query lists all of the book's quotes.
                    quoteDao.searchQuotesByBook(bookId, "%$search%")
                } }
                .switchMap { dataSourceFactory ->
                    val builder = RxPagedListBuilder(dataSourceFactory, 50)
                    builder.setFetchScheduler(schedulers.database)
                    builder.buildFlowable(io.reactivex.BackpressureStrategy.LATEST)
                }
                .subscribeOn(schedulers.main)
                .subscribe(quotesLiveData::setValue)
    }

    fun setFavorite(quoteId: Long, favorite: Boolean) {
        // doAsync runs the DAO write on a background thread.
        doAsync { quoteDao.setFavorite(quoteId, favorite) }
    }
}
