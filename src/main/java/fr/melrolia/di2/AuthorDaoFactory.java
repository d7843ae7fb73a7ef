/*
 * Resolves the AppDb provider on each get() and passes the database to the module. It returns the
 * module's result if it is non-null and otherwise throws NullPointerException with the fixed
 * message. The static method can be called directly when an AppDb is already at hand.
 */
package fr.melrolia.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fr.melrolia.db.AppDb;
import fr.melrolia.db.QuoteDao;

import javax.inject.Provider;

/**
 * Supplies the QuoteDao that the module's provideQuoteDao returns for the AppDb.
 */
public final class AuthorDaoFactory implements Factory<QuoteDao> {
  private final AppModule module;

  private final Provider<AppDb> appDbProvider;

  public AuthorDaoFactory(AppModule module, Provider<AppDb> appDbProvider) {
    this.module = module;
    this.appDbProvider = appDbProvider;
  }

  public static AuthorDaoFactory create(AppModule module,
      Provider<AppDb> appDbProvider) {
    return new AuthorDaoFactory(module, appDbProvider);
  }

  public static QuoteDao provideAuthorDao(AppModule module, AppDb appDb) {
    return Preconditions.checkNotNull(module.provideQuoteDao(appDb), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public QuoteDao get() {
    // AppDb is fetched first, so the module is only called once the provider has produced a
    // database.
    return provideAuthorDao(module, appDbProvider.get());
  }
}
