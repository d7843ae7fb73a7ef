/*
 * Declares what a daily quote image screen can display: a loading indicator, an error state, the
 * quote image, and whether sharing is enabled.
 */
package fr.melrolia.ui.daily_quote_image

import fr.melrolia.base.BaseView
import fr.melrolia.model.QuoteImage
import fr.melrolia.model.QuoteImageErrorState

interface DailyQuoteImageView : BaseView {

    fun setLoadingVisible(visible: Boolean)

    fun hideError()

    fun setShareEnabled(visible: Boolean)

    fun showImage(image: QuoteImage)

    fun showError(state: QuoteImageErrorState)
}
