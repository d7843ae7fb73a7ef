package fr.melrolia.ui.allquotes;

import fr.melrolia.repository.RateCardManager;
import fr.melrolia.db.QuoteDao;
import fr.melrolia.rx.AppRxSchedulers;

/**
 * Every get() builds a new AllQuotesViewModel; nothing is cached here.
 */
public final class AllQuotesViewModelFactory implements j.c.d<AllQuotesViewModel> {
    private final m.a.a<QuoteDao> databaseProvider;
    private final m.a.a<AppRxSchedulers> settingsProvider;
    private final m.a.a<RateCardManager> preferencesProvider;

    /**
     * Stored unchecked, so a null argument only fails later, when get() is called.
     */
    public AllQuotesViewModelFactory(m.a.a<QuoteDao> databaseProvider, m.a.a<AppRxSchedulers> settingsProvider, m.a.a<RateCardManager> preferencesProvider) {
        this.databaseProvider = databaseProvider;
        this.settingsProvider = settingsProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static AllQuotesViewModelFactory create(m.a.a<QuoteDao> databaseProvider, m.a.a<AppRxSchedulers> settingsProvider, m.a.a<RateCardManager> preferencesProvider) {
        return new AllQuotesViewModelFactory(databaseProvider, settingsProvider, preferencesProvider);
    }

    public static AllQuotesViewModel newInstance(QuoteDao database, AppRxSchedulers settings, RateCardManager preferences) {
        return new AllQuotesViewModel(database, settings, preferences);
    }

    @Override
    public AllQuotesViewModel get() {
        // The three fields are asked again on every call. The argument order must match the
        // constructor, and the types all differ, so a swap will not compile.
        return newInstance(databaseProvider.get(), settingsProvider.get(), preferencesProvider.get());
    }
}
