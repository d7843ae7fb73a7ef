/*
 * Kotlin function that writes each state into the given MutableLiveData. Setting value needs the
 * main thread, which the view model's observeOn on schedulers.main provides.
 */
package fr.melrolia.ui.favoritequotes

import androidx.lifecycle.MutableLiveData
import fr.melrolia.model.QuoteWithAuthorName

internal class SetStateFunction(
        private val quotes: MutableLiveData<QuoteWithAuthorName.State>) : (QuoteWithAuthorName.State) -> Unit {
    override fun invoke(state: QuoteWithAuthorName.State) = setState(state)

    private fun setState(state: QuoteWithAuthorName.State) {
        quotes.value = state
    }
}
