/*
 * Gson fills virtualKeys from the "virtual_keys" array of the answer. When that member is missing,
 * getVirtualKeys() returns null, not an empty list.
 */
package com.solraria.kaas.core.repository.net.response;

import com.solraria.kaas.core.repository.net.pojo.VirtualKeyJson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetVirtualKeysJsonResponse {

    @SerializedName("virtual_keys")
    private List<VirtualKeyJson> virtualKeys;

    public List<VirtualKeyJson> getVirtualKeys() {
        return virtualKeys;
    }
}
