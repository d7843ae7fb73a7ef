/*
 * Serves as the takeUntil predicate: true when a response's Link header has no rel=next URL, which
 * ends pagination.
 */
package fr.melrolia.data.api

import io.reactivex.functions.Predicate
import retrofit2.Response

internal object LastPageFilter : Predicate<Response<*>> {

    override fun test(response: Response<*>) =
            isLastPage(response)

    internal fun isLastPage(response: Response<*>): Boolean {
        return LinkHeaderParser(response.raw()).nextPage == null
    }


}
