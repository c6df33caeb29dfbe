package com.solraria.kaas.library.internal.e;

import com.solraria.kaas.library.external.CommandResult;

import io.reactivex.Single;

/**
 * Sends one command to the vehicle and reports its result.
 */
public interface Callable {

    /**
     * @param callTimeout seconds to wait for the vehicle's reply.
     * @param data        the command payload; byte 0 is the command.
     */
    Single<CommandResult> getState(int callTimeout, byte[] data);
}
