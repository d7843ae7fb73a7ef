/*
 * Declares the Retrofit endpoints. Quote-image calls return the parsed body directly. The four
 * catalogue calls take t and a page number and return the whole Response, so PagedFetcher can read
 * the status and the Link header that drive pagination.
 */
package fr.melrolia.data.api

import fr.melrolia.model.Author
import fr.melrolia.model.Book
import fr.melrolia.model.Quote
import fr.melrolia.model.QuoteImage
import fr.melrolia.model.Tag
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiService {

    @GET("quote_image/latest")
    fun getLatestQuoteImages(): Single<List<QuoteImage>>

    @GET("quote_image/day")
    fun getQuoteImageOfTheDay(): Single<QuoteImage>

    /**
     * The id is placed in the path and selects images before it.
     */
    @GET("quote_image/before/{id}")
    fun getQuoteImagesBeforeId(@Path("id") id: Long): Single<List<QuoteImage>>

    /**
     * PagedFetcher sends page numbers starting at 1.
     */
    @GET("authors/fr/all")
    fun getAuthors(
        @Query("t") t: Long,
        @Query("page") page: Int
    ): Single<Response<List<Author>>>

    @GET("tags/fr/all")
    fun getTags(
        @Query("t") t: Long,
        @Query("page") page: Int
    ): Single<Response<List<Tag>>>

    @GET("quotes/all")
    fun getQuotes(
        @Query("t") t: Long,
        @Query("page") page: Int
    ): Single<Response<List<Quote>>>

    @GET("books/all")
    fun getBooks(
        @Query("t") t: Long,
        @Query("page") page: Int
    ): Single<Response<List<Book>>>
}
