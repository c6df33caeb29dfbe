/*
 * Base for the library's operations. A subclass supplies executeFlowable or executeSingle, plus a
 * logTag, and a caller wraps the result through toFlowableCallable or toSingleCallable. Each
 * wrapper adds the same pipeline: an unauthorized API error becomes a session close plus
 * SessionClosedException; errors, results and aborts are logged under the tag; and subscription
 * moves onto a scheduler built from the executor. The inner callables track PENDING, RUNNING and
 * COMPLETED so that one run cannot start while another is active.
 */
package com.solraria.kaas.library.a;

import com.solraria.kaas.core.repository.exception.ApiUnauthorizedException;
import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.logging.Plop;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscription;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

abstract class readRawVehicleData<T, Params> {
  private final com.solraria.kaas.library.d.Callable executor;

  /**
   * Null when the one-argument constructor is used. Both wrappers test it with sync.reactivex
   * before using it.
   */
  private final CloseSession sessionCloser;

  readRawVehicleData(com.solraria.kaas.library.d.Callable executor) {
    this.executor = executor;
    sessionCloser = null;
  }

  readRawVehicleData(com.solraria.kaas.library.d.Callable executor, CloseSession closer) {
    this.executor = executor;
    sessionCloser = closer;
  }

  /**
   * Each default throws, so a subclass overrides the variant it is used with. Calling the other
   * wrapper throws UnsupportedOperationException straight from toFlowableCallable or
   * toSingleCallable, because execute runs there eagerly.
   */
  protected Flowable<T> executeFlowable(Params params) {
    throw new UnsupportedOperationException("Method not found in implementation");
  }

  protected Single<T> executeSingle(Params params) {
    throw new UnsupportedOperationException("Method not found in implementation");
  }

  /**
   * executeFlowable runs now, on the calling thread, so up-front checks such as the session flag
   * reflect the moment the callable is created. Only subscription is deferred to the executor's
   * scheduler.
   */
  public com.solraria.kaas.library.Callable<T, Flowable<T>> toFlowableCallable(Params params) {
    return
        new FlowableCallable(
          executeFlowable(params)
            .onErrorResumeNext(
              t -> {
                // An unauthorized API error closes the session and is reported as a closed session
                if (t instanceof ApiUnauthorizedException && com.solraria.kaas.library.sync.reactivex(sessionCloser)) {
                  // The session is closed first, and only then is the error replaced. If closing
                  // fails, that failure propagates instead of SessionClosedException.
                  return sessionCloser.executeSingle(null).toFlowable()
                    .flatMap(closed -> Flowable.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first")));
                }
                return Flowable.error(t);
              })
            .doOnError(
              error -> {
                // This sits after onErrorResumeNext, so the logged error is the replacement
                // SessionClosedException rather than the original unauthorized error. The tag is
                // set right before each log call.
                Plop.tag(logTag());
                if (com.solraria.kaas.library.sync.reactivex(params)) {
                  Plop.e(error, "Error: %s.\nParams: %s", error.getClass().getCanonicalName(), params.toString());
                } else {
                  Plop.e(error, "Error: %s.", error.getClass().getCanonicalName());
                }
              })
            .doOnNext(
              page -> {
                // Runs for every item emitted, so a long stream logs each value.
                Plop.tag(logTag());
                if (com.solraria.kaas.library.sync.reactivex(params)) {
                  Plop.i("Success.\nParams: %s.\nResult: %s", params.toString(), page.toString());
                } else {
                  Plop.i("Success.\nResult: %s", page.toString());
                }
              })
            .doOnCancel(
              () -> {
                Plop.tag(logTag());
                if (com.solraria.kaas.library.sync.reactivex(params)) {
                  Plop.w("Aborted.\nParams: %s", params.toString());
                } else {
                  Plop.w("Aborted");
                }
              })
            .compose(flowable -> flowable.subscribeOn(Schedulers.from(executor))));
  }

  public com.solraria.kaas.library.Callable<T, Single<T>> toSingleCallable(Params params) {
    return
        new SingleCallable(
          executeSingle(params)
            .onErrorResumeNext(
              t -> {
                // An unauthorized API error closes the session and is reported as a closed session
                if (t instanceof ApiUnauthorizedException && com.solraria.kaas.library.sync.reactivex(sessionCloser)) {
                  return sessionCloser.executeSingle(null)
                    .flatMap(closed -> Single.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first")));
                }
                return Single.error(t);
              })
            .doOnError(
              error -> {
                Plop.tag(logTag());
                if (com.solraria.kaas.library.sync.reactivex(params)) {
                  Plop.e(error, "Error: %s.\nParams: %s", error.getClass().getCanonicalName(), params.toString());
                } else {
                  Plop.e(error, "Error: %s.", error.getClass().getCanonicalName());
                }
              })
            .doOnSuccess(
              page -> {
                Plop.tag(logTag());
                if (com.solraria.kaas.library.sync.reactivex(params)) {
                  Plop.i("Success.\nParams: %s.\nResult: %s", params.toString(), page.toString());
                } else {
                  Plop.i("Success.\nResult: %s", page.toString());
                }
              })
            .doOnDispose(
              () -> {
                Plop.tag(logTag());
                if (com.solraria.kaas.library.sync.reactivex(params)) {
                  Plop.w("Aborted.\nParams: %s", params.toString());
                } else {
                  Plop.w("Aborted");
                }
              })
            .compose(single -> single.subscribeOn(Schedulers.from(executor))));
  }

  protected abstract String logTag();

  /**
   * A callable that is running cannot be started again; a pending or completed one can.
   */
  private static void checkStateNotRunning(com.solraria.kaas.library.Callable.State state) {
    if (state == com.solraria.kaas.library.Callable.State.RUNNING) {
      throw new IllegalStateException("The use case is already running");
    }
  }

  /**
   * The state moves from PENDING to RUNNING when a run starts. It becomes COMPLETED through
   * doFinally on completion, error or cancellation, or directly through cancel().
   */
  final class FlowableCallable implements com.solraria.kaas.library.Callable {
    private final Flowable<T> flowable;

    private com.solraria.kaas.library.Callable.State state;

    /**
     * Set only by the reactivex() path, while disposable is set only by async(). cancel() clears
     * whichever exists.
     */
    private Subscription subscription;

    private Disposable disposable;

    FlowableCallable(Flowable<T> flowable) {
      this.state = com.solraria.kaas.library.Callable.State.PENDING;
      this.flowable = flowable;
    }

    public final T sync() throws Throwable {
      throw new UnsupportedOperationException("This method may emit multiple values, use asynchronous execution");
    }

    public final void async(com.solraria.kaas.library.Callback callback) {
      if (com.solraria.kaas.library.sync.async(callback)) {
        throw new IllegalArgumentException("callback is null");
      }

      // Only RUNNING is rejected, so once a run is COMPLETED the same flowable can be subscribed
      // again.
      checkStateNotRunning(state);

      // Set before subscribing, so a source that finishes inside subscribe leaves COMPLETED in
      // place instead of being overwritten with RUNNING.
      this.state = com.solraria.kaas.library.Callable.State.RUNNING;

      this.disposable =
          flowable
              .doFinally(
                () -> this.state = com.solraria.kaas.library.Callable.State.COMPLETED)
              .subscribe(callback::onSuccess, callback::onFailure);
    }

    public final com.solraria.kaas.library.Callable.State getState() {
      return state;
    }

    /**
     * Marks COMPLETED before disposing, so getState() reports the end at once. Nulling the
     * references keeps repeated cancel() calls harmless.
     */
    public final void cancel() {
      this.state = com.solraria.kaas.library.Callable.State.COMPLETED;

      if (com.solraria.kaas.library.sync.reactivex(disposable)) {
        if (!disposable.isDisposed()) {
          disposable.dispose();
        }
        disposable = null;
      }

      if (com.solraria.kaas.library.sync.reactivex(subscription)) {
        subscription.cancel();
        subscription = null;
      }
    }

    /**
     * Returned as Object because the raw Callable interface is implemented; callers cast it to
     * Flowable. The state turns RUNNING only on subscription, so the check reflects the state at
     * this call, not at subscription time.
     */
    public final Object reactivex() {
      checkStateNotRunning(state);

      return flowable
          .doOnSubscribe(
            subscription -> {
              this.subscription = subscription;
              this.state = com.solraria.kaas.library.Callable.State.RUNNING;
            })
          .doFinally(
            () -> this.state = com.solraria.kaas.library.Callable.State.COMPLETED);
    }
  }

  final class SingleCallable implements com.solraria.kaas.library.Callable {
    private final Single<T> single;

    private com.solraria.kaas.library.Callable.State state;

    /**
     * Holds the handle for the current run: the subscription from async() or reactivex(), or the
     * future from sync().
     */
    private Disposable disposable;

    SingleCallable(Single<T> single) {
      this.state = com.solraria.kaas.library.Callable.State.PENDING;
      this.single = single;
    }

    public final T sync() throws Throwable {
      // Blocks the calling thread. Runtime errors are rethrown as they are and checked
      // exceptions are wrapped in RuntimeException.
      checkStateNotRunning(state);

      // toFuture subscribes immediately on the calling thread, and the upstream work then starts
      // on the executor's scheduler.
      Future<T> future = single
          .doOnSubscribe(
            disposable -> {
              // Stored until the future's handle below replaces it.
              this.disposable = disposable;
              this.state = com.solraria.kaas.library.Callable.State.RUNNING;
            })
          .doFinally(
            () -> this.state = com.solraria.kaas.library.Callable.State.COMPLETED)
          .toFuture();

      // With the future as the handle, cancel() from another thread cancels the future and the
      // pending Single together. future.get() then throws CancellationException, which neither
      // catch handles, so it reaches the caller as is.
      this.disposable = Disposables.fromFuture(future);

      try {
        return future.get();
      } catch (ExecutionException e) {
        throw Exceptions.propagate(e.getCause());
      } catch (InterruptedException e) {
        // Cancelling the future also disposes the pending Single, so the work stops once the
        // waiting thread gives up.
        future.cancel(true);
        throw Exceptions.propagate(e);
      }
    }

    public final void async(com.solraria.kaas.library.Callback callback) {
      if (com.solraria.kaas.library.sync.async(callback)) {
        throw new IllegalArgumentException("callback is null");
      }

      checkStateNotRunning(state);

      this.state = com.solraria.kaas.library.Callable.State.RUNNING;

      this.disposable =
          single
              .doFinally(
                () -> this.state = com.solraria.kaas.library.Callable.State.COMPLETED)
              .subscribe(callback::onSuccess, callback::onFailure);
    }

    public final com.solraria.kaas.library.Callable.State getState() {
      return state;
    }

    /**
     * There is no separate subscription here, since the one disposable covers all three ways of
     * running.
     */
    public final void cancel() {
      this.state = com.solraria.kaas.library.Callable.State.COMPLETED;

      if (com.solraria.kaas.library.sync.reactivex(disposable)) {
        if (!disposable.isDisposed()) {
          disposable.dispose();
        }
        disposable = null;
      }
    }

    public final Object reactivex() {
      checkStateNotRunning(state);

      return
          single
              .doOnSubscribe(
                disposable -> {
                  this.disposable = disposable;
                  this.state = com.solraria.kaas.library.Callable.State.RUNNING;
                })
              .doFinally(
                () -> this.state = com.solraria.kaas.library.Callable.State.COMPLETED);
    }
  }
}
