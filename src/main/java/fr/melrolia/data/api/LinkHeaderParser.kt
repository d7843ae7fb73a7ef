/*
 * Parses an HTTP Link header and keeps only the rel=next URL. nextPage stays null when the header
 * is missing, or when no entry is well formed and marked next.
 */
package fr.melrolia.data.api

import okhttp3.Response

/**
 * A helper class which uses the `Link` HTTP header for pagination data.
 */
internal class LinkHeaderParser(response: Response) {

    private val pairSeparator = ","
    private val paramSeparator = ";"
    private val relParam = "rel"
    private val firstRel = "first"
    private val lastRel = "last"
    private val nextRel = "next"
    private val prevRel = "prev"

    var nextPage: String? = null
        private set

    init {
        val linkHeader = response.header("Link")
        if (linkHeader != null) {
            // For example, <a?page=2>; rel="next", <a?page=9>; rel="last" splits into two entries,
            // and only the first one sets nextPage.
            val pairs = linkHeader.split(pairSeparator)
            for (pair in pairs) {
                val params = pair.split(paramSeparator)
                // An entry with no parameter after the URL is skipped.
                if (params.size < 2) continue
                var url = params[0].trim()
                if (!url.startsWith("<") || !url.endsWith(">")) continue
                // This strips the angle brackets, so <a?page=2> becomes a?page=2.
                url = url.substring(1, url.length - 1)
                for (param in params.subList(1, params.size)) {
                    // The pair rel="next" splits into rel and "next" with its quotes, which are
                    // removed below.
                    val kv = param.trim().split("=")
                    if (kv.size < 2) continue
                    if (relParam == kv[0]) {
                        var rel = kv[1]
                        if (rel.startsWith("\"") && rel.endsWith("\"")) rel = rel.substring(1, rel.length - 1)
                        when (rel) {
                            // If several entries are marked next, the last one wins.
                            nextRel -> nextPage = url
                            firstRel -> { /* do nothing */
                            }
                            lastRel -> { /* do nothing */
                            }
                            prevRel -> { /* do nothing */
                            }
                        }
                    }
                }
            }
        }
    }

}
