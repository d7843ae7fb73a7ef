/*
 * Gives the author screen its data: the author with a quote count straight from the DAO, and a
 * PagedList of quotes rebuilt for each search text. searchQuotes turns the text stream into DAO
 * queries on the database scheduler, switches to the newest paged list and publishes it on the
 * main thread through searchResults. One subscription is kept and disposed on replacement or when
 * the view model is cleared.
 */
package fr.melrolia.ui.authorquotes

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList
import androidx.paging.RxPagedListBuilder

import fr.melrolia.db.AuthorDao
import fr.melrolia.db.QuoteDao
import fr.melrolia.model.AuthorWithQuoteCount
import fr.melrolia.model.QuoteWithAuthorName
import fr.melrolia.rx.AppRxSchedulers

import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import org.jetbrains.anko.doAsync

class AuthorQuotesViewModel(private val authorDao: AuthorDao,
                            private val quoteDao: QuoteDao,
                            private val schedulers: AppRxSchedulers) : ViewModel() {

  private val searchResults = MutableLiveData<PagedList<QuoteWithAuthorName>>()
  private var searchDisposable: Disposable? = null

  override fun onCleared() {
    super.onCleared()
    searchDisposable?.dispose()
  }

  fun loadAuthor(authorId: Long): LiveData<AuthorWithQuoteCount> {
    return authorDao.getAuthorWithQuoteCountById(authorId)
  }

  fun getSearchResults(): LiveData<PagedList<QuoteWithAuthorName>> = searchResults

  fun searchQuotes(authorId: Long, searchTextChanges: Observable<CharSequence>) {
    // Drops any earlier search stream so only one subscription writes to searchResults.
    searchDisposable?.dispose()
    // LATEST keeps only the newest text when queries lag behind typing.
    searchDisposable = searchTextChanges.toFlowable(BackpressureStrategy.LATEST)
      .observeOn(schedulers.database)
      .map { text ->
        if (text.isEmpty()) {
          quoteDao.getQuotesByAuthor(authorId)
        } else {
          // The text is wrapped as a SQL LIKE pattern that matches anywhere, so "love" becomes
          // "%love%".
          quoteDao.searchQuotesByAuthor(authorId, "%$text%")
        }
      }
      .switchMap {
        // Pages of 50 rows are loaded on the database scheduler.
        val pagedList = RxPagedListBuilder(it, 50).apply {
          setFetchScheduler(schedulers.database)
        }
        return@switchMap pagedList.buildFlowable(BackpressureStrategy.LATEST)
      }
      .observeOn(schedulers.main)
      .subscribe {
        searchResults.value = it
      }
  }

  fun setFavorite(quoteId: Long, favorite: Boolean) {
    // The write runs off the main thread; this method does not touch searchResults.
    doAsync {
      quoteDao.setFavorite(quoteId, favorite)
    }
  }
}
