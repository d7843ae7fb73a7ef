/*
 * Builds ImagePagerViewModel objects for dagger. get() resolves one value from each of three
 * providers and passes them to newInstance, which calls the view model's constructor. create is a
 * static equivalent of the constructor. newInstance can also be called directly with ready-made
 * dependencies, bypassing the providers.
 */
package fr.melrolia.ui.imagepager;

import fr.melrolia.data.api.ApiService;
import fr.melrolia.datasource.QuoteImageStore;
import fr.melrolia.rx.AppRxSchedulers;

public final class ImagePagerViewModelFactory implements dagger.internal.Factory<ImagePagerViewModel> {

  /**
   * Supplies the AppRxSchedulers instance that becomes the view model's first constructor
   * argument.
   */
  private final javax.inject.Provider<AppRxSchedulers> configProvider;

  private final javax.inject.Provider<ApiService> apiServiceProvider;

  private final javax.inject.Provider<QuoteImageStore> quoteRepositoryProvider;

  public ImagePagerViewModelFactory(javax.inject.Provider<AppRxSchedulers> configProvider,
                                    javax.inject.Provider<ApiService> apiServiceProvider,
                                    javax.inject.Provider<QuoteImageStore> quoteRepositoryProvider) {
    this.configProvider = configProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.quoteRepositoryProvider = quoteRepositoryProvider;
  }

    @Override
  public ImagePagerViewModel get() {
    // Providers are queried in constructor order: AppRxSchedulers, ApiService, QuoteImageStore.
    // Every get() call queries all three again and returns a new view model, so whether
    // dependencies are shared depends on the providers' scopes.
    return newInstance(configProvider.get(), apiServiceProvider.get(), quoteRepositoryProvider.get());
  }

  /**
   * Static form of the constructor; it checks nothing about the providers it is given.
   */
  public static ImagePagerViewModelFactory create(javax.inject.Provider<AppRxSchedulers> configProvider,
                                                  javax.inject.Provider<ApiService> apiServiceProvider,
                                                  javax.inject.Provider<QuoteImageStore> quoteRepositoryProvider) {
    return new ImagePagerViewModelFactory(configProvider, apiServiceProvider, quoteRepositoryProvider);
  }

  /**
   * Builds the view model from instances already at hand, with no provider involved.
   */
  public static ImagePagerViewModel newInstance(AppRxSchedulers config,
                                                ApiService apiService,
                                                QuoteImageStore quoteRepository) {
    return new ImagePagerViewModel(config, apiService, quoteRepository);
  }
}
