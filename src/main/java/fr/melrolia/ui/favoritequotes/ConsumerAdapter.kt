/*
 * Wraps a Kotlin function as an RxJava Consumer so it can be passed to subscribe.
 */
package fr.melrolia.ui.favoritequotes

import io.reactivex.functions.Consumer

internal class ConsumerAdapter<T>(
        private val callback: (T) -> Unit) : Consumer<T> {
    override fun accept(value: T) = callback(value)
}
