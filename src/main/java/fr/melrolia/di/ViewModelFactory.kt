package fr.melrolia.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory(private val viewModelProviders: Map<Class<out ViewModel>, @JvmSuppressWildcards javax.inject.Provider<ViewModel>>)
    : ViewModelProvider.Factory {

    /**
     * An exact class match is used first, then any registered subtype. If nothing matches, first()
     * throws NoSuchElementException.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        var provider = viewModelProviders[modelClass]
        if (provider == null) {
            // Fall back to the first registered class that is a subtype of the requested one
            provider = viewModelProviders.entries.first { modelClass.isAssignableFrom(it.key) }.value
        }
        return provider.get() as T
    }
}
