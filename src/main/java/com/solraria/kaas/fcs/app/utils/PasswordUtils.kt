package com.solraria.kaas.fcs.app.utils

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import com.amazonaws.services.cognitoidentityprovider.model.PasswordPolicyType
import com.solraria.kaas.fcs.app.R
import java.util.regex.Pattern

/**
 * Utility class used for processing password policies.
 */
object PasswordUtils {

    /**
     * Verify if given password is valid by a set of password policies.
     *
     * @param policies Set of policies.
     * @param password The password.
     */
    fun isValidPassword(policies: PasswordPolicyType, password: String) = password.length >= policies.minimumLength &&
            (!policies.isRequireLowercase || PasswordUtils.containsLowercaseLetter(password)) &&
            (!policies.isRequireUppercase || PasswordUtils.containsUppercaseLetter(password)) &&
            (!policies.isRequireNumbers || PasswordUtils.containsNumber(password)) &&
            (!policies.isRequireSymbols || PasswordUtils.containsSymbol(password))

    /**
     * Levels: 0 accepts any password; 1 needs at least 6 characters; 2 also needs two of letter,
     * number and symbol; 3 needs all three. Any other level accepts any password.
     */
    fun isValidPassword(passwordStrength: Int, password: String): Boolean {
        // A letter of either case counts as one character type.
        val containsLetter = containsLowercaseLetter(password) || containsUppercaseLetter(password)
        return when (passwordStrength) {
            0 -> true // no password policies
            1 -> password.length >= 6
            // Any two of the three types pass, e.g. "abc123" passes level 2 but fails level 3
            // because it has no symbol.
            2 -> (password.length >= 6 && (containsLetter && containsSymbol(password) || containsLetter && containsNumber(password) || containsSymbol(password) && containsNumber(password)))
            3 -> (password.length >= 6 && containsLetter && containsNumber(password) && containsSymbol(password))
            else -> true
        }
    }

    /**
     * Create a string containing all the password policies that can be displayed to users.
     *
     * @param context The context.
     * @param policies Set of policies.
     * @param password The password.
     * @param confirmPassword Confirmed password.
     */
    fun getDisplayablePasswordPolicies(context: Context, policies: PasswordPolicyType?, password: String, confirmPassword: String): SpannableStringBuilder {
        val ssb = SpannableStringBuilder()

        // Without policies no lines are shown at all, not even the match line.
        if (policies == null) return ssb

        // The match line always comes first. A blank password never counts as matching, even when
        // both fields are equal.
        var ss = SpannableString("- ${context.getString(R.string.pwd_constr_do_not_match)}")
        if (password.isNotBlank() && password == confirmPassword) {
            ss = SpannableString("- ${context.getString(R.string.pwd_constr_match)}")
        }
        // Same test as the text choice above, so wording and color always agree.
        ss.colorBasedOnCondition(context) { password.isNotBlank() && password == confirmPassword }
        ssb.append(ss)

        // The minimum length from the policy is shown as a number in the text and is also the
        // value tested.
        ss = SpannableString("- ${context.getString(R.string.pwd_constr_minimum_length, policies.minimumLength.toString())}")
        ss.colorBasedOnCondition(context) { password.length >= policies.minimumLength }
        // Each later line starts with a newline, so the result has no leading or trailing empty
        // line.
        ssb.append("\n").append(ss)

        // Character rules are listed only when the policy requires them, in a fixed order.
        if (policies.isRequireLowercase) {
            ss = SpannableString("- ${context.getString(R.string.pwd_constr_require_lowercase_letter)}")
            ss.colorBasedOnCondition(context) { containsLowercaseLetter(password) }
            ssb.append("\n").append(ss)
        }

        if (policies.isRequireUppercase) {
            ss = SpannableString("- ${context.getString(R.string.pwd_constr_require_uppercase_letter)}")
            ss.colorBasedOnCondition(context) { containsUppercaseLetter(password) }
            ssb.append("\n").append(ss)
        }

        if (policies.isRequireNumbers) {
            ss = SpannableString("- ${context.getString(R.string.pwd_constr_require_number)}")
            ss.colorBasedOnCondition(context) { containsNumber(password) }
            ssb.append("\n").append(ss)
        }

        if (policies.isRequireSymbols) {
            ss = SpannableString("- ${context.getString(R.string.pwd_constr_require_special_character)}")
            ss.colorBasedOnCondition(context) { containsSymbol(password) }
            ssb.append("\n").append(ss)
        }

        return ssb
    }

    fun getDisplayablePasswordPolicies(context: Context, passwordStrength: Int, password: String, confirmPassword: String): SpannableStringBuilder {
        val ssb = SpannableStringBuilder()

        // Level 0 shows nothing, matching isValidPassword accepting every password at this level.
        if (passwordStrength == 0) return ssb // no password policies

        var ss = SpannableString("- ${context.getString(R.string.pwd_constr_do_not_match)}")
        if (password.isNotBlank() && password.equals(confirmPassword)) {
            ss = SpannableString("- ${context.getString(R.string.pwd_constr_match)}")
        }
        ss.colorBasedOnCondition(context) { password.isNotBlank() && password == confirmPassword }
        ssb.append(ss)

        // Fixed at 6 to match the length required by levels 1 to 3 in isValidPassword.
        ss = SpannableString("- ${context.getString(R.string.pwd_constr_minimum_length, "6")}")
        ss.colorBasedOnCondition(context) { password.length >= 6 }
        ssb.append("\n").append(ss)

        val containsLetter = containsLowercaseLetter(password) || containsUppercaseLetter(password)
        if (passwordStrength == 2) {
            val containsSymbol = containsSymbol(password)
            // Same rule as level 2 in isValidPassword: with a letter, one more type is enough;
            // without one, both number and symbol are needed.
            val passwordIsValid = if (containsLetter) (containsSymbol || containsNumber(password)) else (containsSymbol && containsNumber(password))
            ss = SpannableString("- ${context.getString(R.string.pwd_constr_require_two_types)}")
            ss.colorBasedOnCondition(context) { passwordIsValid }
            ssb.append("\n").append(ss)
        }

        if (passwordStrength == 3) {
            ss = SpannableString("- ${context.getString(R.string.pwd_constr_require_three_types)}")
            ss.colorBasedOnCondition(context) { containsNumber(password) && containsSymbol(password) && containsLetter }
            ssb.append("\n").append(ss)
        }

        return ssb
    }

    /**
     * Verify if the given password contains lowercase letters.
     *
     * @param password The password.
     * @return True if verification succeeds.
     */
    private fun containsLowercaseLetter(password: String) = Pattern.compile("^(?=.*[a-z]).+$").matcher(password).matches()

    /**
     * Verify if the given password contains uppercase letters.
     *
     * @param password The password.
     * @return True if verification succeeds.
     */
    private fun containsUppercaseLetter(password: String) = Pattern.compile("^(?=.*[A-Z]).+$").matcher(password).matches()

    /**
     * Verify if the given password contains numbers.
     *
     * @param password The password.
     * @return True if verification succeeds.
     */
    private fun containsNumber(password: String) = Pattern.compile("^(?=.*\\d).+$").matcher(password).matches()

    /**
     * Verify if the given password contains symbols.
     *
     * @param password The password.
     * @return True if verification succeeds.
     */
    private fun containsSymbol(password: String) = Pattern.compile("^(?=.*[(?=.*[\\^\$*.\\[\\]{}\\(\\)?\\-“!@#%&/,><\\’:;|_~`])]).+\$").matcher(password).matches()

}
