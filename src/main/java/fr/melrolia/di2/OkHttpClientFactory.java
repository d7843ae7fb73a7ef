/*
 * Adapts NetworkModule.provideOkHttpClient to a Dagger Factory. On get(), it first pulls a
 * NetworkMonitor from the provider, then passes it to the static provideOkHttpClient, which calls
 * the module and rejects a null result. The static create and provideOkHttpClient let callers
 * build the factory or run the module call without holding an instance.
 */
package fr.melrolia.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fr.melrolia.data.platform.NetworkMonitor;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Supplies an OkHttpClient built by provideOkHttpClient from the NetworkMonitor. RetrofitFactory takes this
 * OkHttpClient together with a Moshi.
 */
public final class OkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  /**
   * This provider is read only inside get(), never in the constructor, so the monitor is resolved
   * late.
   */
  private final Provider<NetworkMonitor> platformConfigProvider;

  public OkHttpClientFactory(NetworkModule module,
      Provider<NetworkMonitor> platformConfigProvider) {
    this.module = module;
    this.platformConfigProvider = platformConfigProvider;
  }

  public static OkHttpClientFactory create(NetworkModule module,
      Provider<NetworkMonitor> platformConfigProvider) {
    return new OkHttpClientFactory(module, platformConfigProvider);
  }

  /**
   * The NetworkMonitor is passed to the module unchanged. A null module result throws
   * NullPointerException with this message.
   */
  public static OkHttpClient provideOkHttpClient(NetworkModule module,
      NetworkMonitor platformConfig) {
    return Preconditions.checkNotNull(module.provideOkHttpClient(platformConfig), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public OkHttpClient get() {
    // Every get() fetches the monitor again and calls the module again, and nothing is stored
    // between calls.
    return provideOkHttpClient(module, platformConfigProvider.get());
  }
}
