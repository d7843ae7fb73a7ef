package fr.melrolia.ui.imagepager.detail;

import fr.melrolia.datasource.QuoteImageStore;

/**
 * Sets ImageDetailFragment's dataCache field directly, so that field must remain visible within
 * this package.
 */
public final class ImagePagerHostInjector {

  public static void injectRepository(ImageDetailFragment fragment, QuoteImageStore repository) {
    fragment.dataCache = repository;
  }

}
