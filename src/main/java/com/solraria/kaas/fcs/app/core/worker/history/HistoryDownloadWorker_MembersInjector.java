/*
 * Fills the historyRepository field of a HistoryDownloadWorker. The value comes either from a
 * Dagger Provider in injectMembers or from the caller in the static injectHistoryRepository.
 */
package com.solraria.kaas.fcs.app.core.worker.history;

import com.solraria.kaas.fcs.app.services.repositories.HistoryRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class HistoryDownloadWorker_MembersInjector implements MembersInjector<HistoryDownloadWorker> {
  private final Provider<HistoryRepository> historyRepositoryProvider;

  public HistoryDownloadWorker_MembersInjector(
      Provider<HistoryRepository> historyRepositoryProvider) {
    this.historyRepositoryProvider = historyRepositoryProvider;
  }

  public static MembersInjector<HistoryDownloadWorker> create(
      Provider<HistoryRepository> historyRepositoryProvider) {
    return new HistoryDownloadWorker_MembersInjector(historyRepositoryProvider);
  }

  @Override
  public void injectMembers(HistoryDownloadWorker instance) {
    // Each call resolves the provider afresh, so calling injectMembers again replaces the worker's
    // repository with whatever the provider returns at that moment.
    injectHistoryRepository(instance, historyRepositoryProvider.get());
  }

  @InjectedFieldSignature("com.solraria.kaas.fcs.app.core.worker.history.HistoryDownloadWorker.historyRepository")
  public static void injectHistoryRepository(HistoryDownloadWorker instance,
      HistoryRepository historyRepository) {
    // There is no null check: whatever the caller passes is assigned, and the target field cannot
    // be private.
    instance.historyRepository = historyRepository;
  }
}
