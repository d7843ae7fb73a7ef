/*
 * Presenter for the daily quote image. loadQuoteImage reads the cached image first and falls back
 * to the API, storing any fetched image in the cache, then tells the view to show it. The view
 * reports back whether the image itself loaded. Each outcome maps to one helper that sets the
 * loading, content and error state together. Share calls go straight to QuoteShareHelper.
 */
package fr.melrolia.ui.daily_quote_image

import android.graphics.Bitmap

import fr.melrolia.base.BasePresenter
import fr.melrolia.datasource.QuoteImageStore
import fr.melrolia.error.AppException
import fr.melrolia.data.api.ApiService
import fr.melrolia.data.platform.QuoteShareHelper
import fr.melrolia.model.QuoteImage
import fr.melrolia.model.QuoteImageErrorState

import io.reactivex.functions.Consumer
import io.reactivex.Single

class DailyQuotePresenter(private val apiService: ApiService,
                          private val dataCache: QuoteImageStore,
                          private val socialShare: QuoteShareHelper) :
    BasePresenter<DailyQuoteImageView>() {

    fun onImageLoadFailed() {
        showImageLoadFailed()
    }

    fun onImageLoaded() {
        showLoaded()
    }

    fun shareImage(quoteImage: QuoteImage, bitmap: Bitmap?) {
        socialShare.shareGeneric(quoteImage, bitmap)
    }

    fun shareToFacebook(quoteImage: QuoteImage, bitmap: Bitmap?) {
        socialShare.shareToFacebook(quoteImage, bitmap)
    }

    fun retry() {
        // Retrying repeats the whole load, so a cached image is checked again before the network.
        loadQuoteImage()
    }

    fun loadQuoteImage() {
        val memory = dataCache.observeImage()
        val network = apiService.getQuoteImageOfTheDay()
            .doOnSuccess(Consumer<QuoteImage> { dataCache.setImage(it) })

        // cached image first, then the network one; the first found image wins
        val observable = Single.concat(memory, network)

        // concat subscribes to the network only when the cached result is filtered out as
        // NOT_FOUND. If both are NOT_FOUND, firstOrError fails with NoSuchElementException, which
        // is shown as the generic error. Any AppException is shown as the offline error; every
        // other failure is logged and shown generically.
        addDisposable(observable
            .filter(NotFoundFilter.instance)
            .firstOrError()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnSubscribe(Consumer<io.reactivex.disposables.Disposable> { this.showLoading() })
            .subscribe(Consumer<QuoteImage> { view.showImage(it) }, Consumer<Throwable> { e ->
                when (e) {
                    is AppException -> showNoNetwork()
                    else -> showError(e)
                }
            })
        )
    }

    /**
     * Each helper sets loading visibility, content visibility and the error view together, so the
     * screen is never left showing a mix of old and new state.
     */
    private fun showImageLoadFailed() {
        view.setLoadingVisible(false)
        view.setShareEnabled(false)
        view.showError(QuoteImageErrorState.IMAGE_LOADING_FAILED)
    }

    private fun showNoNetwork() {
        view.setLoadingVisible(false)
        view.setShareEnabled(false)
        view.showError(QuoteImageErrorState.NO_NETWORK)
    }

    private fun showError(e: Throwable) {
        timber.log.Timber.e(e)
        view.setLoadingVisible(false)
        view.setShareEnabled(false)
        view.showError(QuoteImageErrorState.ERROR)
    }

    private fun showLoading() {
        view.setLoadingVisible(true)
        view.setShareEnabled(false)
        view.hideError()
    }

    private fun showLoaded() {
        view.setLoadingVisible(false)
        view.setShareEnabled(true)
        view.hideError()
    }
}
