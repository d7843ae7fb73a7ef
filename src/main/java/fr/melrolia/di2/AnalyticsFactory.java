/*
 * Supplies AppRxSchedulers by delegating to the module's provideSchedulers on each get(). A null
 * result becomes a NullPointerException carrying the given message.
 */
package fr.melrolia.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fr.melrolia.rx.AppRxSchedulers;

public final class AnalyticsFactory implements Factory<AppRxSchedulers> {
  private final AppModule module;

  public AnalyticsFactory(AppModule module) {
    this.module = module;
  }

  public static AnalyticsFactory create(AppModule module) {
    return new AnalyticsFactory(module);
  }

  public static AppRxSchedulers provideAnalytics(AppModule module) {
    // checkNotNull returns the value unchanged when it is non-null, so callers never receive null
    // from this factory.
    return Preconditions.checkNotNull(module.provideSchedulers(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AppRxSchedulers get() {
    return provideAnalytics(module);
  }
}
