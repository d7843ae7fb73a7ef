/*
 * Loads random quotes with their authors from the database and toggles favourites, publishing each
 * result through one LiveData. Database work runs on the database scheduler, and results are
 * delivered on the main scheduler where setValue is used. All subscriptions are collected and
 * disposed when the view model is cleared, and a first load starts as soon as the view model is
 * created.
 */
package fr.melrolia.ui.randomquote

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import fr.melrolia.db.AuthorDao
import fr.melrolia.db.QuoteDao
import fr.melrolia.model.QuoteWithAuthor
import fr.melrolia.rx.AppRxSchedulers
import fr.melrolia.rx.plusAssign

import io.reactivex.Single

class RandomQuoteViewModel(private val quoteDao: QuoteDao,
                           private val authorDao: AuthorDao,
                           private val schedulers: AppRxSchedulers) : ViewModel() {

    private val disposables = io.reactivex.disposables.CompositeDisposable()
    /**
     * Holds whichever quote was last loaded or toggled; both paths overwrite it.
     */
    private val quoteWithAuthor = MutableLiveData<QuoteWithAuthor?>()

    init {
        loadRandomQuote()
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing drops pending database work, so no result is set after the view model is
        // cleared.
        disposables.dispose()
    }

    fun getQuote(): LiveData<QuoteWithAuthor?> = quoteWithAuthor

    fun loadRandomQuote() {
        // Each call adds one subscription; errors are only logged, leaving the current quote in
        // place.
        disposables += quoteDao.getRandomQuote()
                .map { quote ->
                    if (quote.authorId == null) {
                        QuoteWithAuthor(quote, null)
                    } else {
                        // The author lookup runs inside map, so it also executes on the database
                        // scheduler; the null check just above guards the !!.
                        QuoteWithAuthor(quote, authorDao.getAuthorById(quote.authorId!!))
                    }
                }
                .subscribeOn(schedulers.database)
                .observeOn(schedulers.main)
                .subscribe(quoteWithAuthor::setValue, timber.log.Timber::e)
    }

    fun toggleFavorite(quoteWithAuthor: QuoteWithAuthor) {
        disposables += Single.just(quoteWithAuthor)
                .map { data -> QuoteWithAuthor(data.quote.copy(isFavorite = data.quote.isFavorite.not()), data.author) }
                .doOnSuccess { data ->
                    quoteDao.setFavorite(data.quote.id, data.quote.isFavorite)
                }
                .subscribeOn(schedulers.database)
                .observeOn(schedulers.main)
                .subscribe(this@RandomQuoteViewModel.quoteWithAuthor::setValue, timber.log.Timber::e)
    }
}
