/*
 * Claim names, preference keys and role-check values shared by the OAuth2 user store.
 */
package com.solraria.kaas.fcs.app.authenticationinterface.base.data

object OAuth2Constants {

    object Values {
        const val VALUE_END_USER = "C"
        /**
         * Matches any text containing an @ followed later by a dot.
         */
        const val VALUE_SALES = "^.*@.*\\..*$"
    }

    object Keys {
        const val KEY_USER_NAME = "user_name"
        const val KEY_USER_SUB = "sub"
        const val KEY_IS_SALES_ROLE = "is_sales_role"
        const val KEY_USER_EMAIL = "email"
        const val KEY_USER_FIRST_NAME = "firstName"
        const val KEY_USER_PRINCIPAL_NAME = "userPrincipalName"
    }

}
