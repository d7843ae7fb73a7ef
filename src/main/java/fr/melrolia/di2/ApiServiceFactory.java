/*
 * Supplies ApiService by passing a Retrofit, taken from its provider, to the network module's
 * provideApiService. Each get() first resolves the Retrofit and then calls the module. It fails
 * with NullPointerException if the module returns null.
 */
package fr.melrolia.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fr.melrolia.data.api.ApiService;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiServiceFactory implements Factory<ApiService> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiServiceFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static ApiServiceFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiServiceFactory(module, retrofitProvider);
  }

  public static ApiService provideApiService(NetworkModule module,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(module.provideApiService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ApiService get() {
    // The Retrofit provider is resolved before the module is called, so a throw from it stops
    // before provideApiService runs.
    return provideApiService(module, retrofitProvider.get());
  }
}
