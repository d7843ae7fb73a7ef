/*
 * Exposes the Application as a Context. get() takes the Application from its provider, passes it
 * through the module's provideContext and returns that same Application after a null check.
 */
package fr.melrolia.di2;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContextFactory implements Factory<Context> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public ContextFactory(AppModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static ContextFactory create(AppModule module,
      Provider<Application> applicationProvider) {
    return new ContextFactory(module, applicationProvider);
  }

  public static Context provideContext(AppModule module, Application app) {
    // The module hands back the application itself as the context
    module.provideContext(app);
    // checkNotNull returns app itself, so a null Application surfaces here as NullPointerException
    // with the provides-method message.
    return Preconditions.checkNotNull(app, "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Context get() {
    return provideContext(module, applicationProvider.get());
  }
}
