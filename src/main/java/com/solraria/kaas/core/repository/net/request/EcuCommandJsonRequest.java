/*
 * Wraps a list of ECU commands as a JSON request body under the key ecuCommands. The Builder
 * converts EcuCommand entities with EcuCommandJsonMapper.map and copies the result into its own
 * ArrayList. build() then hands that same list to the new request.
 */
package com.solraria.kaas.core.repository.net.request;

import com.solraria.kaas.core.repository.entity.EcuCommand;
import com.solraria.kaas.core.repository.entity.c.EcuCommandJsonMapper;
import com.solraria.kaas.core.repository.net.pojo.EcuCommandJson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class EcuCommandJsonRequest {

    @SerializedName("ecuCommands")
    private final List<EcuCommandJson> ecuCommands;

    private EcuCommandJsonRequest(Builder builder) {
        this.ecuCommands = builder.ecuCommands;
    }

    public static class Builder {

        private final List<EcuCommandJson> ecuCommands;
        private EcuCommandJsonMapper ecuCommandEntityDataMapper = new EcuCommandJsonMapper();

        public Builder(List<EcuCommand> ecuCommandEntities) {
            // The copy keeps the request independent of the list that map returns.
            this.ecuCommands = new ArrayList<>(EcuCommandJsonMapper.map(ecuCommandEntities));
        }

        public EcuCommandJsonRequest build() {
            return new EcuCommandJsonRequest(this);
        }
    }
}
