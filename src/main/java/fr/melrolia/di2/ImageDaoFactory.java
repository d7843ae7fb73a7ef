/*
 * Supplies a TagDao by passing the AppDb from its provider to the module's provideTagDao, and
 * throws NullPointerException on a null result. Each get() repeats both steps, since no DAO is
 * cached here.
 */
package fr.melrolia.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fr.melrolia.db.AppDb;
import fr.melrolia.db.TagDao;

import javax.inject.Provider;

public final class ImageDaoFactory implements Factory<TagDao> {
  private final AppModule module;

  private final Provider<AppDb> appDbProvider;

  public ImageDaoFactory(AppModule module, Provider<AppDb> appDbProvider) {
    this.module = module;
    this.appDbProvider = appDbProvider;
  }

  public static ImageDaoFactory create(AppModule module,
      Provider<AppDb> appDbProvider) {
    return new ImageDaoFactory(module, appDbProvider);
  }

  public static TagDao provideImageDao(AppModule module, AppDb appDb) {
    return Preconditions.checkNotNull(module.provideTagDao(appDb), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public TagDao get() {
    // The AppDb is resolved first, then handed to the module.
    return provideImageDao(module, appDbProvider.get());
  }
}
