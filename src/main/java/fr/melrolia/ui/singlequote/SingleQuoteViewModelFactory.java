/*
 * Creates SingleQuoteViewModel objects for dagger. get() pulls a QuoteDao, an AuthorDao and
 * AppRxSchedulers from their providers and passes them to newInstance, which calls the view
 * model's constructor in that same order. Because only providers are kept, every get() call
 * resolves all three again and yields a new view model.
 */
package fr.melrolia.ui.singlequote;

import fr.melrolia.db.AuthorDao;
import fr.melrolia.db.QuoteDao;
import fr.melrolia.rx.AppRxSchedulers;

public final class SingleQuoteViewModelFactory implements dagger.internal.Factory<SingleQuoteViewModel> {

  private final javax.inject.Provider<QuoteDao> quoteDaoProvider;

  /**
   * Supplies the AuthorDao passed as the second constructor argument.
   */
  private final javax.inject.Provider<AuthorDao> databaseProvider;

  private final javax.inject.Provider<AppRxSchedulers> configProvider;

  public SingleQuoteViewModelFactory(javax.inject.Provider<QuoteDao> quoteDaoProvider,
                                     javax.inject.Provider<AuthorDao> databaseProvider,
                                     javax.inject.Provider<AppRxSchedulers> configProvider) {
    this.quoteDaoProvider = quoteDaoProvider;
    this.databaseProvider = databaseProvider;
    this.configProvider = configProvider;
  }

    @Override
  public SingleQuoteViewModel get() {
    // Order must follow SingleQuoteViewModel's constructor: QuoteDao, AuthorDao, AppRxSchedulers.
    // A swap of the two DAOs would be a type error, caught at compile time.
    return newInstance(quoteDaoProvider.get(), databaseProvider.get(), configProvider.get());
  }

  public static SingleQuoteViewModelFactory create(javax.inject.Provider<QuoteDao> quoteDaoProvider,
                                                   javax.inject.Provider<AuthorDao> databaseProvider,
                                                   javax.inject.Provider<AppRxSchedulers> configProvider) {
    return new SingleQuoteViewModelFactory(quoteDaoProvider, databaseProvider, configProvider);
  }

  /**
   * Creates the view model directly from given instances, bypassing the providers.
   */
  public static SingleQuoteViewModel newInstance(QuoteDao quoteDao,
                                                 AuthorDao database,
                                                 AppRxSchedulers config) {
    return new SingleQuoteViewModel(quoteDao, database, config);
  }
}
