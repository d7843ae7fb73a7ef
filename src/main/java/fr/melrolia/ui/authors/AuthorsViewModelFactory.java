package fr.melrolia.ui.authors;

import fr.melrolia.db.AuthorDao;
import fr.melrolia.rx.AppRxSchedulers;

/**
 * Every get() builds a new AuthorsViewModel from both fields.
 */
public final class AuthorsViewModelFactory implements j.c.d<AuthorsViewModel> {
    private final m.a.a<AuthorDao> authorDaoProvider;
    private final m.a.a<AppRxSchedulers> settingsProvider;

    public AuthorsViewModelFactory(m.a.a<AuthorDao> authorDaoProvider, m.a.a<AppRxSchedulers> settingsProvider) {
        this.authorDaoProvider = authorDaoProvider;
        this.settingsProvider = settingsProvider;
    }

    public static AuthorsViewModelFactory create(m.a.a<AuthorDao> authorDaoProvider, m.a.a<AppRxSchedulers> settingsProvider) {
        return new AuthorsViewModelFactory(authorDaoProvider, settingsProvider);
    }

    public static AuthorsViewModel newInstance(AuthorDao authorDao, AppRxSchedulers settings) {
        return new AuthorsViewModel(authorDao, settings);
    }

    @Override
    public AuthorsViewModel get() {
        // Null fields are not checked at construction, so they fail here. A swapped argument order
        // will not compile.
        return newInstance(authorDaoProvider.get(), settingsProvider.get());
    }
}
