/*
 * Closes the current session with CloseSession, which disconnects and clears the repositories, the
 * security state and both preference stores, then requests a session token through
 * SessionRequestUseCase. An error from CloseSession ends the Single before any token request is
 * made.
 */
package com.solraria.kaas.library.a;

import com.solraria.kaas.library.sync;

import io.reactivex.Single;

import javax.inject.Inject;

public class CreateSessionRequestTokenOperation extends readRawVehicleData {

    private final SessionRequestUseCase nextOperation;
    private final CloseSession closeSession;

    @Inject
    public CreateSessionRequestTokenOperation(
            com.solraria.kaas.library.d.Callable dependencies,
            sync settings,
            CloseSession closeSession,
            SessionRequestUseCase nextOperation) {
        super(dependencies);
        this.closeSession = closeSession;
        this.nextOperation = nextOperation;
    }

    @Override
    protected final Single executeSingle(Object o) {
        // The Boolean is only forwarded to SessionRequestUseCase.async.
        Boolean params = (Boolean) o;
        return closeSession.executeSingle(null).flatMap(it -> nextOperation.async(params));
    }

    @Override
    protected final String logTag() {
        return "CreateSessionRequestToken";
    }
}
