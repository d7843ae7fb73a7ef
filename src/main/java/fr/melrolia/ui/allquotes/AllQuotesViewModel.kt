/*
 * Supplies the all-quotes screen with a paged quote list, optionally filtered by search text, and
 * a flag for the rate-app header. observeSearch builds one Rx chain from query text to PagedList.
 * It publishes each list and then recomputes the flag, as do the rate-card actions. The chain is
 * disposed when the ViewModel is cleared or a new query stream is observed.
 */
package fr.melrolia.ui.allquotes

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList
import androidx.paging.RxPagedListBuilder
import fr.melrolia.db.QuoteDao
import fr.melrolia.model.QuoteWithAuthorName
import fr.melrolia.repository.RateCardManager
import fr.melrolia.rx.AppRxSchedulers
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import org.jetbrains.anko.doAsync

class AllQuotesViewModel(private val quoteDao: QuoteDao, private val schedulers: AppRxSchedulers, private val appRateCard: RateCardManager) : ViewModel() {
    private var searchDisposable: Disposable? = null
    private val quotesData = MutableLiveData<PagedList<QuoteWithAuthorName>>()
    private val headerVisibleData = MutableLiveData<Boolean>()
    private var searchQuery: CharSequence = ""

    val quotes: LiveData<PagedList<QuoteWithAuthorName>>
        get() = quotesData

    val headerVisible: LiveData<Boolean>
        get() = headerVisibleData

    override fun onCleared() {
        super.onCleared()
        searchDisposable?.dispose()
    }

    fun dismissRateCard() {
        appRateCard.dismiss()
        updateHeaderVisibility()
    }

    fun rateApp() {
        appRateCard.rate()
        updateHeaderVisibility()
    }

    private fun updateHeaderVisibility() {
        // The header shows only with a non-empty loaded list, no query and a rate card that should
        // show. Typing "a" hides it, and a null list counts as empty.
        headerVisibleData.value = (quotes.value?.isNotEmpty() ?: false)
                && searchQuery.isEmpty()
                && appRateCard.shouldShow()
    }

    fun observeSearch(queryTextChanges: Observable<CharSequence>) {
        // Only one query stream stays subscribed.
        searchDisposable?.dispose()
        searchDisposable = queryTextChanges
            .doOnNext { searchQuery = it }
            .toFlowable(BackpressureStrategy.LATEST)
            .observeOn(schedulers.database)
            .map { query: CharSequence ->
                when {
                    // A non-empty query becomes a LIKE pattern matching anywhere, so "love"
                    // searches "%love%".
                    query.isEmpty() -> quoteDao.getAllQuotes()
                    else -> quoteDao.searchQuotes("%$query%")
                }
            }
            .switchMap { dataSourceFactory ->
                val builder = RxPagedListBuilder(dataSourceFactory, 50)
                // switchMap drops the previous query's paged list once a newer query arrives.
                // Pages hold 50 rows and load on the database scheduler.
                builder.setFetchScheduler(schedulers.database)
                builder.buildFlowable(BackpressureStrategy.LATEST)
            }
            .subscribeOn(schedulers.main)
            .subscribe { allQuotes ->
                quotesData.value = allQuotes
                updateHeaderVisibility()
            }
    }

    fun setQuoteFavorite(id: Long, favorite: Boolean) {
        doAsync { quoteDao.setFavorite(id, favorite) }
    }

}
