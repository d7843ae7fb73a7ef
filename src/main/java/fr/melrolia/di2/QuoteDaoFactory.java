/*
 * Each get() resolves the AppDb provider, passes the database to the module and returns the
 * module's result once checkNotNull confirms it is not null; a null result throws
 * NullPointerException. create and the constructor only store their arguments, so no database work
 * happens until get().
 */
package fr.melrolia.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fr.melrolia.db.AppDb;
import fr.melrolia.db.BookDao;

import javax.inject.Provider;

/**
 * Supplies the BookDao that the module's provideBookDao returns for the AppDb.
 */
public final class QuoteDaoFactory implements Factory<BookDao> {
  private final AppModule module;

  private final Provider<AppDb> appDbProvider;

  public QuoteDaoFactory(AppModule module, Provider<AppDb> appDbProvider) {
    this.module = module;
    this.appDbProvider = appDbProvider;
  }

  public static QuoteDaoFactory create(AppModule module,
      Provider<AppDb> appDbProvider) {
    return new QuoteDaoFactory(module, appDbProvider);
  }

  public static BookDao provideQuoteDao(AppModule module, AppDb appDb) {
    return Preconditions.checkNotNull(module.provideBookDao(appDb), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public BookDao get() {
    return provideQuoteDao(module, appDbProvider.get());
  }
}
