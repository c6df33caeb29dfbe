/*
 * Supplies an RxJava Scheduler from RxModule.provideUiScheduler. The module is its only state.
 */
package com.solraria.kaas.fcs.app.core.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

@SuppressWarnings({"javadoc"})
public final class RxModule_ProvideUiSchedulerFactory implements Factory<Scheduler> {

    private final RxModule module;

    public RxModule_ProvideUiSchedulerFactory(
        final RxModule module) {
        this.module = module;
    }

    @Override
    public Scheduler get() {
        // Uses the static method so the null check runs on every call.
        return provideUiScheduler(module);
    }

    public static RxModule_ProvideUiSchedulerFactory create(
        final RxModule module) {
        return new RxModule_ProvideUiSchedulerFactory(module);
    }

    public static Scheduler provideUiScheduler(final RxModule instance) {
        // A null scheduler from the module is rejected with NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.provideUiScheduler());
    }
}
