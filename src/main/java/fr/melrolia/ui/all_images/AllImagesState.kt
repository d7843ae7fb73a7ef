/*
 * Each state fixes the three values render reads: whether to show progress, which images to show
 * and which error, if any.
 */
package fr.melrolia.ui.all_images

import fr.melrolia.model.QuoteImage
import fr.melrolia.model.QuoteImageErrorState

sealed class AllImagesState(
    val loading: Boolean,
    val images: List<QuoteImage>,
    val errorState: QuoteImageErrorState?
) {
    object Loading : AllImagesState(true, listOf(), null)
    object NoNetwork : AllImagesState(false, listOf(), QuoteImageErrorState.NO_NETWORK)
    object Error : AllImagesState(false, listOf(), QuoteImageErrorState.ERROR)
    data class ShowImages(val data: List<QuoteImage>) : AllImagesState(false, data, null)
}
