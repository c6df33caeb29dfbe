/*
 * Error kinds as plain constants carrying no message or data; TIME_SYNC_ERROR and VK_REVOKED_ERROR
 * each have separate ONLINE and OFFLINE variants.
 */
package com.solraria.kaas.fcs.app.features.remote.model

enum class ErrorData {
    BASIC_ERROR,
    VK_SELECT_ERROR,
    SDK_SESSION_CLOSED_ERROR,
    SALES_VEHICLE_RECEPTION_ERROR,
    NETWORK_CONNECTION_ERROR,
    CONNECTION_ERROR,
    TIME_SYNC_ERROR_ONLINE,
    TIME_SYNC_ERROR_OFFLINE,
    UNKNOWN_BLE_DEVICE_ERROR,
    COMMAND_ALREADY_SENDING,
    COMMAND_ERROR,
    SHARING_NOT_STARTED_ERROR,
    SHARING_ENDED_ERROR,
    VK_REVOKED_ERROR_ONLINE,
    VK_REVOKED_ERROR_OFFLINE,
    APP_DEPRECATED_ERROR,
}
