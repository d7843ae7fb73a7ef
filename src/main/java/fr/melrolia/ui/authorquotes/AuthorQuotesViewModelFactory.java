package fr.melrolia.ui.authorquotes;

import fr.melrolia.db.AuthorDao;
import fr.melrolia.db.QuoteDao;
import fr.melrolia.rx.AppRxSchedulers;

/**
 * Every get() builds a new AuthorQuotesViewModel; nothing is cached here.
 */
public final class AuthorQuotesViewModelFactory implements j.c.d<AuthorQuotesViewModel> {
    private final m.a.a<AuthorDao> authorDaoProvider;
    private final m.a.a<QuoteDao> quoteDaoProvider;
    private final m.a.a<AppRxSchedulers> settingsProvider;

    /**
     * Stored unchecked, so a null argument only fails later, when get() is called.
     */
    public AuthorQuotesViewModelFactory(m.a.a<AuthorDao> authorDaoProvider, m.a.a<QuoteDao> quoteDaoProvider, m.a.a<AppRxSchedulers> settingsProvider) {
        this.authorDaoProvider = authorDaoProvider;
        this.quoteDaoProvider = quoteDaoProvider;
        this.settingsProvider = settingsProvider;
    }

    public static AuthorQuotesViewModelFactory create(m.a.a<AuthorDao> authorDaoProvider, m.a.a<QuoteDao> quoteDaoProvider, m.a.a<AppRxSchedulers> settingsProvider) {
        return new AuthorQuotesViewModelFactory(authorDaoProvider, quoteDaoProvider, settingsProvider);
    }

    public static AuthorQuotesViewModel newInstance(AuthorDao authorDao, QuoteDao quoteDao, AppRxSchedulers settings) {
        return new AuthorQuotesViewModel(authorDao, quoteDao, settings);
    }

    @Override
    public AuthorQuotesViewModel get() {
        // All three fields are asked again on every call. The argument order must match the
        // constructor, and the types all differ, so a swap will not compile.
        return newInstance(authorDaoProvider.get(), quoteDaoProvider.get(), settingsProvider.get());
    }
}
