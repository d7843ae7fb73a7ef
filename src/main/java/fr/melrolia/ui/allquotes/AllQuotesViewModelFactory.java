/*
 * Builds AllQuotesViewModel instances from three providers: a QuoteDao, the AppRxSchedulers and a
 * RateCardManager. The instance form keeps the providers and resolves them on each get(), while
 * newInstance lets a caller pass values that are already resolved.
 */
package fr.melrolia.ui.allquotes;

import fr.melrolia.repository.RateCardManager;
import fr.melrolia.db.QuoteDao;
import fr.melrolia.rx.AppRxSchedulers;

public final class AllQuotesViewModelFactory implements dagger.internal.Factory<AllQuotesViewModel> {
    private final javax.inject.Provider<QuoteDao> databaseProvider;
    /**
     * Supplies the AppRxSchedulers, which is the view model's second constructor argument.
     */
    private final javax.inject.Provider<AppRxSchedulers> settingsProvider;
    /**
     * Supplies the RateCardManager, which is passed third.
     */
    private final javax.inject.Provider<RateCardManager> preferencesProvider;

    /**
     * Only stores the providers; none of them is called until get().
     */
    public AllQuotesViewModelFactory(javax.inject.Provider<QuoteDao> databaseProvider, javax.inject.Provider<AppRxSchedulers> settingsProvider, javax.inject.Provider<RateCardManager> preferencesProvider) {
        this.databaseProvider = databaseProvider;
        this.settingsProvider = settingsProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static AllQuotesViewModelFactory create(javax.inject.Provider<QuoteDao> databaseProvider, javax.inject.Provider<AppRxSchedulers> settingsProvider, javax.inject.Provider<RateCardManager> preferencesProvider) {
        return new AllQuotesViewModelFactory(databaseProvider, settingsProvider, preferencesProvider);
    }

    public static AllQuotesViewModel newInstance(QuoteDao database, AppRxSchedulers settings, RateCardManager preferences) {
        return new AllQuotesViewModel(database, settings, preferences);
    }

    @Override
    public AllQuotesViewModel get() {
        // Calls each provider once, in argument order, and returns a new view model every time,
        // since newInstance always uses new.
        return newInstance(databaseProvider.get(), settingsProvider.get(), preferencesProvider.get());
    }
}
