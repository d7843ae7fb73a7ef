/*
 * Hands DataImporter its context, JSON parser, database and six DAOs by position, and get()
 * resolves each provider in argument order. The AppDb, Moshi and AppPrefs providers the component
 * passes are cached ones, so every importer shares those three objects. The DAO providers are not
 * cached, so each get() runs every DAO factory again against the one cached AppDb. create and the
 * public constructor do the same thing.
 */
package fr.melrolia.datasource;

import android.content.Context;

import dagger.internal.Factory;

import fr.melrolia.db.AppDb;
import fr.melrolia.db.AuthorDao;
import fr.melrolia.db.BookDao;
import fr.melrolia.db.QuoteBookJoinDao;
import fr.melrolia.db.QuoteDao;
import fr.melrolia.db.QuoteTagJoinDao;
import fr.melrolia.db.TagDao;

import com.squareup.moshi.Moshi;

import javax.inject.Provider;

/**
 * Builds a DataImporter from a Context, a Moshi, the AppDb, six DAOs and AppPrefs. Nothing is cached
 * here, so each get() yields a new importer.
 */
public final class DataImporterFactory implements Factory<DataImporter> {
  /**
   * Filled with the component's contextProvider, which has no cache and asks ContextFactory on
   * each get().
   */
  private final Provider<Context> contextProvider;

  /**
   * Filled with serializerProvider, a single-checked Moshi that Retrofit also uses.
   */
  private final Provider<Moshi> moshiProvider;

  /**
   * Filled with the double-checked AppDb provider, so every importer works on the same database
   * object.
   */
  private final Provider<AppDb> appDbProvider;

  /**
   * Holds the AuthorDao provider: the component passes its authorDaoProvider here, and for this
   * field and the five after it the type, not the name, tells which DAO is held.
   */
  private final Provider<AuthorDao> cacheDaoProvider;

  /**
   * Filled with the component's bookDaoProvider.
   */
  private final Provider<BookDao> quoteDaoProvider;

  /**
   * Filled with the component's tagDaoProvider.
   */
  private final Provider<TagDao> imageDaoProvider;

  /**
   * Filled with the component's quoteDaoProvider.
   */
  private final Provider<QuoteDao> authorDaoProvider;

  /**
   * Filled with the component's quoteBookJoinDaoProvider.
   */
  private final Provider<QuoteBookJoinDao> tagDaoProvider;

  /**
   * Filled with the component's quoteTagJoinDaoProvider.
   */
  private final Provider<QuoteTagJoinDao> favoriteDaoProvider;

  /**
   * Filled with quoteSettingsProvider, the component's double-checked AppPrefs.
   */
  private final Provider<AppPrefs> preferenceStoreProvider;

  /**
   * This only stores the providers; none is called until get(). The DAO parameter order differs
   * from RepositoryFactory, so copy positions from this constructor, not that one.
   */
  public DataImporterFactory(Provider<Context> contextProvider,
      Provider<Moshi> moshiProvider, Provider<AppDb> appDbProvider,
      Provider<AuthorDao> cacheDaoProvider, Provider<BookDao> quoteDaoProvider,
      Provider<TagDao> imageDaoProvider, Provider<QuoteDao> authorDaoProvider,
      Provider<QuoteBookJoinDao> tagDaoProvider, Provider<QuoteTagJoinDao> favoriteDaoProvider,
      Provider<AppPrefs> preferenceStoreProvider) {
    this.contextProvider = contextProvider;
    this.moshiProvider = moshiProvider;
    this.appDbProvider = appDbProvider;
    this.cacheDaoProvider = cacheDaoProvider;
    this.quoteDaoProvider = quoteDaoProvider;
    this.imageDaoProvider = imageDaoProvider;
    this.authorDaoProvider = authorDaoProvider;
    this.tagDaoProvider = tagDaoProvider;
    this.favoriteDaoProvider = favoriteDaoProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
  }

  public static DataImporterFactory create(Provider<Context> contextProvider,
      Provider<Moshi> moshiProvider, Provider<AppDb> appDbProvider,
      Provider<AuthorDao> cacheDaoProvider, Provider<BookDao> quoteDaoProvider,
      Provider<TagDao> imageDaoProvider, Provider<QuoteDao> authorDaoProvider,
      Provider<QuoteBookJoinDao> tagDaoProvider, Provider<QuoteTagJoinDao> favoriteDaoProvider,
      Provider<AppPrefs> preferenceStoreProvider) {
    return new DataImporterFactory(contextProvider, moshiProvider, appDbProvider, cacheDaoProvider, quoteDaoProvider, imageDaoProvider, authorDaoProvider, tagDaoProvider, favoriteDaoProvider, preferenceStoreProvider);
  }

  /**
   * Argument order must mirror the DataImporter constructor. The AppDb and each DAO are passed as
   * separate arguments.
   */
  public static DataImporter newInstance(Context context,
      Moshi moshi, AppDb appDb, AuthorDao cacheDao, BookDao quoteDao,
      TagDao imageDao, QuoteDao authorDao, QuoteBookJoinDao tagDao,
      QuoteTagJoinDao favoriteDao, AppPrefs preferenceStore) {
    return new DataImporter(context, moshi, appDb, cacheDao, quoteDao, imageDao, authorDao, tagDao, favoriteDao, preferenceStore);
  }

  /**
   * With ten providers resolved left to right, a throw from any one leaves the later ones
   * unrequested and no importer built.
   */
  @Override
  public DataImporter get() {
    return newInstance(contextProvider.get(), moshiProvider.get(), appDbProvider.get(), cacheDaoProvider.get(), quoteDaoProvider.get(), imageDaoProvider.get(), authorDaoProvider.get(), tagDaoProvider.get(), favoriteDaoProvider.get(), preferenceStoreProvider.get());
  }
}
