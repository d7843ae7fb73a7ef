/*
 * Supplies AuthorsViewModel objects built from an AuthorDao and AppRxSchedulers. They come either
 * from providers held by an instance or from newInstance with ready values.
 */
package fr.melrolia.ui.authors;

import fr.melrolia.db.AuthorDao;
import fr.melrolia.rx.AppRxSchedulers;

public final class AuthorsViewModelFactory implements dagger.internal.Factory<AuthorsViewModel> {
    private final javax.inject.Provider<AuthorDao> authorDaoProvider;
    private final javax.inject.Provider<AppRxSchedulers> schedulersProvider;

    /**
     * Keeps the providers without resolving them, so building the factory creates no DAO or
     * schedulers.
     */
    public AuthorsViewModelFactory(javax.inject.Provider<AuthorDao> authorDaoProvider, javax.inject.Provider<AppRxSchedulers> schedulersProvider) {
        this.authorDaoProvider = authorDaoProvider;
        this.schedulersProvider = schedulersProvider;
    }

    public static AuthorsViewModelFactory create(javax.inject.Provider<AuthorDao> authorDaoProvider, javax.inject.Provider<AppRxSchedulers> schedulersProvider) {
        return new AuthorsViewModelFactory(authorDaoProvider, schedulersProvider);
    }

    public static AuthorsViewModel newInstance(AuthorDao authorDao, AppRxSchedulers schedulers) {
        return new AuthorsViewModel(authorDao, schedulers);
    }

    @Override
    public AuthorsViewModel get() {
        // Resolves both providers on every call and wraps them in a new AuthorsViewModel.
        return newInstance(authorDaoProvider.get(), schedulersProvider.get());
    }
}
