/*
 * Predicate that passes every QuoteImage except the NOT_FOUND marker, shared through one companion
 * instance.
 */
package fr.melrolia.ui.daily_quote_image

import fr.melrolia.model.QuoteImage

import io.reactivex.functions.Predicate

internal class NotFoundFilter : Predicate<QuoteImage> {
    override fun test(t: QuoteImage): Boolean {
        return t != QuoteImage.NOT_FOUND
    }

    companion object {
        val instance = NotFoundFilter()
    }
}
