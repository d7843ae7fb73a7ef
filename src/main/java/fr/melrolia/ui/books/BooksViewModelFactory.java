/*
 * Makes BooksViewModel objects from a BookDao and AppRxSchedulers. An instance resolves its two
 * providers on each get(), and newInstance takes the values directly.
 */
package fr.melrolia.ui.books;

import fr.melrolia.db.BookDao;
import fr.melrolia.rx.AppRxSchedulers;

public final class BooksViewModelFactory implements dagger.internal.Factory<BooksViewModel> {
    private final javax.inject.Provider<BookDao> bookDaoProvider;
    private final javax.inject.Provider<AppRxSchedulers> schedulersProvider;

    /**
     * Holding providers rather than values leaves the DAO and schedulers unresolved until get().
     */
    public BooksViewModelFactory(javax.inject.Provider<BookDao> bookDaoProvider, javax.inject.Provider<AppRxSchedulers> schedulersProvider) {
        this.bookDaoProvider = bookDaoProvider;
        this.schedulersProvider = schedulersProvider;
    }

    public static BooksViewModelFactory create(javax.inject.Provider<BookDao> bookDaoProvider, javax.inject.Provider<AppRxSchedulers> schedulersProvider) {
        return new BooksViewModelFactory(bookDaoProvider, schedulersProvider);
    }

    public static BooksViewModel newInstance(BookDao bookDao, AppRxSchedulers schedulers) {
        return new BooksViewModel(bookDao, schedulers);
    }

    @Override
    public BooksViewModel get() {
        // Each call pulls from both providers and returns a separate BooksViewModel.
        return newInstance(bookDaoProvider.get(), schedulersProvider.get());
    }
}
