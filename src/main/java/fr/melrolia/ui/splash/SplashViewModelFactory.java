/*
 * Builds SplashViewModel for dagger from a DataImporter and AppRxSchedulers. get() resolves both
 * providers and passes the values, importer first, to newInstance, which calls the view model's
 * constructor. Each get() resolves the providers again and creates a new SplashViewModel.
 */
package fr.melrolia.ui.splash;

import fr.melrolia.datasource.DataImporter;
import fr.melrolia.rx.AppRxSchedulers;

public final class SplashViewModelFactory implements dagger.internal.Factory<SplashViewModel> {

  /**
   * Stored as a provider, so no DataImporter is obtained until get() runs.
   */
  private final javax.inject.Provider<DataImporter> dataImporterProvider;

  private final javax.inject.Provider<AppRxSchedulers> schedulersProvider;

  public SplashViewModelFactory(javax.inject.Provider<DataImporter> dataImporterProvider,
                                javax.inject.Provider<AppRxSchedulers> schedulersProvider) {
    this.dataImporterProvider = dataImporterProvider;
    this.schedulersProvider = schedulersProvider;
  }

    @Override
  public SplashViewModel get() {
    return newInstance(dataImporterProvider.get(), schedulersProvider.get());
  }

  public static SplashViewModelFactory create(javax.inject.Provider<DataImporter> dataImporterProvider,
                                              javax.inject.Provider<AppRxSchedulers> schedulersProvider) {
    return new SplashViewModelFactory(dataImporterProvider, schedulersProvider);
  }

  /**
   * Builds the view model from ready instances without any provider.
   */
  public static SplashViewModel newInstance(DataImporter dataImporter, AppRxSchedulers schedulers) {
    return new SplashViewModel(dataImporter, schedulers);
  }
}
