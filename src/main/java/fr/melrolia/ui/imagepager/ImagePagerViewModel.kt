package fr.melrolia.ui.imagepager

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import fr.melrolia.datasource.QuoteImageStore
import fr.melrolia.error.AppException
import fr.melrolia.data.api.ApiService
import fr.melrolia.rx.AppRxSchedulers
import fr.melrolia.rx.plusAssign
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

class ImagePagerViewModel(private val schedulers: AppRxSchedulers,
                          private val apiService: ApiService,
                          private val dataCache: QuoteImageStore) : ViewModel() {
  private var firstLoad = true
  private var hasMore = true
  @Volatile
  private var loading = false
  private var currentPosition = 0

  private val mutableState = MutableLiveData<ImagePagerState>()
  val state: LiveData<ImagePagerState> = mutableState

  private val disposables = CompositeDisposable()

  override fun onCleared() {
    super.onCleared()
    disposables.dispose()
  }

  fun initialize(initialPosition: Int) {
    // Only the first call takes the launch position. Later calls, after the view is re-created,
    // reuse the last selected page.
    if (firstLoad) {
      currentPosition = initialPosition
      firstLoad = false
    }

    mutableState.value = ImagePagerState(images = dataCache.snapshotImages(),
        initialPosition = currentPosition)
  }

  // Fetches older images once the user gets within 20 pages of the end
  fun loadMoreIfNeeded(currentPos: Int, totalItemsCount: Int) {
    // With 50 items, loading starts from position 30. The hasMore and loading flags block repeat
    // requests.
    if(hasMore && currentPos >= totalItemsCount - 20 && !loading) {
      // Keys the request on the oldest (last) cached image's id. New images are added to the cache before
      // the state is published.
      val disposable = dataCache.observeImages()
        .map { it.last().id }
        .flatMap(apiService::getQuoteImagesBeforeId)
        .doOnSuccess { dataCache.addImages(it) }
        .map { it.size to dataCache.snapshotImages() }
        .doFinally { loading = false }
        .subscribeOn(schedulers.network)
        .observeOn(schedulers.main)
        // Set on this (main) thread as the request starts, so the next check already sees it.
        .doOnSubscribe { loading = true }
        .subscribe({
          val (updatedSize, images) = it
          // An empty page ends paging for the life of this ViewModel.
          if (updatedSize == 0) hasMore = false
          else mutableState.value = ImagePagerState(images = images)
        }, {
          // AppException errors are not logged.
          if (it !is AppException) {
            Timber.e(it)
          }
        }
        )

      disposables += disposable
    }
  }

  fun setCurrentPosition(position: Int) {
    currentPosition = position
  }
}
