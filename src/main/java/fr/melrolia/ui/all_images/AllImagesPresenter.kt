/*
 * Loads quote images from a shared cache and the API and turns each result into an AllImagesState
 * for the attached view. loadLatest shows the cached list or fetches the newest images and stores
 * them. loadMore pages backwards from the last cached id and appends to the cache, so it relies on
 * loadLatest having filled the cache first.
 */
package fr.melrolia.ui.all_images

import fr.melrolia.base.BasePresenter
import fr.melrolia.datasource.QuoteImageStore
import fr.melrolia.error.AppException
import fr.melrolia.data.api.ApiService
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber

class AllImagesPresenter @Inject constructor(
    private val apiService: ApiService,
    private val dataCache: QuoteImageStore
) : BasePresenter<AllImagesView>() {

    fun loadLatest() {
        // Cached images win; the network is only used when the cache is empty.
        val memory = dataCache.observeImages()
        val network = apiService.getLatestQuoteImages()
                .doOnSuccess { dataCache.setImages(it) }
        // firstElement stops at the first non-empty list, so an empty API result reaches the
        // completion handler below rather than the success one.
        val disposable = Single.concat(memory, network)
                .filter { it.isNotEmpty() }
                .firstElement()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { view.render(AllImagesState.Loading) }
                .subscribe({
                    view.render(AllImagesState.ShowImages(it))
                }, {
                    // An AppException is shown as the offline state without logging; anything else
                    // is logged and shown as a generic error.
                    if (it is AppException) {
                        view.render(AllImagesState.NoNetwork)
                    } else {
                        Timber.e(it)
                        view.render(AllImagesState.Error)
                    }
                }, {
                    // Neither the cache nor the network has an image: an empty grid, not loading.
                    view.render(AllImagesState.ShowImages(emptyList()))
                })
        addDisposable(disposable)
    }

    fun loadMore() {
        val disposable = dataCache.observeImages()
                .map { it.last().id }
                .flatMap { apiService.getQuoteImagesBeforeId(it) }
                .doOnSuccess { dataCache.addImages(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // An empty page means there are no older images, so paging stops; otherwise
                    // the whole cached list is rendered, not just the new page.
                    if (it.isEmpty()) {
                        view.onEmptyList()
                    } else view.render(AllImagesState.ShowImages(dataCache.snapshotImages()))
                }, {
                    // Failures here render nothing, so the grid keeps its current images.
                    if (it !is AppException) {
                        Timber.e(it)
                    }
                })
        addDisposable(disposable)
    }

    fun refresh() = loadLatest()
}
