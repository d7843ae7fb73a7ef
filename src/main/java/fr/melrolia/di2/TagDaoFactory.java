/*
 * Supplies a QuoteBookJoinDao by passing the AppDb from its provider to the module's
 * provideFavoriteDao, with NullPointerException on a null result. Each get() repeats the lookup.
 * The static provideTagDao performs the same step for a caller that already has an AppDb.
 */
package fr.melrolia.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fr.melrolia.db.AppDb;
import fr.melrolia.db.QuoteBookJoinDao;

import javax.inject.Provider;

public final class TagDaoFactory implements Factory<QuoteBookJoinDao> {
  private final AppModule module;

  private final Provider<AppDb> appDbProvider;

  public TagDaoFactory(AppModule module, Provider<AppDb> appDbProvider) {
    this.module = module;
    this.appDbProvider = appDbProvider;
  }

  public static TagDaoFactory create(AppModule module,
      Provider<AppDb> appDbProvider) {
    return new TagDaoFactory(module, appDbProvider);
  }

  public static QuoteBookJoinDao provideTagDao(AppModule module, AppDb appDb) {
    return Preconditions.checkNotNull(module.provideFavoriteDao(appDb), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public QuoteBookJoinDao get() {
    return provideTagDao(module, appDbProvider.get());
  }
}
