/*
 * Supplies a HistoryRepository by giving AppModule.provideHistoryRepository a
 * HistoryDataRepository taken from a provider. get() resolves that dependency on each call and
 * forwards it through the static provideHistoryRepository. Callers that already hold a module and
 * a data repository can use that helper without building a factory.
 */
package com.solraria.kaas.fcs.app.core.di.module;

import com.solraria.kaas.fcs.app.services.repositories.HistoryRepository;
import com.solraria.kaas.fcs.app.services.repositories.data.HistoryDataRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({"javadoc"})
public final class AppModule_ProvideHistoryRepositoryFactory implements Factory<HistoryRepository> {

    private final AppModule module;

    private final Provider<HistoryDataRepository> historyDataRepositoryProvider;

    public AppModule_ProvideHistoryRepositoryFactory(
            final AppModule module,
            final Provider<HistoryDataRepository> historyDataRepositoryProvider) {
        this.module = module;
        this.historyDataRepositoryProvider = historyDataRepositoryProvider;
    }

    @Override
    public HistoryRepository get() {
        // Each invocation asks historyDataRepositoryProvider anew, so this factory never keeps a
        // repository between calls.
        return provideHistoryRepository(module, historyDataRepositoryProvider.get());
    }

    public static AppModule_ProvideHistoryRepositoryFactory create(
            final AppModule module,
            final Provider<HistoryDataRepository> historyDataRepositoryProvider) {
        return new AppModule_ProvideHistoryRepositoryFactory(module, historyDataRepositoryProvider);
    }

    public static HistoryRepository provideHistoryRepository(
            final AppModule instance,
            final HistoryDataRepository historyDataRepository) {
        // checkNotNullFromProvides rejects a null module result with a NullPointerException, so a
        // null HistoryRepository never reaches a consumer.
        return Preconditions.checkNotNullFromProvides(
                instance.provideHistoryRepository(historyDataRepository));
    }
}
