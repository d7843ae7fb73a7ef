package fr.melrolia.data.api

import io.reactivex.functions.Function

// Copies the accumulated pages into a new list.
internal class ListCopier<T> : Function<ArrayList<T>, List<T>> {
    /**
     * Gives a separate list, so later changes to the accumulator don't show through.
     */
    override fun apply(list: ArrayList<T>): List<T> = list.toList()
}
