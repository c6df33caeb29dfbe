/*
 * Classifies current connectivity by scanning every network the ConnectivityManager reports and
 * reducing them to one of three states, with Wi-Fi ranked first.
 */
package com.solraria.kaas.fcs.app.utils

import android.content.Context
import android.net.ConnectivityManager

import com.solraria.kaas.fcs.app.core.FCSApplication

object ConnectionUtils {

    fun getInternetState(): InternetState {
        val connMgr = FCSApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var isWifiConnected = false
        var isMobileConnected = false
        // Each flag is OR-ed across all networks, so one connected network of a type is enough;
        // networks with no info are skipped.
        for (network in connMgr.allNetworks) {
            val netInfo = connMgr.getNetworkInfo(network)
            if (netInfo != null) {
                if (netInfo.type == ConnectivityManager.TYPE_WIFI) isWifiConnected = isWifiConnected or netInfo.isConnected
                if (netInfo.type == ConnectivityManager.TYPE_MOBILE) isMobileConnected = isMobileConnected or netInfo.isConnected
            }
        }
        // Wi-Fi wins when both kinds are connected, so Wi-Fi plus mobile data returns
        // WIFI_CONNECTION.
        if (isWifiConnected) {
            return InternetState.WIFI_CONNECTION
        } else if (isMobileConnected) {
            return InternetState.MOBILE_CONNECTION
        }
        return InternetState.NO_CONNECTION
    }

    enum class InternetState {
        NO_CONNECTION,
        WIFI_CONNECTION,
        MOBILE_CONNECTION
    }
}
