/*
 * Implements async with every method returning a stream that fails with
 * UnsupportedOperationException. No method uses the connection or the request, so subscribers get
 * onError and never an item.
 */
package com.solraria.kaas.library.internal.d;

import com.solraria.kaas.ble.KaasBleConnection;
import com.solraria.kaas.library.external.Item;
import com.solraria.kaas.library.external.SynthesisChangedRequest;
import com.solraria.kaas.library.external.SynthesisRequest;
import com.solraria.kaas.library.external.SynthesisResponse;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

import javax.inject.Inject;

public final class sync implements async {

    @Inject
    public sync() {
    }

    /**
     * The error is delivered when the Single is subscribed, not thrown from this call, so callers
     * see it only through onError.
     */
    @Override
    public final Single<SynthesisResponse> reactivex(final KaasBleConnection connection,
                                                     final SynthesisRequest synthesisRequest) {
        return Single.error(new UnsupportedOperationException("Not implemented"));
    }

    @Override
    public final Single<List<Item>> async(final KaasBleConnection connection) {
        return Single.error(new UnsupportedOperationException("Not implemented"));
    }

    @Override
    public final Flowable<SynthesisResponse> getState(final KaasBleConnection connection,
                                                      final SynthesisChangedRequest synthesisChangedRequest) {
        return Flowable.error(new UnsupportedOperationException("Not implemented"));
    }
}
