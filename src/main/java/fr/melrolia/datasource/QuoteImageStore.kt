/*
 * Keeps a list of quote images and one selected image in memory, returned through Single values.
 * Nothing is persisted.
 */
package fr.melrolia.datasource

import fr.melrolia.model.QuoteImage
import io.reactivex.Single

class QuoteImageStore {

    private var images: MutableList<QuoteImage> = mutableListOf()
    private var currentImage: QuoteImage? = null

    fun addImages(quoteImages: List<QuoteImage>) {
        images.addAll(quoteImages)
    }

    fun clear() {
        currentImage = null
        images.clear()
    }

    fun observeImages(): Single<List<QuoteImage>> {
        // The Single holds the current list object, so later addImages calls show through it, but
        // setImages swaps in a new list that it won't see.
        return Single.just(images)
    }

    // Returns a copy of the current images
    fun snapshotImages(): List<QuoteImage> {
        return images.toList()
    }

    fun observeImage(): Single<QuoteImage> {
        // Emits NOT_FOUND when no image is set or after clear.
        return Single.just(currentImage ?: QuoteImage.NOT_FOUND)
    }

    fun setImages(quoteImages: List<QuoteImage>) {
        images = quoteImages.toMutableList()
    }

    fun setImage(quoteImage: QuoteImage) {
        this.currentImage = quoteImage;
    }
}
