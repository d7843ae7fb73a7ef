package fr.melrolia.ui.bookquotes

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import fr.melrolia.db.BookDao
import fr.melrolia.db.QuoteDao
import fr.melrolia.model.BookWithQuoteCountAndAuthorName
import fr.melrolia.model.QuoteWithAuthorName
import fr.melrolia.rx.AppRxSchedulers

import h.r.f
import h.r.k_2

import l.a.n_2

import q.a.a.b

class BookQuotesViewModel(private val bookDao: BookDao,
                          private val quoteDao: QuoteDao,
                          private val schedulers: AppRxSchedulers
) : ViewModel() {
    /**
     * This stays null until observeSearch runs, and it is disposed in onCleared.
     */
    private var disposable: l.a.a0.c? = null
    private val quotesLiveData = MutableLiveData<f<QuoteWithAuthorName>>()

    override fun onCleared() {
        super.onCleared()
        disposable?.dispose()
    }

    fun getBook(bookId: Long): LiveData<BookWithQuoteCountAndAuthorName> {
        return bookDao.observeBookWithQuoteCount(bookId)
    }

    fun getQuotes(): LiveData<f<QuoteWithAuthorName>> = quotesLiveData

    // Rebuilds the paged list of the book's quotes each time the search text changes
    fun observeSearch(bookId: Long, queryTextChanges: n_2<CharSequence>) {
        // A repeat call, such as after the menu is recreated, ends the earlier stream so only one
        // stream writes quotesLiveData.
        disposable?.dispose()
        disposable = queryTextChanges
                .toFlowable(l.a.a.LATEST)
                .r(schedulers.database)
                .q { search -> if (search.isEmpty()) {
                    quoteDao.getQuotesByTagId(bookId)
                } else {
                    quoteDao.getBookQuotes(bookId, "%$search%")
                } }
                .F { dataSourceFactory ->
                    val builder = k_2(dataSourceFactory, 50)
                    builder.c(schedulers.database)
                    builder.a(l.a.a.LATEST)
                }
                .D(schedulers.main)
                .y(quotesLiveData::setValue)
    }

    fun setFavorite(quoteId: Long, favorite: Boolean) {
        b { quoteDao.setFavorite(quoteId, favorite) }
    }
}
