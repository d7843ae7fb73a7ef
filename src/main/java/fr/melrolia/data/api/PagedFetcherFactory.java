/*
 * The component wraps this factory in no cache, so each get() yields a new PagedFetcher, while the
 * ApiService inside comes from the double-checked apiServiceProvider and is shared. newInstance
 * builds one directly from an ApiService.
 */
package fr.melrolia.data.api;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new PagedFetcher around the ApiService provider's value on each get().
 */
public final class PagedFetcherFactory implements Factory<PagedFetcher> {
  private final Provider<ApiService> serviceProvider;

  public PagedFetcherFactory(Provider<ApiService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public static PagedFetcherFactory create(Provider<ApiService> serviceProvider) {
    return new PagedFetcherFactory(serviceProvider);
  }

  public static PagedFetcher newInstance(ApiService service) {
    return new PagedFetcher(service);
  }

  @Override
  public PagedFetcher get() {
    return newInstance(serviceProvider.get());
  }
}
