/*
 * Gson fills ecuMessages from the "ecu_messages" array. When that member is missing,
 * getEcuMessages() returns null, not an empty list.
 */
package com.solraria.kaas.core.repository.net.response;

import com.solraria.kaas.core.repository.net.pojo.EcuMessageJson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetEcuMessagesJsonResponse {

    @SerializedName("ecu_messages")
    private List<EcuMessageJson> ecuMessages;

    public List<EcuMessageJson> getEcuMessages() {
        return ecuMessages;
    }
}
