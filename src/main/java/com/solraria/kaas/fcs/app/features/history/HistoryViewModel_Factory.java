/*
 * Dagger factory for HistoryViewModel. get resolves the HistoryRepository provider and passes the
 * result to newInstance, which builds a new view model on each call. create wraps the provider
 * into a factory.
 */
package com.solraria.kaas.fcs.app.features.history;

import com.solraria.kaas.fcs.app.services.repositories.HistoryRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HistoryViewModel_Factory implements Factory<HistoryViewModel> {
  private final Provider<HistoryRepository> historyRepositoryProvider;

  public HistoryViewModel_Factory(Provider<HistoryRepository> historyRepositoryProvider) {
    this.historyRepositoryProvider = historyRepositoryProvider;
  }

  @Override
  public HistoryViewModel get() {
    return newInstance(historyRepositoryProvider.get());
  }

  public static HistoryViewModel_Factory create(Provider<HistoryRepository> historyRepositoryProvider) {
    return new HistoryViewModel_Factory(historyRepositoryProvider);
  }

  /**
   * Constructs the view model from a repository the caller already has, with no provider involved.
   */
  public static HistoryViewModel newInstance(HistoryRepository historyRepository) {
    return new HistoryViewModel(historyRepository);
  }
}
