/*
 * Turns a stream of search text into paged author lists from the DAO and publishes them through
 * LiveData. Each query becomes a DataSource.Factory: the full list for empty text, a wrapped
 * pattern otherwise. switchMap then drops the previous paged stream. Only one subscription is held
 * at a time; each searchAuthors call replaces it, and onCleared ends the last one.
 */
package fr.melrolia.ui.authors

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.DataSource
import androidx.paging.PagedList
import androidx.paging.RxPagedListBuilder
import fr.melrolia.db.AuthorDao
import fr.melrolia.model.AuthorWithQuoteCount
import fr.melrolia.rx.AppRxSchedulers
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import org.reactivestreams.Publisher

class AuthorsViewModel constructor(private val authorDao: AuthorDao, private val schedulers: AppRxSchedulers) : ViewModel() {
    private val pagedAuthors = MutableLiveData<PagedList<AuthorWithQuoteCount>>()
    /**
     * Read-only view of pagedAuthors for observers. Only this class sets values.
     */
    val authors: LiveData<PagedList<AuthorWithQuoteCount>> = pagedAuthors

    private var disposable: Disposable? = null

    override fun onCleared() {
        super.onCleared()
        // Stops the running search once the owner is gone, so nothing writes to the LiveData
        // afterwards.
        disposable?.dispose()
    }

    fun searchAuthors(source: Observable<CharSequence>) {
        // Without this, two searches could both write into pagedAuthors.
        disposable?.dispose()  // Cancel ongoing search

        // LATEST keeps only the newest text while downstream is busy, so quick typing skips
        // intermediate queries.
        disposable = source
                .toFlowable(BackpressureStrategy.LATEST)
                .observeOn(schedulers.database)
                .map(Function<CharSequence, DataSource.Factory<Int, AuthorWithQuoteCount>> { searchQuery ->
                    if (searchQuery.isEmpty()) {
                        authorDao.getAuthorsWithQuoteCount()
                    } else {
                        // For example, typing hug passes %hug% to the DAO.
                        authorDao.searchAuthorsWithQuoteCount("%$searchQuery%")
                    }
                })
                .switchMap(Function<DataSource.Factory<Int, AuthorWithQuoteCount>, Publisher<out PagedList<AuthorWithQuoteCount>>> { dataSourceFactory ->
                    RxPagedListBuilder<Int, AuthorWithQuoteCount>(dataSourceFactory, 50)
                            .apply {
                                setFetchScheduler(schedulers.database)
                            }
                            .buildFlowable(BackpressureStrategy.LATEST)
                })
                .subscribeOn(schedulers.main)
                .subscribe(Consumer<PagedList<AuthorWithQuoteCount>>(pagedAuthors::setValue))
    }
}
