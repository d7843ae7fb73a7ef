/*
 * Produces TagQuotesViewModel objects for dagger. get() resolves a TagDao, a QuoteDao and
 * AppRxSchedulers from providers and forwards them to newInstance, which calls the view model's
 * constructor in that order. Only providers are held, so each get() queries all three again and
 * returns a new view model.
 */
package fr.melrolia.ui.tagquotes;

import fr.melrolia.db.QuoteDao;
import fr.melrolia.db.TagDao;
import fr.melrolia.rx.AppRxSchedulers;

public final class TagQuotesViewModelFactory implements dagger.internal.Factory<TagQuotesViewModel> {

  private final javax.inject.Provider<TagDao> tagDaoProvider;

  private final javax.inject.Provider<QuoteDao> quoteDaoProvider;

  private final javax.inject.Provider<AppRxSchedulers> configProvider;

  public TagQuotesViewModelFactory(javax.inject.Provider<TagDao> tagDaoProvider,
                                   javax.inject.Provider<QuoteDao> quoteDaoProvider,
                                   javax.inject.Provider<AppRxSchedulers> configProvider) {
    this.tagDaoProvider = tagDaoProvider;
    this.quoteDaoProvider = quoteDaoProvider;
    this.configProvider = configProvider;
  }

    @Override
  public TagQuotesViewModel get() {
    // Arguments follow TagQuotesViewModel's constructor order: TagDao, QuoteDao, then
    // AppRxSchedulers.
    return newInstance(tagDaoProvider.get(), quoteDaoProvider.get(), configProvider.get());
  }

  public static TagQuotesViewModelFactory create(javax.inject.Provider<TagDao> tagDaoProvider,
                                                 javax.inject.Provider<QuoteDao> quoteDaoProvider,
                                                 javax.inject.Provider<AppRxSchedulers> configProvider) {
    // Static equivalent of the constructor; the providers are stored unchecked.
    return new TagQuotesViewModelFactory(tagDaoProvider, quoteDaoProvider, configProvider);
  }

  /**
   * Builds the view model from given instances, with no provider involved.
   */
  public static TagQuotesViewModel newInstance(TagDao tagDao,
                                               QuoteDao quoteDao,
                                               AppRxSchedulers config) {
    return new TagQuotesViewModel(tagDao, quoteDao, config);
  }
}
