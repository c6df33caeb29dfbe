package com.solraria.kaas.fcs.app.business.secu

object KotlinExtInt {
    suspend fun normalize(hex: String): String = if (hex.length == 1) "0$hex" else hex

    suspend fun fromTorToCanCert(cert: String): String {
        var torToCan = ""
        // Needs at least 16 colon-separated decimal integers, or this throws.
        val torChars = cert.split(":")
        // Only the first 16 values of the certificate are converted
        for (i in 0 until 16) {
            // E.g. "4" becomes the pair (1,1), written "01:01".
            val can = KotlinExtStr.tor(torChars[i].toInt())
            torToCan += normalize(Integer.toHexString(can.first)) + ":"
            torToCan += normalize(Integer.toHexString(can.second)) + ":"
        }

        return torToCan.dropLast(1).toUpperCase()
    }

}
