/*
 * Produces RandomQuoteViewModel objects for dagger by resolving a QuoteDao, an AuthorDao and
 * AppRxSchedulers from providers and forwarding them, in that order, to newInstance. The factory
 * holds only providers, so each get() asks all three again and returns a fresh view model.
 */
package fr.melrolia.ui.randomquote;

import fr.melrolia.db.AuthorDao;
import fr.melrolia.db.QuoteDao;
import fr.melrolia.rx.AppRxSchedulers;

public final class RandomQuoteViewModelFactory implements dagger.internal.Factory<RandomQuoteViewModel> {

  private final javax.inject.Provider<QuoteDao> quoteDaoProvider;

  /**
   * Supplies the AuthorDao that becomes the view model's second constructor argument.
   */
  private final javax.inject.Provider<AuthorDao> databaseProvider;

  private final javax.inject.Provider<AppRxSchedulers> configProvider;

  public RandomQuoteViewModelFactory(javax.inject.Provider<QuoteDao> quoteDaoProvider,
                                     javax.inject.Provider<AuthorDao> databaseProvider,
                                     javax.inject.Provider<AppRxSchedulers> configProvider) {
    this.quoteDaoProvider = quoteDaoProvider;
    this.databaseProvider = databaseProvider;
    this.configProvider = configProvider;
  }

    @Override
  public RandomQuoteViewModel get() {
    // Argument order must match RandomQuoteViewModel's constructor: QuoteDao, AuthorDao,
    // AppRxSchedulers. Because the two DAOs have different types, swapping them would fail to
    // compile rather than misbehave at runtime.
    return newInstance(quoteDaoProvider.get(), databaseProvider.get(), configProvider.get());
  }

  public static RandomQuoteViewModelFactory create(javax.inject.Provider<QuoteDao> quoteDaoProvider,
                                                   javax.inject.Provider<AuthorDao> databaseProvider,
                                                   javax.inject.Provider<AppRxSchedulers> configProvider) {
    return new RandomQuoteViewModelFactory(quoteDaoProvider, databaseProvider, configProvider);
  }

  /**
   * Builds the view model from ready instances, with no provider involved.
   */
  public static RandomQuoteViewModel newInstance(QuoteDao quoteDao,
                                                 AuthorDao database,
                                                 AppRxSchedulers config) {
    return new RandomQuoteViewModel(quoteDao, database, config);
  }
}
