/*
 * Serializable user name record whose displayName picks the name order by app flavor.
 */
package com.solraria.kaas.fcs.app.models

import com.solraria.kaas.fcs.app.utils.AppFlavorHelper
import java.io.Serializable

data class UserData(
    val firstName: String,
    val lastName: String
) : Serializable {

    /**
     * For the Chinese flavor the names join last name first with no space: first X and last Y give
     * YX. Otherwise the result is X Y.
     */
    val displayName: String
        get() = if (AppFlavorHelper.isChineseFlavor()) lastName + firstName else "$firstName $lastName"
}
