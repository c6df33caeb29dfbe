/*
 * Retry policy for retryWhen. Each TimeoutException triggers a resubscription until an attempt
 * counter reaches the limit, and any other error passes straight through. The counter is instance
 * state, so one instance counts across every resubscription of the chain it is attached to.
 */
package com.solraria.kaas.library.internal.a.b;

import com.solraria.kaas.logging.Plop;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeoutException;

import org.reactivestreams.Publisher;

final class RetryOnTimeout implements Function<Flowable<Throwable>, Publisher<?>> {
    private int maxRetries = 5;
    private int retryCount = 1;

    RetryOnTimeout(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    @Override
    public final Publisher<?> apply(Flowable<Throwable> flowable) throws Exception {
        final int max = maxRetries;
        return flowable.flatMap(throwable -> {
            // The limit is checked before the error type. With maxRetries 5 and the counter
            // starting at 1, four timeouts resubscribe and the fifth fails, for five attempts in
            // all, and the counter goes back to 1.
            if (retryCount >= max) {
                Plop.e("Time synchronization reach maximum retry");
                retryCount = 1;
                return Flowable.error(throwable);
            }
            if (throwable instanceof TimeoutException) {
                Plop.w("Time synchronization retrying...");
                retryCount++;
                return Flowable.just(throwable);
            }
            return Flowable.error(throwable);
        });
    }
}
