package fr.melrolia.ui.splash;

import fr.melrolia.datasource.DataImporter;
import fr.melrolia.rx.AppRxSchedulers;

/**
 * Builds a new SplashViewModel on each get() from a DataImporter and AppRxSchedulers, reading both
 * providers every time.
 */
public final class SplashViewModelFactory implements j.c.d<SplashViewModel> {

  private final m.a.a<DataImporter> repositoryProvider;

  private final m.a.a<AppRxSchedulers> configProvider;

  public SplashViewModelFactory(m.a.a<DataImporter> repositoryProvider,
                                m.a.a<AppRxSchedulers> configProvider) {
    this.repositoryProvider = repositoryProvider;
    this.configProvider = configProvider;
  }

    @Override
  public SplashViewModel get() {
    return newInstance(repositoryProvider.get(), configProvider.get());
  }

  public static SplashViewModelFactory create(m.a.a<DataImporter> repositoryProvider,
                                              m.a.a<AppRxSchedulers> configProvider) {
    return new SplashViewModelFactory(repositoryProvider, configProvider);
  }

  public static SplashViewModel newInstance(DataImporter repository, AppRxSchedulers config) {
    return new SplashViewModel(repository, config);
  }
}
