/*
 * Reads the first locale of the system configuration, using the locales list above API level N and
 * the deprecated single locale before that.
 */
package com.solraria.kaas.fcs.app.utils

import android.content.res.Resources
import android.os.Build
import java.util.Locale

object LocaleUtils {
  val currentLocal: Locale get() {
    return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
      Resources.getSystem().configuration.locales[0]
    } else {
      @Suppress("DEPRECATION") Resources.getSystem().configuration.locale
    }
  }
}
