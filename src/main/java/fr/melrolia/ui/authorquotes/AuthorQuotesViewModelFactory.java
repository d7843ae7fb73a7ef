/*
 * Creates AuthorQuotesViewModel objects from an AuthorDao, a QuoteDao and AppRxSchedulers. An
 * instance holds providers and resolves all three on each get(). The static newInstance skips the
 * providers for callers that already have the values.
 */
package fr.melrolia.ui.authorquotes;

import fr.melrolia.db.AuthorDao;
import fr.melrolia.db.QuoteDao;
import fr.melrolia.rx.AppRxSchedulers;

public final class AuthorQuotesViewModelFactory implements dagger.internal.Factory<AuthorQuotesViewModel> {
    private final javax.inject.Provider<AuthorDao> authorDaoProvider;
    private final javax.inject.Provider<QuoteDao> quoteDaoProvider;
    /**
     * Holds the AppRxSchedulers, which is the view model's third argument.
     */
    private final javax.inject.Provider<AppRxSchedulers> settingsProvider;

    public AuthorQuotesViewModelFactory(javax.inject.Provider<AuthorDao> authorDaoProvider, javax.inject.Provider<QuoteDao> quoteDaoProvider, javax.inject.Provider<AppRxSchedulers> settingsProvider) {
        this.authorDaoProvider = authorDaoProvider;
        this.quoteDaoProvider = quoteDaoProvider;
        this.settingsProvider = settingsProvider;
    }

    /**
     * Same as the constructor; no provider is resolved here.
     */
    public static AuthorQuotesViewModelFactory create(javax.inject.Provider<AuthorDao> authorDaoProvider, javax.inject.Provider<QuoteDao> quoteDaoProvider, javax.inject.Provider<AppRxSchedulers> settingsProvider) {
        return new AuthorQuotesViewModelFactory(authorDaoProvider, quoteDaoProvider, settingsProvider);
    }

    public static AuthorQuotesViewModel newInstance(AuthorDao authorDao, QuoteDao quoteDao, AppRxSchedulers settings) {
        return new AuthorQuotesViewModel(authorDao, quoteDao, settings);
    }

    @Override
    public AuthorQuotesViewModel get() {
        // Order matters here: authorDao, then quoteDao, then schedulers, matching the
        // AuthorQuotesViewModel constructor. Each call yields a fresh view model.
        return newInstance(authorDaoProvider.get(), quoteDaoProvider.get(), settingsProvider.get());
    }
}
