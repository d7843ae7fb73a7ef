/*
 * Turns a stream of search text into paged lists of tags with quote counts, published through
 * results. Each text change picks a DAO data source factory on the database scheduler, and
 * switchMap swaps in a fresh paged Flowable for it, dropping the previous query's pages. The
 * single subscription lives in disposable: search replaces it and onCleared disposes it.
 */
package fr.melrolia.ui.tags

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList
import androidx.paging.RxPagedListBuilder

import fr.melrolia.db.TagDao
import fr.melrolia.model.TagWithQuoteCount
import fr.melrolia.rx.AppRxSchedulers

import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

class TagsViewModel(
    private val tagDao: TagDao,
    private val schedulers: AppRxSchedulers
) : ViewModel() {

    /**
     * Filled through setValue, which needs the main thread; RxPagedListBuilder notifies on the
     * main thread unless told otherwise.
     */
    private val _results = MutableLiveData<PagedList<TagWithQuoteCount>>()
    val results: LiveData<PagedList<TagWithQuoteCount>>
        get() = _results
    private var disposable: Disposable? = null

    fun search(queryTextChanges: Observable<CharSequence>) {
        // Drops the previous query stream so only the latest SearchView drives results.
        disposable?.dispose()
        // RxBinding emits the current text first, so an empty box lists every tag at once; typing
        // "lo" then queries "%lo%".
        disposable = queryTextChanges
            .toFlowable(BackpressureStrategy.LATEST)
            .observeOn(schedulers.database)
            .map { searchQuery ->
                // An empty query lists every tag, otherwise tags containing the query
                if (searchQuery.isEmpty()) tagDao.getTagsWithQuoteCount()
                else tagDao.searchTags("%$searchQuery%")
            }
            .switchMap { // Page through the tags of the data source factory
                // Loads 50 tags per page; 120 matches arrive as pages of 50, 50 and 20 while
                // scrolling.
                RxPagedListBuilder(it, 50)
                    .setFetchScheduler(schedulers.database)
                    .buildFlowable(BackpressureStrategy.LATEST)
            }
            .subscribeOn(schedulers.main)
            .subscribe(_results::setValue)
    }

    override fun onCleared() {
        super.onCleared()
        disposable?.dispose()
    }
}
