/*
 * Glide URL whose cache key drops everything after the last question mark, so one image fetched
 * with changing query parameters maps to a single cache entry.
 */
package com.solraria.kaas.fcs.app.utils

import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.Headers

import java.net.URL

class GlideUrlCustomCacheKey : GlideUrl {

    constructor(url: String?) : super(url)
    constructor(url: String, headers: Headers) : super(url, headers)
    constructor(url: URL) : super(url)
    constructor(url: URL, headers: Headers) : super(url, headers)

    override fun getCacheKey(): String {
        // Cache key is the url without its query string
        var stringUrl = toStringUrl()
        // Example: a/b.png?sig=1 gives a/b.png; a URL with no question mark is kept whole.
        if (stringUrl.contains("?")) {
            stringUrl = stringUrl.substring(0, stringUrl.lastIndexOf("?"))
        }
        return stringUrl
    }
}
