package fr.melrolia.ui.singlequote;

import fr.melrolia.db.AuthorDao;
import fr.melrolia.db.QuoteDao;
import fr.melrolia.rx.AppRxSchedulers;

/**
 * Uses the same dependency set and order as RandomQuoteViewModelFactory. Each get() reads every
 * provider and builds a new SingleQuoteViewModel.
 */
public final class SingleQuoteViewModelFactory implements j.c.d<SingleQuoteViewModel> {

  private final m.a.a<QuoteDao> quoteDaoProvider;

  private final m.a.a<AuthorDao> databaseProvider;

  private final m.a.a<AppRxSchedulers> configProvider;

  public SingleQuoteViewModelFactory(m.a.a<QuoteDao> quoteDaoProvider,
                                     m.a.a<AuthorDao> databaseProvider,
                                     m.a.a<AppRxSchedulers> configProvider) {
    this.quoteDaoProvider = quoteDaoProvider;
    this.databaseProvider = databaseProvider;
    this.configProvider = configProvider;
  }

    @Override
  public SingleQuoteViewModel get() {
    // The order QuoteDao, AuthorDao, AppRxSchedulers must track SingleQuoteViewModel's
    // constructor.
    return newInstance(quoteDaoProvider.get(), databaseProvider.get(), configProvider.get());
  }

  public static SingleQuoteViewModelFactory create(m.a.a<QuoteDao> quoteDaoProvider,
                                                   m.a.a<AuthorDao> databaseProvider,
                                                   m.a.a<AppRxSchedulers> configProvider) {
    return new SingleQuoteViewModelFactory(quoteDaoProvider, databaseProvider, configProvider);
  }

  public static SingleQuoteViewModel newInstance(QuoteDao quoteDao,
                                                 AuthorDao database,
                                                 AppRxSchedulers config) {
    return new SingleQuoteViewModel(quoteDao, database, config);
  }
}
