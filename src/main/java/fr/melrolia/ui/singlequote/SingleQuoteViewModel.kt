/*
 * Loads a quote and its author from the DAOs on the database scheduler and publishes the result on
 * the main scheduler through LiveData. Favorite toggles are written on the database scheduler.
 * Every subscription is added to one CompositeDisposable, which onCleared disposes.
 */
package fr.melrolia.ui.singlequote

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import fr.melrolia.db.AuthorDao
import fr.melrolia.db.QuoteDao
import fr.melrolia.model.QuoteWithAuthor
import fr.melrolia.rx.AppRxSchedulers
import fr.melrolia.rx.plusAssign
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

class SingleQuoteViewModel(
	private val quoteDao: QuoteDao,
	private val authorDao: AuthorDao,
	private val schedulers: AppRxSchedulers
) : ViewModel() {
	private val disposables = CompositeDisposable()
	private val quoteLiveData = MutableLiveData<QuoteWithAuthor>()

	override fun onCleared() {
		super.onCleared()
		disposables.dispose()
	}

	val quote: LiveData<QuoteWithAuthor>
		get() = quoteLiveData

	fun loadQuote(quoteId: Long) {
		// A loaded value is kept across view recreation, so later calls return without querying
		// again.
		if (quote.value != null) {
			return
		}

		disposables += quoteDao.getQuoteById(quoteId).map {
				// The author lookup runs inside map on the database thread; a null authorId gives
				// a null author.
				QuoteWithAuthor(it, it.authorId?.let { authorDao.getAuthorById(it) })
			}
			.subscribeOn(schedulers.database)
			.observeOn(schedulers.main)
			.subscribe(quoteLiveData::setValue, Timber::e)
	}

	fun toggleFavorite(quoteWithAuthor: QuoteWithAuthor) {
		// This writes the negation of the isFavorite carried by the passed object, so false
		// becomes true. Errors are not handled here.
		disposables += Completable.fromCallable {
				quoteDao.setFavorite(quoteWithAuthor.quote.id, !quoteWithAuthor.quote.isFavorite)
			}
			.subscribeOn(schedulers.database)
			.subscribe()
	}
}
