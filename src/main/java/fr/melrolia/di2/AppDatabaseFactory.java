/*
 * Supplies the AppDb by handing the Context from its provider to the module's provideDatabase, and
 * rejects a null result with NullPointerException. get() re-runs this on every call. The static
 * provideAppDb serves callers that already hold a Context.
 */
package fr.melrolia.di2;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fr.melrolia.db.AppDb;

import javax.inject.Provider;

public final class AppDatabaseFactory implements Factory<AppDb> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppDatabaseFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static AppDatabaseFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppDatabaseFactory(module, contextProvider);
  }

  public static AppDb provideAppDb(AppModule module, Context context) {
    return Preconditions.checkNotNull(module.provideDatabase(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AppDb get() {
    // This class keeps no instance between calls; each call goes through provideDatabase again.
    return provideAppDb(module, contextProvider.get());
  }
}
