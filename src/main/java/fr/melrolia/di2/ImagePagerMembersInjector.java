package fr.melrolia.di2;

import fr.melrolia.ui.imagepager.ImagePagerFragment;

/**
 * Typed to ImagePagerFragment; the nested Builder must name the same fragment.
 */
public interface ImagePagerMembersInjector extends j.b.b<ImagePagerFragment> {
    interface Builder extends j.b.b.a<ImagePagerFragment> {
    }
}
