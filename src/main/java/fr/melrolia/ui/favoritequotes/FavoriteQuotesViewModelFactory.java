/*
 * Builds FavoriteQuotesViewModel objects from a QuoteDao and AppRxSchedulers. It does this either
 * through two providers held by an instance or through newInstance with values already in hand.
 */
package fr.melrolia.ui.favoritequotes;

import fr.melrolia.db.QuoteDao;
import fr.melrolia.rx.AppRxSchedulers;

public final class FavoriteQuotesViewModelFactory implements dagger.internal.Factory<FavoriteQuotesViewModel> {
    private final javax.inject.Provider<QuoteDao> databaseProvider;
    /**
     * Supplies the AppRxSchedulers, which is the second constructor argument.
     */
    private final javax.inject.Provider<AppRxSchedulers> settingsProvider;

    public FavoriteQuotesViewModelFactory(javax.inject.Provider<QuoteDao> databaseProvider, javax.inject.Provider<AppRxSchedulers> settingsProvider) {
        this.databaseProvider = databaseProvider;
        this.settingsProvider = settingsProvider;
    }

    public static FavoriteQuotesViewModelFactory create(javax.inject.Provider<QuoteDao> databaseProvider, javax.inject.Provider<AppRxSchedulers> settingsProvider) {
        return new FavoriteQuotesViewModelFactory(databaseProvider, settingsProvider);
    }

    public static FavoriteQuotesViewModel newInstance(QuoteDao database, AppRxSchedulers settings) {
        return new FavoriteQuotesViewModel(database, settings);
    }

    @Override
    public FavoriteQuotesViewModel get() {
        // Pulls the QuoteDao, then the schedulers, and wraps them in a new FavoriteQuotesViewModel
        // on every call.
        return newInstance(databaseProvider.get(), settingsProvider.get());
    }
}
