package fr.melrolia.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import i.d.a.u;

import javax.inject.Provider;

import o.d0;

import retrofit2.Retrofit;

/**
 * Supplies the Retrofit type that ApiServiceFactory consumes. It combines a u and a d0, the types
 * produced by HttpClientFactory and HttpConfigFactory.
 */
public final class RetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<u> httpClientProvider;

  private final Provider<d0> httpConfigProvider;

  public RetrofitFactory(NetworkModule module,
      Provider<u> httpClientProvider,
      Provider<d0> httpConfigProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
    this.httpConfigProvider = httpConfigProvider;
  }

  public static RetrofitFactory create(NetworkModule module,
      Provider<u> httpClientProvider,
      Provider<d0> httpConfigProvider) {
    return new RetrofitFactory(module, httpClientProvider, httpConfigProvider);
  }

  /**
   * A null Retrofit from the module throws NullPointerException with this message.
   */
  public static Retrofit provideRetrofit(NetworkModule module,
      u httpClient, d0 httpConfig) {
    return Preconditions.checkNotNull(module.provideRetrofit(httpClient, httpConfig), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The u provider is queried before the d0 provider, so a throw from the first means the second
   * is never called.
   */
  @Override
  public Retrofit get() {
    return provideRetrofit(module, httpClientProvider.get(), httpConfigProvider.get());
  }
}
