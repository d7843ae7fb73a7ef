/*
 * Works as the reduce step that appends each page's items to the list carried through the stream,
 * and returns that same list.
 */
package fr.melrolia.data.api

import io.reactivex.functions.BiFunction
import retrofit2.HttpException
import retrofit2.Response

internal class PageAccumulator<T> : BiFunction<ArrayList<T>, Response<List<T>>, ArrayList<T>> {

    override fun apply(list: ArrayList<T>, response: Response<List<T>>): ArrayList<T> {
        return appendPage(list, response)
    }

    private fun appendPage(list: ArrayList<T>, response: Response<List<T>>): ArrayList<T> {
        val responseData = response.body()

        // A failed status or a null body throws HttpException. This aborts the whole reduce, so
        // pages gathered earlier are dropped.
        if (response.isSuccessful && responseData != null) {
            list.addAll(responseData)
        } else {
            throw HttpException(response)
        }
        return list
    }

}
