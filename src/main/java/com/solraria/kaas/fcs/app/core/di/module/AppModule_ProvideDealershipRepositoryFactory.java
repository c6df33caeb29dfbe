/*
 * Supplies the DealershipRepository abstraction by handing a DealershipDataRepository to
 * AppModule.provideDealershipRepository. The data repository comes from a provider on each get(),
 * and the module method decides how it maps onto the repository interface. The static
 * provideDealershipRepository is the shared entry point, used by get() and open to callers that
 * already hold both arguments.
 */
package com.solraria.kaas.fcs.app.core.di.module;

import com.solraria.kaas.fcs.app.services.repositories.DealershipRepository;
import com.solraria.kaas.fcs.app.services.repositories.data.DealershipDataRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({"javadoc"})
public final class AppModule_ProvideDealershipRepositoryFactory implements Factory<DealershipRepository> {

    private final AppModule module;

    private final Provider<DealershipDataRepository> dealershipDataRepositoryProvider;

    public AppModule_ProvideDealershipRepositoryFactory(
            final AppModule module,
            final Provider<DealershipDataRepository> dealershipDataRepositoryProvider) {
        this.module = module;
        this.dealershipDataRepositoryProvider = dealershipDataRepositoryProvider;
    }

    @Override
    public DealershipRepository get() {
        // The data repository is obtained first, and then the module method runs with it. Every
        // call repeats both steps.
        return provideDealershipRepository(module, dealershipDataRepositoryProvider.get());
    }

    public static AppModule_ProvideDealershipRepositoryFactory create(
            final AppModule module,
            final Provider<DealershipDataRepository> dealershipDataRepositoryProvider) {
        return new AppModule_ProvideDealershipRepositoryFactory(module, dealershipDataRepositoryProvider);
    }

    public static DealershipRepository provideDealershipRepository(
            final AppModule instance,
            final DealershipDataRepository dealershipDataRepository) {
        // Wrapping the result in checkNotNullFromProvides turns a null from the module into an
        // immediate NullPointerException at the point of provision.
        return Preconditions.checkNotNullFromProvides(
                instance.provideDealershipRepository(dealershipDataRepository));
    }
}
