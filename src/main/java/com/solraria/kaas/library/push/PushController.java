package com.solraria.kaas.library.push;

import io.reactivex.Single;

/**
 * Supplies the push provider token sent with the session request.
 */
public interface PushController {

    boolean isEnabled();

    Single<String> getPushToken();
}
