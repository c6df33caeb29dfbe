package com.solraria.kaas.fcs.app.business.secu

object KotlinExtStr {
    // Inverse of the Cantor pairing function
    suspend fun tor(k: Int): Pair<Int, Int> {
        var r = 0
        var s = 0
        // Stops at the first triangular number above k.
        while (s <= k) {
            r += 1
            s += r
        }
        // Steps back to the diagonal holding k.
        s -= r
        r -= 1
        val x = k - s
        val y = r - x
        return Pair(x, y)
    }
}
