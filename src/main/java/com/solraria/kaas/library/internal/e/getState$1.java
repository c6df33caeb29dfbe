package com.solraria.kaas.library.internal.e;

import com.solraria.kaas.library.external.CommandResult;

import io.reactivex.Single;

/**
 * Always reports SUCCESSFUL without sending data or using callTimeout.
 */
public final class getState$1 implements Callable {
    @Override
    public final Single<CommandResult> getState(int callTimeout, byte[] data) {
        return Single.just(CommandResult.SUCCESSFUL);
    }
}
