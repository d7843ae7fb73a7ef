/*
 * On every get(), takes the AppDb from the provider, asks the module for the DAO and returns it
 * after checkNotNull. A null from the module throws NullPointerException. The constructor and
 * create only store the module and provider, so no database access happens before get().
 */
package fr.melrolia.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fr.melrolia.db.AppDb;
import fr.melrolia.db.AuthorDao;

import javax.inject.Provider;

/**
 * Supplies the AuthorDao that the module's provideAuthorDao returns for the AppDb.
 */
public final class CacheDaoFactory implements Factory<AuthorDao> {
  private final AppModule module;

  private final Provider<AppDb> appDbProvider;

  public CacheDaoFactory(AppModule module, Provider<AppDb> appDbProvider) {
    this.module = module;
    this.appDbProvider = appDbProvider;
  }

  public static CacheDaoFactory create(AppModule module,
      Provider<AppDb> appDbProvider) {
    return new CacheDaoFactory(module, appDbProvider);
  }

  public static AuthorDao provideCacheDao(AppModule module, AppDb appDb) {
    return Preconditions.checkNotNull(module.provideAuthorDao(appDb), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AuthorDao get() {
    // The provider is resolved ahead of the module call, so a failing provider means
    // provideAuthorDao is never reached.
    return provideCacheDao(module, appDbProvider.get());
  }
}
