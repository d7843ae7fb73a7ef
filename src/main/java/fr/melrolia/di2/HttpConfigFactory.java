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
public final class HttpConfigFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<NetworkMonitor> platformConfigProvider;

  public HttpConfigFactory(NetworkModule module,
      Provider<NetworkMonitor> platformConfigProvider) {
    this.module = module;
    this.platformConfigProvider = platformConfigProvider;
  }

  public static HttpConfigFactory create(NetworkModule module,
      Provider<NetworkMonitor> platformConfigProvider) {
    return new HttpConfigFactory(module, platformConfigProvider);
  }

  /**
   * The NetworkMonitor is passed to the module unchanged. A null module result throws
   * NullPointerException with this message.
   */
  public static OkHttpClient provideHttpConfig(NetworkModule module,
      NetworkMonitor platformConfig) {
    return Preconditions.checkNotNull(module.provideOkHttpClient(platformConfig), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public OkHttpClient get() {
    return provideHttpConfig(module, platformConfigProvider.get());
  }
}
