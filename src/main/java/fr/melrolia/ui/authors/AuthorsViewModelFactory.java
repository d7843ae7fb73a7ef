package fr.melrolia.ui.authors;

import fr.melrolia.db.AuthorDao;
import fr.melrolia.rx.AppRxSchedulers;

/**
 * Every get() builds a new AuthorsViewModel from both fields.
 */
public final class AuthorsViewModelFactory implements dagger.internal.Factory<AuthorsViewModel> {
    private final javax.inject.Provider<AuthorDao> authorDaoProvider;
    private final javax.inject.Provider<AppRxSchedulers> settingsProvider;

    public AuthorsViewModelFactory(javax.inject.Provider<AuthorDao> authorDaoProvider, javax.inject.Provider<AppRxSchedulers> settingsProvider) {
        this.authorDaoProvider = authorDaoProvider;
        this.settingsProvider = settingsProvider;
    }

    public static AuthorsViewModelFactory create(javax.inject.Provider<AuthorDao> authorDaoProvider, javax.inject.Provider<AppRxSchedulers> settingsProvider) {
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
