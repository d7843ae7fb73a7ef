/*
 * Adapts a Kotlin function to RxJava's Consumer by calling it with each accepted value.
 */
package fr.melrolia.ui.widget

import io.reactivex.functions.Consumer

internal class FunctionConsumer<T>(
    private val function: (T) -> Unit
) : Consumer<T> {
    override fun accept(t: T) {
        function(t)
    }
}
