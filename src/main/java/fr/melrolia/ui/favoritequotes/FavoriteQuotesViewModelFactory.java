package fr.melrolia.ui.favoritequotes;

import fr.melrolia.db.QuoteDao;
import fr.melrolia.rx.AppRxSchedulers;

/**
 * Every get() builds a new FavoriteQuotesViewModel; nothing is cached here.
 */
public final class FavoriteQuotesViewModelFactory implements j.c.d<FavoriteQuotesViewModel> {
    private final m.a.a<QuoteDao> databaseProvider;
    private final m.a.a<AppRxSchedulers> settingsProvider;

    /**
     * Stored unchecked, so a null argument only fails later, when get() is called.
     */
    public FavoriteQuotesViewModelFactory(m.a.a<QuoteDao> databaseProvider, m.a.a<AppRxSchedulers> settingsProvider) {
        this.databaseProvider = databaseProvider;
        this.settingsProvider = settingsProvider;
    }

    public static FavoriteQuotesViewModelFactory create(m.a.a<QuoteDao> databaseProvider, m.a.a<AppRxSchedulers> settingsProvider) {
        return new FavoriteQuotesViewModelFactory(databaseProvider, settingsProvider);
    }

    public static FavoriteQuotesViewModel newInstance(QuoteDao database, AppRxSchedulers settings) {
        return new FavoriteQuotesViewModel(database, settings);
    }

    @Override
    public FavoriteQuotesViewModel get() {
        // Both fields are asked again on every call, and a swapped argument order will not
        // compile.
        return newInstance(databaseProvider.get(), settingsProvider.get());
    }
}
