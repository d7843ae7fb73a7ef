/*
 * NotifServiceMembersInjector calls injectPrefs, then injectDataCache, passing the double-checked
 * AppPrefs and QuoteImageStore, so the service holds the same two objects as the screens.
 */
package fr.melrolia.data.platform;

import fr.melrolia.datasource.AppPrefs;
import fr.melrolia.datasource.QuoteImageStore;

/**
 * Field injectors for NotifFirebaseMessagingService. Each method writes one of its fields as given.
 */
public final class NotifServiceInjector {

  public static void injectPrefs(NotifFirebaseMessagingService instance, AppPrefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectDataCache(NotifFirebaseMessagingService instance, QuoteImageStore dataCache) {
    instance.dataCache = dataCache;
  }
}
