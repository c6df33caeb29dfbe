/*
 * Filters message text against a fixed list of substrings, matched case-insensitively.
 * getCompliantMessage returns the text unchanged when none appears, and otherwise rebuilds it from
 * only the comma-separated pieces that contain none.
 */
package com.solraria.kaas.fcs.app.utils

object RgpdUtils {

    private val gdprNonComplaintData = arrayOf(
        "licensePlate", "presignedUrl", "name\":"
    )

    fun getCompliantMessage(msg: String): String {
        return if (!isCompliant(msg)) tranformToCompliant(msg) else msg
    }

    fun isCompliant(msg: String): Boolean {
        var isCompliant = true
        for (gdprData in gdprNonComplaintData) {
            if (msg.contains(gdprData, ignoreCase = true)) {
                isCompliant = false
                break
            }
        }
        return isCompliant

    }

    fun tranformToCompliant(msg: String): String {
        val builder = StringBuilder()
        // Example: "id=3,licensePlate=AB" keeps the "id=3" piece and drops the second one.
        for (line in msg.split(",")) {
            if (isCompliant(line)) builder.append(line)
                .append(", ")
        }
        return builder.toString()
    }
}
