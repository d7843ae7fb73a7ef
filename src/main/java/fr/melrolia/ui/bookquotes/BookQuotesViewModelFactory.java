/*
 * Produces BookQuotesViewModel objects from a BookDao, a QuoteDao and AppRxSchedulers. A factory
 * instance keeps three providers and pulls from them on each get(), while newInstance builds
 * directly from resolved values.
 */
package fr.melrolia.ui.bookquotes;

import fr.melrolia.db.BookDao;
import fr.melrolia.db.QuoteDao;
import fr.melrolia.rx.AppRxSchedulers;

public final class BookQuotesViewModelFactory implements dagger.internal.Factory<BookQuotesViewModel> {
    private final javax.inject.Provider<BookDao> bookDaoProvider;
    private final javax.inject.Provider<QuoteDao> quoteDaoProvider;
    /**
     * Provides the AppRxSchedulers, which the view model takes last.
     */
    private final javax.inject.Provider<AppRxSchedulers> settingsProvider;

    /**
     * Stores the providers only; no provider's get() runs here.
     */
    public BookQuotesViewModelFactory(javax.inject.Provider<BookDao> bookDaoProvider, javax.inject.Provider<QuoteDao> quoteDaoProvider, javax.inject.Provider<AppRxSchedulers> settingsProvider) {
        this.bookDaoProvider = bookDaoProvider;
        this.quoteDaoProvider = quoteDaoProvider;
        this.settingsProvider = settingsProvider;
    }

    public static BookQuotesViewModelFactory create(javax.inject.Provider<BookDao> bookDaoProvider, javax.inject.Provider<QuoteDao> quoteDaoProvider, javax.inject.Provider<AppRxSchedulers> settingsProvider) {
        return new BookQuotesViewModelFactory(bookDaoProvider, quoteDaoProvider, settingsProvider);
    }

    public static BookQuotesViewModel newInstance(BookDao bookDao, QuoteDao quoteDao, AppRxSchedulers settings) {
        return new BookQuotesViewModel(bookDao, quoteDao, settings);
    }

    @Override
    public BookQuotesViewModel get() {
        // Resolves bookDao, quoteDao and schedulers in constructor order and returns a new view
        // model on each call.
        return newInstance(bookDaoProvider.get(), quoteDaoProvider.get(), settingsProvider.get());
    }
}
