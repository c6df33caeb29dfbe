/*
 * Builds a JSON request body that holds ECU commands under the key ecuCommands, in the same form
 * as EcuCommandJsonRequest. The Builder maps EcuCommand entities through EcuCommandJsonMapper.map
 * into its own ArrayList. Each build() call passes that one list, so requests from the same
 * Builder share elements.
 */
package com.solraria.kaas.core.repository.net.request;

import com.solraria.kaas.core.repository.entity.EcuCommand;
import com.solraria.kaas.core.repository.entity.c.EcuCommandJsonMapper;
import com.solraria.kaas.core.repository.net.pojo.EcuCommandJson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class EcuCommandRequest {

    @SerializedName("ecuCommands")
    private final List<EcuCommandJson> ecuCommands;

    private EcuCommandRequest(Builder builder) {
        this.ecuCommands = builder.ecuCommands;
    }

    public static class Builder {

        private final List<EcuCommandJson> ecuCommands;
        private EcuCommandJsonMapper ecuCommandEntityDataMapper = new EcuCommandJsonMapper();

        public Builder(List<EcuCommand> ecuCommandEntities) {
            // new ArrayList throws NullPointerException if map returns null.
            this.ecuCommands = new ArrayList<>(EcuCommandJsonMapper.map(ecuCommandEntities));
        }

        public EcuCommandRequest build() {
            return new EcuCommandRequest(this);
        }
    }
}
