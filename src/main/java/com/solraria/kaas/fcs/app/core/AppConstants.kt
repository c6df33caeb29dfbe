package com.solraria.kaas.fcs.app.core

/**
 * Keys shared by whoever writes and reads preferences, intents and fragment arguments. Changing a
 * string value orphans data already stored under the old value.
 */
object AppConstants {
    /**
     * sharedPreferences name, holding general information about the app
     */
    const val APP_PREFS_NAME = "IKEY_APP"

    /**
     * sharedPreferences name, holding information about the logged in user
     */
    const val USER_PREFS_NAME = "IKEY_USER"

    /**
     * sharedPreferences name, holding uuids that we need to delete reminders
     */
    const val REMINDERS_IDS_NAME = "IKEY_REMINDERS_IDS"

    /**
     * sharedPreferences name, holding last creation ike-reminders
     */
    const val REMINDERS_PREFS_NAME = "IKEY_REMINDERS"

    /**
     * sharedPreferences name, to hold some additional data
     */
    const val REMOTE_PREFS_NAME = "IKEY_REMOTE"

    /**
     * key to save remote timer end time
     */
    const val REMOTE_TIMER_END_TIME = "REMOTE_TIMER_END_TIME"

    // region keys of confirmation dialog fragment arguments
    const val CONFIRMATION_TITLE_ARG = "CONFIRMATION_TITLE_ARG"
    const val CONFIRMATION_MESSAGE_ARG = "CONFIRMATION_MESSAGE_ARG"
    const val CONFIRMATION_BUTTON_LABEL_ARG = "CONFIRMATION_BUTTON_LABEL_ARG"
    const val DECLINE_BUTTON_LABEL_ARG = "DECLINE_BUTTON_LABEL_ARG"
    // endregion

    const val VIEWONLY_EXTRA = "VIEWONLY_EXTRA"
    const val SHARING_EXTRA = "SHARING_EXTRA"
    const val SHARING_END_DATE_EXTRA = "SHARING_END_DATE_EXTRA"
    const val VEHICLE_EXTRA = "VEHICLE_EXTRA"
    const val VIN_EXTRA = "VIN_EXTRA"
    const val DRIVER_EXTRA = "DRIVER_EXTRA"
    const val TOKEN_EXTRA = "TOKEN_EXTRA"
    const val NEW_OWNER_EXTRA = "NEW_OWNER_EXTRA"
    const val USERNAME_EXTRA = "USERNAME_EXTRA"
    const val IMAGE_URI_EXTRA = "IMAGE_URI_EXTRA"
    const val TYPE_EXTRA = "TYPE_EXTRA"
    const val BUNDLE_EXTRA = "BUNDLE_EXTRA"
    const val CONFIRMATION_TYPE_EXTRA = "CONFIRMATION_TYPE_EXTRA"

    /**
     * These four codes are consecutive and must stay distinct so each activity result can be told
     * apart. A new code must not reuse 761 to 764.
     */
    const val LOGIN_REQUEST_CODE = 761
    const val EDIT_PROFILE_REQUEST_CODE = 762
    const val END_USER_LICENSE_AGREEMENT_REQUEST_CODE = 763
    const val CONTACT_PICKER_REQUEST_CODE = 764

    /**
     * Phone Number for Customer Support
     */
    const val SUPPORT_PHONE_NUMBER = "+15550100000"

    const val SUPPORT_EMAIL = "support@support-mail.example"

    // region keys of drivers found dialog arguments
    const val CONTACTS_PHONE_LISTENER_ARG = "CONTACTS_PHONE_LISTENER_ARG"
    const val CONTACTS_EMAILS_LISTENER_ARG = "CONTACTS_EMAILS_LISTENER_ARG"
    // endregion

    // region keys of driver not found dialog arguments
    const val CONFIRMATION_LISTENER_ARG = "CONFIRMATION_LISTENER_ARG"
    const val DRIVER_NOT_FOUND_LISTENER_ARG = "DRIVER_NOT_FOUND_LISTENER_ARG"
    // endregion

    // region keys of loading dialog fragment arguments
    const val LOADING_TEXT_ARG = "LOADING_TEXT_ARG"
    // endregion

    const val LOADING_DIALOG_TAG = "LOADING_DIALOG_TAG"

    // region keys of reminders sharedPreferences
    const val REMINDER_1 = "REMINDER_1"
    const val REMINDER_2 = "REMINDER_2"
    const val REMINDER_3 = "REMINDER_3"
    const val REMINDER_4 = "REMINDER_4"
    const val REMINDERS_IDS = "REMINDERS_IDS"
    // endregion

    enum class EventType {
        EXPIRATION_EXTRA_TYPE,
        NEW_SHARING_EXTRA_TYPE,
        REVOKE_EXTRA_TYPE,
        TRANSFER_NEW_VEHICLE_EVENT,
        TRANSFER_COMPLETED_EVENT,
        BASIC_NOTIFICATION_EXTRA_TYPE;

        companion object {
            /**
             * Matching is exact and case-sensitive. Null, unknown names and case variants all fall
             * back to BASIC_NOTIFICATION_EXTRA_TYPE. EXPIRATION_EXTRA_TYPE is never returned here.
             */
            fun parseEventType(eventTypeString: String?): EventType {
                return when (eventTypeString) {
                    "RevokeSharingEvent" -> REVOKE_EXTRA_TYPE
                    "NewSharingEvent" -> NEW_SHARING_EXTRA_TYPE
                    "TransferNewVehicleEvent" -> TRANSFER_NEW_VEHICLE_EVENT
                    "TransferCompletedEvent" -> TRANSFER_COMPLETED_EVENT
                    else -> BASIC_NOTIFICATION_EXTRA_TYPE
                }
            }
        }
    }
}
