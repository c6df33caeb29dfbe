/*
 * Dagger factory for SelectDealershipViewModel. It holds four providers: the dealership
 * repository, two schedulers and the dealership cache. get resolves all four and passes them to
 * newInstance, which constructs a new view model on each call. create is the static way to build
 * the factory from the providers.
 */
package com.solraria.kaas.fcs.app.features.dealership;

import com.solraria.kaas.fcs.app.services.repositories.DealershipRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class SelectDealershipViewModel_Factory implements Factory<SelectDealershipViewModel> {
  private final Provider<DealershipRepository> dealershipRepositoryProvider;

  /**
   * Both scheduler providers have the type Provider<Scheduler>, so only their position tells them
   * apart. Swapping the repository and UI scheduler arguments here or in create would still
   * compile but hand each scheduler to the other role.
   */
  private final Provider<Scheduler> repoSchedulerProvider;

  private final Provider<Scheduler> uiSchedulerProvider;

  private final Provider<DealershipCache> dealershipCacheProvider;

  public SelectDealershipViewModel_Factory(Provider<DealershipRepository> dealershipRepositoryProvider, Provider<Scheduler> repoSchedulerProvider, Provider<Scheduler> uiSchedulerProvider, Provider<DealershipCache> dealershipCacheProvider) {
    this.dealershipRepositoryProvider = dealershipRepositoryProvider;
    this.repoSchedulerProvider = repoSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
    this.dealershipCacheProvider = dealershipCacheProvider;
  }

  @Override
  public SelectDealershipViewModel get() {
    // Values are resolved in parameter order, each provider once per call, and passed straight to
    // the view model constructor.
    return newInstance(dealershipRepositoryProvider.get(), repoSchedulerProvider.get(), uiSchedulerProvider.get(), dealershipCacheProvider.get());
  }

  public static SelectDealershipViewModel_Factory create(Provider<DealershipRepository> dealershipRepositoryProvider, Provider<Scheduler> repoSchedulerProvider, Provider<Scheduler> uiSchedulerProvider, Provider<DealershipCache> dealershipCacheProvider) {
    return new SelectDealershipViewModel_Factory(dealershipRepositoryProvider, repoSchedulerProvider, uiSchedulerProvider, dealershipCacheProvider);
  }

  public static SelectDealershipViewModel newInstance(DealershipRepository dealershipRepository, Scheduler repoScheduler, Scheduler uiScheduler, DealershipCache dealershipCache) {
    return new SelectDealershipViewModel(dealershipRepository, repoScheduler, uiScheduler, dealershipCache);
  }
}
