package fr.melrolia.ui.tagquotes

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList
import androidx.paging.RxPagedListBuilder
import fr.melrolia.db.QuoteDao
import fr.melrolia.db.TagDao
import fr.melrolia.model.QuoteWithAuthorName
import fr.melrolia.model.Tag
import fr.melrolia.rx.AppRxSchedulers
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import org.jetbrains.anko.doAsync

/**
 * View model for the Tag quotes screen. Quotes are shown with their respective author names.
 *
 * @property tagDao used to observe tags;
 * @property quoteDao used to retrieve quotes from database;
 * @property schedulers used to run in the database;
 */
class TagQuotesViewModel(private val tagDao: TagDao,
                         private val quoteDao: QuoteDao,
                         private val schedulers: AppRxSchedulers) : ViewModel() {

    //********************************************* Properties *********************************************//

    private var searchDisposable: Disposable? = null
    private val quotes = MutableLiveData<PagedList<QuoteWithAuthorName>>()

    //********************************************* Life Cycle *********************************************//

    override fun onCleared() {
        super.onCleared()
        searchDisposable?.dispose()
    }

    //********************************************* Exposed State *********************************************//

    fun getTag(tagId: Long): LiveData<Tag> = tagDao.observeTag(tagId)

    fun getQuotes(): LiveData<PagedList<QuoteWithAuthorName>> = quotes

    /**
     * Called each time the options menu is created; disposing first leaves only the newest query
     * stream writing to quotes.
     */
    fun search(tagId: Long, queryTextChanges: Observable<CharSequence>) {
        // Dispose any previous search subscription.
        searchDisposable?.dispose()

        val flowable = queryTextChanges
                // Prevent back pressure issues.
                .toFlowable(BackpressureStrategy.LATEST)

                // Run query on database thread.
                .observeOn(schedulers.database)

                // Find quotes list factory
                .map {
                    // An empty query lists every quote of the tag. Otherwise the text is wrapped
                    // in % wildcards for a contains match, e.g. "love" becomes "%love%".
                    if (it.isEmpty()) {
                        quoteDao.getQuotesByTag(tagId)
                    } else {
                        quoteDao.searchQuotesByTag(tagId, "%$it%")
                    }
                    // Switch to a paged list
                }.switchMap {
                    // Create paged list build
                    RxPagedListBuilder(it, 50).apply {
                        // Pages of 50 load on the database scheduler. switchMap drops the previous
                        // paged list whenever the query changes.
                        setFetchScheduler(schedulers.database)
                    }.buildFlowable(BackpressureStrategy.LATEST)
                }

                // Then run on main thread.
                .observeOn(schedulers.main)

        // Each new paged list replaces the LiveData value on the main thread.
        searchDisposable = flowable.subscribe {
            quotes.value = it
        }
    }

    fun setFavorite(id: Long, favorite: Boolean) {
        // The write runs off the main thread and is not tied to searchDisposable, so onCleared
        // does not cancel it.
        doAsync {
            quoteDao.setFavorite(id, favorite)
        }
    }
}
