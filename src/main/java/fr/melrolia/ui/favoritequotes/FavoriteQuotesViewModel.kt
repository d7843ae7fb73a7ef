/*
 * Turns a stream of search text into paged favourite-quote states published through LiveData, and
 * writes changes to the favourite flag. Each query selects a DAO data source factory on the
 * database scheduler. switchMap then builds a paged list with pages of 50 and drops the list of
 * the earlier query. Each list becomes Empty or Loaded, after an initial Loading, and is delivered
 * on the main scheduler. All subscriptions sit in one CompositeDisposable that onCleared disposes.
 */
package fr.melrolia.ui.favoritequotes

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.DataSource
import androidx.paging.RxPagedListBuilder
import fr.melrolia.db.QuoteDao
import fr.melrolia.model.QuoteWithAuthorName
import fr.melrolia.rx.AppRxSchedulers
import fr.melrolia.rx.plusAssign
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.SerialDisposable

internal class FavoriteQuotesViewModel(
        private val quoteDao: QuoteDao,
        private val schedulers: AppRxSchedulers) : ViewModel() {

    private val disposables = CompositeDisposable()
    // Holds the latest search only: set() disposes the earlier one, so one stream writes the state.
    private val searchDisposable = SerialDisposable().also { disposables += it }
    /**
     * Written only by SetStateFunction, which getQuotes exposes read-only as LiveData.
     */
    private val quotes = MutableLiveData<QuoteWithAuthorName.State>()

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    fun getQuotes(): LiveData<QuoteWithAuthorName.State> {
        return quotes
    }

    fun setFavorite(id: Long, favorite: Boolean) {
        // The DAO write runs on the database scheduler, and nothing observes its completion.
        disposables += Completable
                .fromCallable { quoteDao.setFavorite(id, favorite) }
                .subscribeOn(schedulers.database)
                .subscribe()
    }

    fun searchQuotes(queryTextChanges: Observable<CharSequence>) {
        // LATEST keeps only the newest query text if the database thread falls behind the typing.
        searchDisposable.set(queryTextChanges.toFlowable(BackpressureStrategy.LATEST)
                .observeOn(schedulers.database)
                .map<DataSource.Factory<Int, QuoteWithAuthorName>> { searchQuery ->
                    return@map when {
                        // A blank query lists every favourite. Otherwise the text is wrapped for a
                        // substring LIKE match, e.g. "love" becomes "%love%".
                        searchQuery.isBlank() -> quoteDao.getFavoriteQuotes()
                        else -> quoteDao.searchFavoriteQuotes("%$searchQuery%")
                    }
                }
                .switchMap {
                    // Fetches pages of 50 on the database scheduler. When a new query arrives,
                    // switchMap cancels the paged list of the older one, so stale results never
                    // reach the state.
                    return@switchMap RxPagedListBuilder(it, 50)
                            .setFetchScheduler(schedulers.database)
                            .buildFlowable(BackpressureStrategy.LATEST)
                }
                .map(PagedListToStateMapper)
                .startWith(QuoteWithAuthorName.State.Loading)
                .subscribeOn(schedulers.main)
                .observeOn(schedulers.main)
                .subscribe(ConsumerAdapter(SetStateFunction(quotes))))
    }
}
