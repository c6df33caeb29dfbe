package com.solraria.kaas.library.push;

import io.reactivex.Single;

/**
 * The controller used when push notifications are not enabled.
 */
public final class NoPushController implements PushController {

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public Single<String> getPushToken() {
        return Single.error(new UnsupportedOperationException("Push notifications are not enabled"));
    }
}
