package fr.melrolia.ui.splash

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import fr.melrolia.datasource.DataImporter
import fr.melrolia.rx.AppRxSchedulers
import fr.melrolia.rx.plusAssign
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

/**
 * ViewModel for the Splash screen which imports all quotes and authors.
 *
 * @property initialImport used to import quotes and authors;
 * @property schedulers uses to run task on explicit thread.
 */
class SplashViewModel(
        private val initialImport: DataImporter,
        private val schedulers: AppRxSchedulers
) : ViewModel() {

    //********************************************* Properties *********************************************//

    private val disposables = CompositeDisposable()

    private val state = MutableLiveData<SplashState>()

    init {
        // The import starts once per view model instance, so an activity recreated on rotation
        // reuses the running or finished import instead of starting a new one.
        startImport()
    }

    //********************************************* Life Cycle *********************************************//

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    //********************************************* Exposed State *********************************************//

    fun getState(): LiveData<SplashState> = state

    fun startImport() {
        // Loading is set when subscribe is called, on the calling thread, so a retry switches the
        // screen away from the error view before the import work begins.
        val importDisposable = initialImport.importDefaultBundle()
                .subscribeOn(schedulers.database)
                .observeOn(schedulers.main)
                .doOnSubscribe { state.value = SplashState.Loading }
                .subscribe({
                    state.value = SplashState.Success
                }, {
                    Timber.e(it)
                    state.value = SplashState.Error(it)
                })

        // Every call adds its subscription here, so onCleared stops any import still running when
        // the screen goes away.
        disposables += importDisposable
    }
}
