/*
 * Gson fills virtualKey from "virtual_key" in the answer to an update; this has the same shape as
 * the create answer and reads null when the member is absent.
 */
package com.solraria.kaas.core.repository.net.response;

import com.solraria.kaas.core.repository.net.pojo.VirtualKeyJson;
import com.google.gson.annotations.SerializedName;

public class UpdateVirtualKeyJsonResponse {

    @SerializedName("virtual_key")
    private VirtualKeyJson virtualKey;

    public VirtualKeyJson getVirtualKey() {
        return virtualKey;
    }
}
