package fr.melrolia.ui.books;

import fr.melrolia.db.BookDao;
import fr.melrolia.rx.AppRxSchedulers;

/**
 * Every get() builds a new BooksViewModel from both fields.
 */
public final class BooksViewModelFactory implements j.c.d<BooksViewModel> {
    private final m.a.a<BookDao> bookDaoProvider;
    private final m.a.a<AppRxSchedulers> settingsProvider;

    public BooksViewModelFactory(m.a.a<BookDao> bookDaoProvider, m.a.a<AppRxSchedulers> settingsProvider) {
        this.bookDaoProvider = bookDaoProvider;
        this.settingsProvider = settingsProvider;
    }

    public static BooksViewModelFactory create(m.a.a<BookDao> bookDaoProvider, m.a.a<AppRxSchedulers> settingsProvider) {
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
