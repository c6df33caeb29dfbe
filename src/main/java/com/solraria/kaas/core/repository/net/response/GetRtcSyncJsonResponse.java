package com.solraria.kaas.core.repository.net.response;

import com.solraria.kaas.core.repository.net.pojo.EcuMessageJson;
import com.google.gson.annotations.SerializedName;

/**
 * The ECU message that sets the car's clock, answering the seed the car gave.
 */
public class GetRtcSyncJsonResponse {

    @SerializedName("ecu_message")
    private EcuMessageJson ecuMessageJson;

    public EcuMessageJson getEcuMessageJson() {
        return ecuMessageJson;
    }
}
