package fr.melrolia.di2;

import fr.melrolia.ui.imagepager.detail.ImageDetailFragment;

/**
 * Typed to ImageDetailFragment; the nested Builder must name the same fragment.
 */
public interface ImagePagerItemMembersInjector extends j.b.b<ImageDetailFragment> {
    interface Builder extends j.b.b.a<ImageDetailFragment> {
    }
}
