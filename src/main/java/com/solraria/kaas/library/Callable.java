package com.solraria.kaas.library;

/**
 * A use case returned by {@link KAAS}. Nothing runs until it is started, either with
 * {@link #reactivex()} (the caller subscribes to the returned Single or Flowable), with
 * {@link #async(Callback)} or, for single-value use cases, with the blocking {@link #sync()}.
 *
 * @param <T> the value the use case delivers.
 * @param <R> the reactive type returned by {@link #reactivex()}.
 */
public interface Callable<T, R> {

    T sync() throws Throwable;

    void async(Callback<T> callback);

    State getState();

    void cancel();

    R reactivex();

    /**
     * A use case starts PENDING, is RUNNING while subscribed and ends COMPLETED.
     */
    enum State {
        PENDING, RUNNING, COMPLETED
    }
}
