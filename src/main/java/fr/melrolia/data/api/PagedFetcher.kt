/*
 * Fetches every page of authors, books, quotes or tags, one request at a time, and returns all the
 * items as one list in page order.
 */
package fr.melrolia.data.api

import fr.melrolia.model.Author
import fr.melrolia.model.Book
import fr.melrolia.model.Quote
import fr.melrolia.model.Tag
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function
import retrofit2.Response

class PagedFetcher(private val service: ApiService) {
    /**
     * concatMap requests pages 1, 2, 3 in order, one at a time. takeUntil emits the page without a
     * next link and then completes, so that page is still kept. For example, if page 2 lacks next,
     * two requests are made. A failed response without a Link header also ends paging, and
     * PageAccumulator then throws.
     */
    private fun <T> fetchAllPages(pages: Function<Int, Observable<Response<List<T>>>>): Single<List<T>> =
            Observable.range(1, Integer.MAX_VALUE).concatMap(pages)
                    .takeUntil(LastPageFilter)
                    .reduce(ArrayList<T>(), PageAccumulator<T>())
                    .map(ListCopier<T>())

    /**
     * Turns each page's Single into an Observable so it fits concatMap.
     */
    private fun <T> fetchPages(pageRequest: (page: Int) -> Single<Response<List<T>>>): Single<List<T>> =
            fetchAllPages(Function { page -> pageRequest(page).toObservable() })

    fun fetchAuthors(t: Long): Single<List<Author>> =
            fetchPages { page: Int -> service.getAuthors(t, page) }

    fun fetchBooks(t: Long): Single<List<Book>> =
            fetchPages { page -> service.getBooks(t, page) }

    fun fetchQuotes(t: Long): Single<List<Quote>> =
            fetchPages { page -> service.getQuotes(t, page) }

    fun fetchTags(t: Long): Single<List<Tag>> =
            fetchPages { page -> service.getTags(t, page) }
}
