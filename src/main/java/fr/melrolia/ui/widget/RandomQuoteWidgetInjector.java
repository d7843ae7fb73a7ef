/*
 * The three methods are independent, so their order doesn't matter, and calling one twice keeps
 * only the last value. ImageQuoteKit.quoteDao() later reads the quoteDao field back off a provider
 * injected in a test.
 */
package fr.melrolia.ui.widget;

import fr.melrolia.db.AuthorDao;
import fr.melrolia.db.QuoteDao;
import fr.melrolia.rx.AppRxSchedulers;

/**
 * Field injectors for RandomQuoteWidgetProvider. Each method writes one of its fields as given.
 */
public final class RandomQuoteWidgetInjector {

  public static void injectQuoteDao(RandomQuoteWidgetProvider instance, QuoteDao quoteDao) {
    instance.quoteDao = quoteDao;
  }

  public static void injectAuthorDao(RandomQuoteWidgetProvider instance, AuthorDao authorDao) {
    instance.authorDao = authorDao;
  }

  public static void injectSchedulers(RandomQuoteWidgetProvider instance, AppRxSchedulers schedulers) {
    instance.schedulers = schedulers;
  }
}
