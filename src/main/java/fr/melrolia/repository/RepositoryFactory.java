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

/**
 * Assembles a SyncRepository from nine dependencies. Nothing is cached here: each get() pulls a
 * value from every provider and calls the constructor again.
 */
public final class RepositoryFactory implements Factory<SyncRepository> {
  private final Provider<PagedFetcher> apiProvider;

  private final Provider<AppPrefs> preferenceStoreProvider;

  private final Provider<AppRxSchedulers> analyticsProvider;

  private final Provider<TagDao> imageDaoProvider;

  private final Provider<BookDao> quoteDaoProvider;

  private final Provider<AuthorDao> cacheDaoProvider;

  private final Provider<QuoteDao> authorDaoProvider;

  private final Provider<QuoteTagJoinDao> favoriteDaoProvider;

  private final Provider<QuoteBookJoinDao> tagDaoProvider;

  /**
   * This only stores the providers. No provider is called until get(), so creating the factory
   * never touches a dependency value.
   */
  public RepositoryFactory(Provider<PagedFetcher> apiProvider,
      Provider<AppPrefs> preferenceStoreProvider, Provider<AppRxSchedulers> analyticsProvider,
      Provider<TagDao> imageDaoProvider, Provider<BookDao> quoteDaoProvider,
      Provider<AuthorDao> cacheDaoProvider, Provider<QuoteDao> authorDaoProvider,
      Provider<QuoteTagJoinDao> favoriteDaoProvider, Provider<QuoteBookJoinDao> tagDaoProvider) {
    this.apiProvider = apiProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
    this.analyticsProvider = analyticsProvider;
    this.imageDaoProvider = imageDaoProvider;
    this.quoteDaoProvider = quoteDaoProvider;
    this.cacheDaoProvider = cacheDaoProvider;
    this.authorDaoProvider = authorDaoProvider;
    this.favoriteDaoProvider = favoriteDaoProvider;
    this.tagDaoProvider = tagDaoProvider;
  }

  public static RepositoryFactory create(Provider<PagedFetcher> apiProvider,
      Provider<AppPrefs> preferenceStoreProvider, Provider<AppRxSchedulers> analyticsProvider,
      Provider<TagDao> imageDaoProvider, Provider<BookDao> quoteDaoProvider,
      Provider<AuthorDao> cacheDaoProvider, Provider<QuoteDao> authorDaoProvider,
      Provider<QuoteTagJoinDao> favoriteDaoProvider, Provider<QuoteBookJoinDao> tagDaoProvider) {
    return new RepositoryFactory(apiProvider, preferenceStoreProvider, analyticsProvider, imageDaoProvider, quoteDaoProvider, cacheDaoProvider, authorDaoProvider, favoriteDaoProvider, tagDaoProvider);
  }

  /**
   * Argument order follows the SyncRepository constructor. Being static, it lets a caller build
   * one from plain values without Provider wrappers.
   */
  public static SyncRepository newInstance(PagedFetcher api, AppPrefs preferenceStore,
      AppRxSchedulers analytics, TagDao imageDao, BookDao quoteDao, AuthorDao cacheDao,
      QuoteDao authorDao, QuoteTagJoinDao favoriteDao, QuoteBookJoinDao tagDao) {
    return new SyncRepository(api, preferenceStore, analytics, imageDao, quoteDao, cacheDao, authorDao, favoriteDao, tagDao);
  }

  /**
   * Providers are queried in declaration order. If one throws, the later ones are not requested
   * and no repository is built.
   */
  @Override
  public SyncRepository get() {
    return newInstance(apiProvider.get(), preferenceStoreProvider.get(), analyticsProvider.get(), imageDaoProvider.get(), quoteDaoProvider.get(), cacheDaoProvider.get(), authorDaoProvider.get(), favoriteDaoProvider.get(), tagDaoProvider.get());
  }
}
