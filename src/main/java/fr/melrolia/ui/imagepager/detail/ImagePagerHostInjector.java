package fr.melrolia.ui.imagepager.detail;

import fr.melrolia.datasource.QuoteImageStore;

/**
 * Sets ImageDetailFragment's dataCache field directly, so that field must remain visible within
 * this package.
 */
public final class ImagePagerHostInjector {

  public static void injectDataCache(ImageDetailFragment fragment, QuoteImageStore dataCache) {
    fragment.dataCache = dataCache;
  }

}
