package fr.melrolia.ui.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import fr.melrolia.error.AppException
import fr.melrolia.datasource.AppPrefs
import fr.melrolia.repository.SyncRepository
import fr.melrolia.rx.AppRxSchedulers
import fr.melrolia.rx.SingleLiveEvent
import fr.melrolia.rx.plusAssign
import io.reactivex.Observable

/**
 * Main ViewModel of the [MainActivity] to manage data syncs
 */
class MainViewModel(private val prefs: AppPrefs,
                    private val schedulers: AppRxSchedulers,
                    private val syncHelper: SyncRepository) : ViewModel() {

    private val disposables = io.reactivex.disposables.CompositeDisposable()

    private val syncCompleted = SingleLiveEvent<Unit>()
    private val syncProgress = SingleLiveEvent<Unit>()

    init {
        // If any data set has never been synced, the splash screen handles the first sync and no
        // background sync starts here.
        if (needsSync()) {
            // no synced data yet: let the activity show the splash screen
            syncCompleted.clear()
        } else {
            startSync()
        }
    }

    /**
     * Runs all sync tasks in the background
     */
    private fun startSync() {

        // flatMapCompletable subscribes to all four at once, not in order, and the whole sync
        // fails on the first error.
        val syncTokens = listOf(
            syncHelper.syncTags(),
            syncHelper.syncAuthors(),
            syncHelper.syncBooks(),
            syncHelper.syncQuotes())

        val sync = Observable.fromIterable(syncTokens)
            .flatMapCompletable { it }
            // 2. Start sync in the background
            .subscribeOn(schedulers.network)
            // 3. Listen for the result from the main thread
            .observeOn(schedulers.main)
            // 4. Log errors other than the app's own exceptions
            .subscribe({ }) { it.let { if (it !is AppException) timber.log.Timber.e(it) } }

        // Held so that onCleared disposes a sync still running.
        disposables += sync
    }

    private fun needsSync(): Boolean {
        // A timestamp of 0 means that data set has never been synced.
        return prefs.tagLastUpdate == 0L ||
                prefs.authorLastUpdate == 0L ||
                prefs.bookLastUpdate == 0L ||
                prefs.quoteLastUpdate == 0L
    }


    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    /**
     * Event fired when a new sync is started by [resync]
     */
    fun getSyncProgress(): LiveData<Unit> = syncProgress

    /**
     * Event fired when no data has been synced yet, mainly used for displaying the splash screen
     */
    fun getSyncCompleted(): LiveData<Unit> = syncCompleted

    /**
     * Starts the sync process again
     */
    fun resync() {
        // Each call adds a new subscription; an earlier sync that is still running is not
        // cancelled.
        syncProgress.clear()
        startSync()
    }
}
