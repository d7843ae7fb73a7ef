package fr.melrolia.ui.allquotes

import androidx.lifecycle.Observer

/**
 * Observer that forwards every value to [function].
 */
internal class FunctionObserver<T>(private val function: Function1<T, Unit>) : Observer<T> {
    /**
     * Expression body yields Unit, matching onChanged's return type.
     */
    override fun onChanged(t: T) = function(t)
}
