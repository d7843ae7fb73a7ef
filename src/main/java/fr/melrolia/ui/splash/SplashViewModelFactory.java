package fr.melrolia.ui.splash;

import fr.melrolia.datasource.DataImporter;
import fr.melrolia.rx.AppRxSchedulers;

/**
 * Builds a new SplashViewModel on each get() from a DataImporter and AppRxSchedulers, reading both
 * providers every time.
 */
public final class SplashViewModelFactory implements dagger.internal.Factory<SplashViewModel> {

  private final javax.inject.Provider<DataImporter> repositoryProvider;

  private final javax.inject.Provider<AppRxSchedulers> configProvider;

  public SplashViewModelFactory(javax.inject.Provider<DataImporter> repositoryProvider,
                                javax.inject.Provider<AppRxSchedulers> configProvider) {
    this.repositoryProvider = repositoryProvider;
    this.configProvider = configProvider;
  }

    @Override
  public SplashViewModel get() {
    return newInstance(repositoryProvider.get(), configProvider.get());
  }

  public static SplashViewModelFactory create(javax.inject.Provider<DataImporter> repositoryProvider,
                                              javax.inject.Provider<AppRxSchedulers> configProvider) {
    return new SplashViewModelFactory(repositoryProvider, configProvider);
  }

  public static SplashViewModel newInstance(DataImporter repository, AppRxSchedulers config) {
    return new SplashViewModel(repository, config);
  }
}
