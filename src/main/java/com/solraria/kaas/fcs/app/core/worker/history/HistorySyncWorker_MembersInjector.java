/*
 * Supplies a HistorySyncWorker with a HistoryRepository. create builds the injector around a
 * Dagger Provider, and injectMembers resolves that provider and delegates the assignment to
 * injectHistoryRepository.
 */
package com.solraria.kaas.fcs.app.core.worker.history;

import com.solraria.kaas.fcs.app.services.repositories.HistoryRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class HistorySyncWorker_MembersInjector implements MembersInjector<HistorySyncWorker> {
  private final Provider<HistoryRepository> historyRepositoryProvider;

  public HistorySyncWorker_MembersInjector(
      Provider<HistoryRepository> historyRepositoryProvider) {
    this.historyRepositoryProvider = historyRepositoryProvider;
  }

  public static MembersInjector<HistorySyncWorker> create(
      Provider<HistoryRepository> historyRepositoryProvider) {
    return new HistorySyncWorker_MembersInjector(historyRepositoryProvider);
  }

  @Override
  public void injectMembers(HistorySyncWorker instance) {
    // Resolution happens here rather than in the constructor, so the provider is not touched until
    // an instance is actually injected.
    injectHistoryRepository(instance, historyRepositoryProvider.get());
  }

  @InjectedFieldSignature("com.solraria.kaas.fcs.app.core.worker.history.HistorySyncWorker.historyRepository")
  public static void injectHistoryRepository(HistorySyncWorker instance,
      HistoryRepository historyRepository) {
    // A direct write into the worker, which requires historyRepository to be non-private.
    instance.historyRepository = historyRepository;
  }
}
