package fr.melrolia.ui.books;

import fr.melrolia.db.BookDao;
import fr.melrolia.rx.AppRxSchedulers;

/**
 * Every get() builds a new BooksViewModel from both fields.
 */
public final class BooksViewModelFactory implements dagger.internal.Factory<BooksViewModel> {
    private final javax.inject.Provider<BookDao> bookDaoProvider;
    private final javax.inject.Provider<AppRxSchedulers> settingsProvider;

    public BooksViewModelFactory(javax.inject.Provider<BookDao> bookDaoProvider, javax.inject.Provider<AppRxSchedulers> settingsProvider) {
        this.bookDaoProvider = bookDaoProvider;
        this.settingsProvider = settingsProvider;
    }

    public static BooksViewModelFactory create(javax.inject.Provider<BookDao> bookDaoProvider, javax.inject.Provider<AppRxSchedulers> settingsProvider) {
        return new BooksViewModelFactory(bookDaoProvider, settingsProvider);
    }

    public static BooksViewModel newInstance(BookDao bookDao, AppRxSchedulers settings) {
        return new BooksViewModel(bookDao, settings);
    }

    @Override
    public BooksViewModel get() {
        // Null fields are not checked at construction, so they fail here. A swapped argument order
        // will not compile.
        return newInstance(bookDaoProvider.get(), settingsProvider.get());
    }
}
