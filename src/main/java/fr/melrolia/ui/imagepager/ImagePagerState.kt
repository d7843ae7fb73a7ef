/*
 * Holds the pager's image list and an optional start position.
 */
package fr.melrolia.ui.imagepager

import fr.melrolia.model.QuoteImage

data class ImagePagerState(val images: List<QuoteImage>,
                           val initialPosition: Int? = null)
