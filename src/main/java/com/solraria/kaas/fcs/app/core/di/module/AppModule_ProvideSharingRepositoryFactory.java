/*
 * Supplies a SharingRepository by giving AppModule.provideSharingRepository a
 * SharingDataRepository taken from a provider. Each get() resolves the data repository and
 * forwards it through the static provideSharingRepository. That helper also works on its own when
 * the module and data repository are already in hand.
 */
package com.solraria.kaas.fcs.app.core.di.module;

import com.solraria.kaas.fcs.app.services.repositories.SharingRepository;
import com.solraria.kaas.fcs.app.services.repositories.data.SharingDataRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({"javadoc"})
public final class AppModule_ProvideSharingRepositoryFactory implements Factory<SharingRepository> {

    private final AppModule module;

    private final Provider<SharingDataRepository> sharingDataRepositoryProvider;

    public AppModule_ProvideSharingRepositoryFactory(
            final AppModule module,
            final Provider<SharingDataRepository> sharingDataRepositoryProvider) {
        this.module = module;
        this.sharingDataRepositoryProvider = sharingDataRepositoryProvider;
    }

    @Override
    public SharingRepository get() {
        // The dependency is resolved first and only then handed to the module method, and this
        // sequence repeats on every request.
        return provideSharingRepository(module, sharingDataRepositoryProvider.get());
    }

    public static AppModule_ProvideSharingRepositoryFactory create(
            final AppModule module,
            final Provider<SharingDataRepository> sharingDataRepositoryProvider) {
        return new AppModule_ProvideSharingRepositoryFactory(module, sharingDataRepositoryProvider);
    }

    public static SharingRepository provideSharingRepository(
            final AppModule instance,
            final SharingDataRepository sharingDataRepository) {
        // checkNotNullFromProvides guards against a null module result by throwing a
        // NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.provideSharingRepository(sharingDataRepository));
    }
}
