/*
 * Supplies an RxJava Scheduler from RxModule.provideRepositoryScheduler. It has no dependencies,
 * so only the module is kept.
 */
package com.solraria.kaas.fcs.app.core.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

@SuppressWarnings({"javadoc"})
public final class RxModule_ProvideRepositorySchedulerFactory implements Factory<Scheduler> {

    private final RxModule module;

    public RxModule_ProvideRepositorySchedulerFactory(
        final RxModule module) {
        this.module = module;
    }

    @Override
    public Scheduler get() {
        // Routes through the static method so the null check applies whichever entry point is
        // used.
        return provideRepositoryScheduler(module);
    }

    public static RxModule_ProvideRepositorySchedulerFactory create(
        final RxModule module) {
        return new RxModule_ProvideRepositorySchedulerFactory(module);
    }

    public static Scheduler provideRepositoryScheduler(final RxModule instance) {
        // If the module returns no scheduler, Preconditions throws NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.provideRepositoryScheduler());
    }
}
