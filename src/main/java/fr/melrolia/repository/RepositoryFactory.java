/*
 * Builds a SyncRepository from nine dependencies: a PagedFetcher, AppPrefs, AppRxSchedulers and
 * six DAOs for tags, books, authors, quotes and the quote-tag and quote-book joins. Each
 * dependency arrives as a Provider held in a final field. get() resolves all nine and passes them
 * to newInstance, which calls the SyncRepository constructor. The constructor, create and
 * newInstance take their arguments in the same order, and all nine types differ, so a swapped
 * argument fails to compile.
 */
package fr.melrolia.repository;

import dagger.internal.Factory;

import fr.melrolia.data.api.PagedFetcher;
import fr.melrolia.db.AuthorDao;
import fr.melrolia.db.BookDao;
import fr.melrolia.db.QuoteBookJoinDao;
import fr.melrolia.db.QuoteDao;
import fr.melrolia.db.QuoteTagJoinDao;
import fr.melrolia.db.TagDao;
import fr.melrolia.datasource.AppPrefs;
import fr.melrolia.rx.AppRxSchedulers;

import javax.inject.Provider;

public final class RepositoryFactory implements Factory<SyncRepository> {
  /**
   * Providers are stored unresolved, so building this factory touches no fetcher, preferences or
   * database object; each one is resolved only inside get().
   */
  private final Provider<PagedFetcher> apiProvider;

  private final Provider<AppPrefs> preferenceStoreProvider;

  private final Provider<AppRxSchedulers> schedulersProvider;

  private final Provider<TagDao> tagDaoProvider;

  private final Provider<BookDao> bookDaoProvider;

  private final Provider<AuthorDao> authorDaoProvider;

  private final Provider<QuoteDao> quoteDaoProvider;

  private final Provider<QuoteTagJoinDao> quoteTagJoinDaoProvider;

  private final Provider<QuoteBookJoinDao> quoteBookJoinDaoProvider;

  public RepositoryFactory(Provider<PagedFetcher> apiProvider,
      Provider<AppPrefs> preferenceStoreProvider, Provider<AppRxSchedulers> schedulersProvider,
      Provider<TagDao> tagDaoProvider, Provider<BookDao> bookDaoProvider,
      Provider<AuthorDao> authorDaoProvider, Provider<QuoteDao> quoteDaoProvider,
      Provider<QuoteTagJoinDao> quoteTagJoinDaoProvider, Provider<QuoteBookJoinDao> quoteBookJoinDaoProvider) {
    this.apiProvider = apiProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
    this.schedulersProvider = schedulersProvider;
    this.tagDaoProvider = tagDaoProvider;
    this.bookDaoProvider = bookDaoProvider;
    this.authorDaoProvider = authorDaoProvider;
    this.quoteDaoProvider = quoteDaoProvider;
    this.quoteTagJoinDaoProvider = quoteTagJoinDaoProvider;
    this.quoteBookJoinDaoProvider = quoteBookJoinDaoProvider;
  }

  public static RepositoryFactory create(Provider<PagedFetcher> apiProvider,
      Provider<AppPrefs> preferenceStoreProvider, Provider<AppRxSchedulers> schedulersProvider,
      Provider<TagDao> tagDaoProvider, Provider<BookDao> bookDaoProvider,
      Provider<AuthorDao> authorDaoProvider, Provider<QuoteDao> quoteDaoProvider,
      Provider<QuoteTagJoinDao> quoteTagJoinDaoProvider, Provider<QuoteBookJoinDao> quoteBookJoinDaoProvider) {
    // create forwards its arguments unchanged and in the same order to the constructor.
    return new RepositoryFactory(apiProvider, preferenceStoreProvider, schedulersProvider, tagDaoProvider, bookDaoProvider, authorDaoProvider, quoteDaoProvider, quoteTagJoinDaoProvider, quoteBookJoinDaoProvider);
  }

  public static SyncRepository newInstance(PagedFetcher api, AppPrefs preferenceStore,
      AppRxSchedulers schedulers, TagDao tagDao, BookDao bookDao, AuthorDao authorDao,
      QuoteDao quoteDao, QuoteTagJoinDao quoteTagJoinDao, QuoteBookJoinDao quoteBookJoinDao) {
    // newInstance does no lookups, so code that holds concrete dependencies can build a
    // SyncRepository directly without any providers.
    return new SyncRepository(api, preferenceStore, schedulers, tagDao, bookDao, authorDao, quoteDao, quoteTagJoinDao, quoteBookJoinDao);
  }

  @Override
  public SyncRepository get() {
    // Providers are resolved left to right in argument order. If, say, the TagDao provider throws,
    // the book, author, quote and join DAO providers are never called. Each successful call yields
    // a new SyncRepository.
    return newInstance(apiProvider.get(), preferenceStoreProvider.get(), schedulersProvider.get(), tagDaoProvider.get(), bookDaoProvider.get(), authorDaoProvider.get(), quoteDaoProvider.get(), quoteTagJoinDaoProvider.get(), quoteBookJoinDaoProvider.get());
  }
}
