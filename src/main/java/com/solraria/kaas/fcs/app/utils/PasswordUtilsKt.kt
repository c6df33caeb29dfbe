@file:JvmName("PasswordUtilsKt")

package com.solraria.kaas.fcs.app.utils

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import com.solraria.kaas.fcs.app.R

/**
 * Set text color based on evaluated condition for this [SpannableString].
 *
 * @param context The current [Context].
 * @param condition Given condition.
 */
internal fun SpannableString.colorBasedOnCondition(context: Context, condition: () -> Boolean) {
    // The span covers the whole line: the normal text color when the condition holds, the error
    // color when it fails.
    this.setSpan(ForegroundColorSpan(
            if (condition()) ContextCompat.getColor(context, R.color.colorTextDark)
            else ContextCompat.getColor(context, R.color.colorError)),
            0, this.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
}
