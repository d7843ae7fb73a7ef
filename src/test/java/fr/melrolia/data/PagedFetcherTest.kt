/*
 * Runs PagedFetcher.fetchTags against an in-process HttpServer that serves tags/fr/all as numbered
 * pages. Each page holds two tags and carries a Link header to the next page, except the last.
 * fetcher() registers the handler, starts the server and builds Retrofit on its port. The handler
 * records every query string so the tests can check which pages were requested and in what order.
 */
package fr.melrolia.data

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpServer
import fr.melrolia.data.api.ApiService
import fr.melrolia.data.api.PagedFetcher
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import java.net.InetSocketAddress
import java.util.Collections

/** PagedFetcher against a small HTTP server of the test's own on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
class PagedFetcherTest {

    /**
     * The handler appends from the server's thread while the test reads from its own thread, so
     * the list is synchronized.
     */
    private val requests: MutableList<String> = Collections.synchronizedList(mutableListOf())
    /**
     * Port 0 lets the system pick a free port, which is read back through server.address.port.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    @After
    fun tearDown() = server.stop(0)

    /** Serves tags/fr/all: [page] answers [status]; every page before [last] links to the next one. */
    private fun fetcher(last: Int, failing: Int = 0): PagedFetcher {
        server.createContext("/tags/fr/all") { exchange ->
            requests += exchange.requestURI.query
            // The page number comes from the query; a request without page= makes !! throw inside
            // the handler, and no response is sent.
            val page = Regex("page=(\\d+)").find(exchange.requestURI.query)!!.groupValues[1].toInt()
            val base = "http://127.0.0.1:${server.address.port}/tags/fr/all?t=9"
            // With last = 3, pages 1 and 2 link to pages 2 and 3, and page 3 has no Link header.
            if (page < last) exchange.responseHeaders.add("Link", "<$base&page=${page + 1}>; rel=\"next\", <$base&page=$last>; rel=\"last\"")
            // Page p yields ids p*10 and p*10+1; for example, page 2 gives 20 and 21.
            val body = """[{"id": ${page * 10}, "name": "tag $page"}, {"id": ${page * 10 + 1}, "name": "autre $page"}]""".toByteArray()
            // The failing page still sends its body, only with status 500; the default 0 matches
            // no page requested here.
            exchange.sendResponseHeaders(if (page == failing) 500 else 200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        val retrofit = Retrofit.Builder().baseUrl("http://127.0.0.1:${server.address.port}/")
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(OkHttpClient()).build()
        return PagedFetcher(retrofit.create(ApiService::class.java))
    }

    @Test
    fun requestsPagesInOrderUntilNoNextLinkAndJoinsThem() {
        val tags = fetcher(last = 3).fetchTags(9).blockingGet()

        assertEquals(listOf("t=9&page=1", "t=9&page=2", "t=9&page=3"), requests)
        assertEquals(listOf(10L, 11L, 20L, 21L, 30L, 31L), tags.map { it.id })
    }

    @Test
    fun oneFailedPageFailsTheWholeFetch() {
        val observer = fetcher(last = 3, failing = 2).fetchTags(9).test().awaitDone(10, java.util.concurrent.TimeUnit.SECONDS)

        observer.assertError(HttpException::class.java)
        // Page 3 is never asked for, because the error on page 2 ends the fetch.
        assertEquals(listOf("t=9&page=1", "t=9&page=2"), requests)
    }
}
