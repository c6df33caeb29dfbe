/*
 * Injects a HistoryRepository into a HistoryDownloadDriverWorker. The static create factory wraps
 * a Dagger Provider, and injectMembers resolves that provider once per call and forwards the
 * result to injectHistoryRepository.
 */
package com.solraria.kaas.fcs.app.core.worker.history;

import com.solraria.kaas.fcs.app.services.repositories.HistoryRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class HistoryDownloadDriverWorker_MembersInjector implements MembersInjector<HistoryDownloadDriverWorker> {
  /**
   * Held as a Provider, not a repository, so resolution waits until injectMembers runs.
   */
  private final Provider<HistoryRepository> historyRepositoryProvider;

  public HistoryDownloadDriverWorker_MembersInjector(
      Provider<HistoryRepository> historyRepositoryProvider) {
    this.historyRepositoryProvider = historyRepositoryProvider;
  }

  public static MembersInjector<HistoryDownloadDriverWorker> create(
      Provider<HistoryRepository> historyRepositoryProvider) {
    return new HistoryDownloadDriverWorker_MembersInjector(historyRepositoryProvider);
  }

  @Override
  public void injectMembers(HistoryDownloadDriverWorker instance) {
    injectHistoryRepository(instance, historyRepositoryProvider.get());
  }

  @InjectedFieldSignature("com.solraria.kaas.fcs.app.core.worker.history.HistoryDownloadDriverWorker.historyRepository")
  public static void injectHistoryRepository(HistoryDownloadDriverWorker instance,
      HistoryRepository historyRepository) {
    // Sets the worker's field directly, so the field must be visible here. The annotation above
    // records the field's fully qualified name.
    instance.historyRepository = historyRepository;
  }
}
