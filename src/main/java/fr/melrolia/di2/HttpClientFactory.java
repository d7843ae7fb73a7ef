package fr.melrolia.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import i.d.a.u;

/**
 * Supplies a u from NetworkModule.provideMoshi(). It takes no inputs, so only the module is
 * stored.
 */
public final class HttpClientFactory implements Factory<u> {
  private final NetworkModule module;

  public HttpClientFactory(NetworkModule module) {
    this.module = module;
  }

  public static HttpClientFactory create(NetworkModule module) {
    return new HttpClientFactory(module);
  }

  /**
   * A null from the module throws NullPointerException here.
   */
  public static u provideHttpClient(NetworkModule module) {
    return Preconditions.checkNotNull(module.provideMoshi(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public u get() {
    return provideHttpClient(module);
  }
}
