/*
 * Builds up to two uppercase initials, either from one full-name string split on spaces or from
 * separate first and last names.
 */
package com.solraria.kaas.fcs.app.utils

import java.util.Locale

object InitialsUtils {

  fun getInitials(name: String): String {
    var initials = ""
    if (name.isNotEmpty()) {
      // A single-space split means "Ann  Lee" gives ["Ann", "", "Lee"], so the result is only "A".
      val splitedName = name.split(" ")
      if (splitedName[0].isNotEmpty()) {
        initials += splitedName[0][0]
      }
      if (splitedName.size > 1 && splitedName[1].isNotEmpty()) {
        initials += splitedName[1][0]
      }
    }
    // Locale.ROOT keeps the uppercasing the same whatever the device language is.
    return initials.uppercase(Locale.ROOT)
  }

  fun getInitials(firstName: String, lastName: String): String {
    var initials = ""
    if (firstName.isNotEmpty()) {
      initials += firstName[0]
    }
    if (lastName.isNotEmpty()) {
      initials += lastName[0]
    }
    return initials.uppercase(Locale.ROOT)
  }
}
