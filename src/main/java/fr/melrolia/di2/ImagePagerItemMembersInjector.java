/*
 * The dagger-android injector and its Factory for ImageDetailFragment, which fill the fragment's
 * injected fields.
 */
package fr.melrolia.di2;

import fr.melrolia.ui.imagepager.detail.ImageDetailFragment;

public interface ImagePagerItemMembersInjector extends dagger.android.AndroidInjector<ImageDetailFragment> {
    interface Builder extends dagger.android.AndroidInjector.Factory<ImageDetailFragment> {
    }
}
