/*
 * Keeps the paged book list that matches the current search text. Each text change picks a data
 * source from the DAO, builds a paged list from it, and publishes it through LiveData. Only one
 * search subscription is alive at a time, and it is disposed when the view model is cleared.
 */
package fr.melrolia.ui.books

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList
import androidx.paging.RxPagedListBuilder
import fr.melrolia.db.BookDao
import fr.melrolia.model.BookWithAuthorName
import fr.melrolia.rx.AppRxSchedulers
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import timber.log.Timber

class BooksViewModel @Inject internal constructor(
    private val bookDao: BookDao,
    private val schedulers: AppRxSchedulers
) : ViewModel() {

  private var disposable: Disposable? = null
  private val pagedBooks = MutableLiveData<PagedList<BookWithAuthorName>>()

  val books: LiveData<PagedList<BookWithAuthorName>>
    get() = pagedBooks

  override fun onCleared() {
    super.onCleared()
    disposable?.dispose()
  }

  fun search(queryTextChanges: Observable<CharSequence>) {
    // A new search stream replaces the old one instead of running beside it.
    disposable?.dispose()
    disposable = queryTextChanges
        .toFlowable(BackpressureStrategy.LATEST)
        .observeOn(schedulers.database)
        .map { searchQuery ->
          if (searchQuery.isEmpty()) {
            bookDao.getBooksWithAuthor()
          } else {
            // The text is wrapped in percent signs on both sides, so "tolk" becomes "%tolk%" and
            // matches titles that contain it anywhere.
            bookDao.searchBooks("%$searchQuery%")
          }
        }
        .switchMap { dataSourceFactory ->
          RxPagedListBuilder(dataSourceFactory, 50)
              .setFetchScheduler(schedulers.database)
              .buildFlowable(BackpressureStrategy.LATEST)
        }
        .doOnNext { books -> Timber.d(books.size.toString()) }
        .subscribeOn(schedulers.main)
        .subscribe(pagedBooks::setValue)
  }
}
