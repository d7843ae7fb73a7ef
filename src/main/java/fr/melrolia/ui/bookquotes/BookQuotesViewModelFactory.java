package fr.melrolia.ui.bookquotes;

import fr.melrolia.db.BookDao;
import fr.melrolia.db.QuoteDao;
import fr.melrolia.rx.AppRxSchedulers;

/**
 * Every get() builds a new BookQuotesViewModel; nothing is cached here.
 */
public final class BookQuotesViewModelFactory implements j.c.d<BookQuotesViewModel> {
    private final m.a.a<BookDao> bookDaoProvider;
    private final m.a.a<QuoteDao> quoteDaoProvider;
    private final m.a.a<AppRxSchedulers> settingsProvider;

    /**
     * Stored unchecked, so a null argument only fails later, when get() is called.
     */
    public BookQuotesViewModelFactory(m.a.a<BookDao> bookDaoProvider, m.a.a<QuoteDao> quoteDaoProvider, m.a.a<AppRxSchedulers> settingsProvider) {
        this.bookDaoProvider = bookDaoProvider;
        this.quoteDaoProvider = quoteDaoProvider;
        this.settingsProvider = settingsProvider;
    }

    public static BookQuotesViewModelFactory create(m.a.a<BookDao> bookDaoProvider, m.a.a<QuoteDao> quoteDaoProvider, m.a.a<AppRxSchedulers> settingsProvider) {
        return new BookQuotesViewModelFactory(bookDaoProvider, quoteDaoProvider, settingsProvider);
    }

    public static BookQuotesViewModel newInstance(BookDao bookDao, QuoteDao quoteDao, AppRxSchedulers settings) {
        return new BookQuotesViewModel(bookDao, quoteDao, settings);
    }

    @Override
    public BookQuotesViewModel get() {
        // All three fields are asked again on every call. The argument order must match the
        // constructor, and the types all differ, so a swap will not compile.
        return newInstance(bookDaoProvider.get(), quoteDaoProvider.get(), settingsProvider.get());
    }
}
