/*
 * Declares the dagger-android injector for ImagePagerFragment and the Factory that builds it from
 * the fragment.
 */
package fr.melrolia.di2;

import fr.melrolia.ui.imagepager.ImagePagerFragment;

public interface ImagePagerMembersInjector extends dagger.android.AndroidInjector<ImagePagerFragment> {
    interface Builder extends dagger.android.AndroidInjector.Factory<ImagePagerFragment> {
    }
}
