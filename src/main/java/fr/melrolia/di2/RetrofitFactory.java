package fr.melrolia.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.squareup.moshi.Moshi;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Supplies the Retrofit type that ApiServiceFactory consumes. It combines a Moshi and an OkHttpClient, the types
 * produced by MoshiFactory and OkHttpClientFactory.
 */
public final class RetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<Moshi> httpClientProvider;

  private final Provider<OkHttpClient> httpConfigProvider;

  public RetrofitFactory(NetworkModule module,
      Provider<Moshi> httpClientProvider,
      Provider<OkHttpClient> httpConfigProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
    this.httpConfigProvider = httpConfigProvider;
  }

  public static RetrofitFactory create(NetworkModule module,
      Provider<Moshi> httpClientProvider,
      Provider<OkHttpClient> httpConfigProvider) {
    return new RetrofitFactory(module, httpClientProvider, httpConfigProvider);
  }

  /**
   * A null Retrofit from the module throws NullPointerException with this message.
   */
  public static Retrofit provideRetrofit(NetworkModule module,
      Moshi httpClient, OkHttpClient httpConfig) {
    return Preconditions.checkNotNull(module.provideRetrofit(httpClient, httpConfig), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The Moshi provider is queried before the OkHttpClient provider, so a throw from the first means the second
   * is never called.
   */
  @Override
  public Retrofit get() {
    return provideRetrofit(module, httpClientProvider.get(), httpConfigProvider.get());
  }
}
