/*
 * Small text helpers: two validators that reject empty input before matching the whole string
 * against Android's built-in email and phone patterns, and a helper that marks a label as
 * required.
 */
package com.solraria.kaas.fcs.app.utils

import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.Patterns
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.solraria.kaas.fcs.app.R

object StringUtils {

    fun isValidEmail(email: String): Boolean {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    fun isValidPhoneNumber(phoneNumber: String): Boolean {
        return !TextUtils.isEmpty(phoneNumber) && Patterns.PHONE.matcher(phoneNumber).matches()
    }

    /**
     * Appends a "*" coloured with colorError, so "Email" becomes "Email*". Each call adds another
     * star, and SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at the star's edges uncoloured.
     */
    fun addMandatoryFieldIndicator(view: TextView) {
        val text = SpannableStringBuilder()
        text.append(SpannableString(view.text))
        val star = SpannableString("*")
        star.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(view.context, R.color.colorError)),
            0,
            star.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        text.append(star)
        view.setText(text, TextView.BufferType.SPANNABLE)
    }

}
