/*
 * Supplies a QuoteTagJoinDao by giving the AppDb from its provider to the module's
 * provideSettingsDao, and throws NullPointerException if that returns null. Nothing is kept
 * between calls, so each get() resolves the database and asks the module again.
 */
package fr.melrolia.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fr.melrolia.db.AppDb;
import fr.melrolia.db.QuoteTagJoinDao;

import javax.inject.Provider;

public final class FavoriteDaoFactory implements Factory<QuoteTagJoinDao> {
  private final AppModule module;

  private final Provider<AppDb> appDbProvider;

  public FavoriteDaoFactory(AppModule module, Provider<AppDb> appDbProvider) {
    this.module = module;
    this.appDbProvider = appDbProvider;
  }

  public static FavoriteDaoFactory create(AppModule module,
      Provider<AppDb> appDbProvider) {
    return new FavoriteDaoFactory(module, appDbProvider);
  }

  public static QuoteTagJoinDao provideFavoriteDao(AppModule module,
      AppDb appDb) {
    return Preconditions.checkNotNull(module.provideSettingsDao(appDb), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public QuoteTagJoinDao get() {
    // The database provider is consulted before the module method runs.
    return provideFavoriteDao(module, appDbProvider.get());
  }
}
