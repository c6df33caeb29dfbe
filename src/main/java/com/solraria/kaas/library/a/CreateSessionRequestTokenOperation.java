package com.solraria.kaas.library.a;

import com.solraria.kaas.library.Settings;
import com.solraria.kaas.library.d.OperationDependencies;

import io.reactivex.Single;

import javax.inject.Inject;

/**
 * Always closes the current session first, then requests a new token.
 */
public class CreateSessionRequestTokenOperation extends Operation {

    private final GetSessionRequestToken nextOperation;
    private final CloseSession closeSession;

    @Inject
    public CreateSessionRequestTokenOperation(
            OperationDependencies dependencies,
            Settings settings,
            CloseSession closeSession,
            GetSessionRequestToken nextOperation) {
        super(dependencies);
        this.closeSession = closeSession;
        this.nextOperation = nextOperation;
    }

    @Override
    protected final Single execute(Object o) {
        Boolean params = (Boolean) o;
        // CloseSession ignores disconnect failures, so the token request follows unless the
        // clearing step fails. The Boolean, null included, is forwarded unchanged.
        return closeSession.execute(null).flatMap(it -> nextOperation.requestToken(params));
    }

    @Override
    protected final String getName() {
        return "CreateSessionRequestToken";
    }
}
