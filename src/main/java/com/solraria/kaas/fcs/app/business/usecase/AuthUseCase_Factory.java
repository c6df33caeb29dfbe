/*
 * Dagger Factory for AuthUseCase. It holds nine Providers, one for each constructor dependency,
 * and resolves them only when get() is called. create() wraps the providers in a new factory, and
 * newInstance() builds an AuthUseCase directly from already resolved values. Both get() and
 * newInstance() pass arguments in the same fixed order as the AuthUseCase constructor.
 */
package com.solraria.kaas.fcs.app.business.usecase;

import androidx.work.WorkManager;

import com.solraria.kaas.fcs.app.authenticationinterface.base.AuthenticationInterface;
import com.solraria.kaas.fcs.app.business.vehicle.VehicleManager;
import com.solraria.kaas.fcs.app.services.repositories.HistoryRepository;
import com.solraria.kaas.fcs.app.services.repositories.SessionRepository;
import com.solraria.kaas.fcs.app.services.repositories.SharingRepository;
import com.solraria.kaas.fcs.app.services.repositories.VehicleRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class AuthUseCase_Factory implements Factory<AuthUseCase> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  private final Provider<SharingRepository> sharingRepositoryProvider;

  private final Provider<VehicleRepository> vehicleRepositoryProvider;

  private final Provider<HistoryRepository> historyRepositoryProvider;

  private final Provider<AuthenticationInterface> authenticationInterfaceProvider;

  private final Provider<WorkManager> workManagerProvider;

  private final Provider<VehicleManager> vehicleManagerProvider;

  /**
   * Both Scheduler providers share the same type, so only their position tells the repository
   * scheduler apart from the UI scheduler.
   */
  private final Provider<Scheduler> repositorySchedulerProvider;

  private final Provider<Scheduler> uiSchedulerProvider;

  public AuthUseCase_Factory(Provider<SessionRepository> sessionRepositoryProvider,
      Provider<SharingRepository> sharingRepositoryProvider,
      Provider<VehicleRepository> vehicleRepositoryProvider,
      Provider<HistoryRepository> historyRepositoryProvider,
      Provider<AuthenticationInterface> authenticationInterfaceProvider,
      Provider<WorkManager> workManagerProvider, Provider<VehicleManager> vehicleManagerProvider,
      Provider<Scheduler> repositorySchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    // The providers are only stored here. None is called until get(), so building the factory does
    // not create any dependency.
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.sharingRepositoryProvider = sharingRepositoryProvider;
    this.vehicleRepositoryProvider = vehicleRepositoryProvider;
    this.historyRepositoryProvider = historyRepositoryProvider;
    this.authenticationInterfaceProvider = authenticationInterfaceProvider;
    this.workManagerProvider = workManagerProvider;
    this.vehicleManagerProvider = vehicleManagerProvider;
    this.repositorySchedulerProvider = repositorySchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public AuthUseCase get() {
    // Each call asks every provider once, in declaration order, and builds a new AuthUseCase.
    // Whether the repositories or schedulers are shared between calls depends on how each Provider
    // is scoped, not on this factory.
    return newInstance(sessionRepositoryProvider.get(), sharingRepositoryProvider.get(), vehicleRepositoryProvider.get(), historyRepositoryProvider.get(), authenticationInterfaceProvider.get(), workManagerProvider.get(), vehicleManagerProvider.get(), repositorySchedulerProvider.get(), uiSchedulerProvider.get());
  }

  public static AuthUseCase_Factory create(Provider<SessionRepository> sessionRepositoryProvider,
      Provider<SharingRepository> sharingRepositoryProvider,
      Provider<VehicleRepository> vehicleRepositoryProvider,
      Provider<HistoryRepository> historyRepositoryProvider,
      Provider<AuthenticationInterface> authenticationInterfaceProvider,
      Provider<WorkManager> workManagerProvider, Provider<VehicleManager> vehicleManagerProvider,
      Provider<Scheduler> repositorySchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    // A new factory is built on every call, unlike the singleton factory used for argument-free
    // types.
    return new AuthUseCase_Factory(sessionRepositoryProvider, sharingRepositoryProvider, vehicleRepositoryProvider, historyRepositoryProvider, authenticationInterfaceProvider, workManagerProvider, vehicleManagerProvider, repositorySchedulerProvider, uiSchedulerProvider);
  }

  public static AuthUseCase newInstance(SessionRepository sessionRepository,
      SharingRepository sharingRepository, VehicleRepository vehicleRepository,
      HistoryRepository historyRepository, AuthenticationInterface authenticationInterface,
      WorkManager workManager, VehicleManager vehicleManager, Scheduler repositoryScheduler,
      Scheduler uiScheduler) {
    // The two Scheduler parameters have the same type, so swapping repositoryScheduler and
    // uiScheduler would still compile but would run work on the wrong scheduler.
    return new AuthUseCase(sessionRepository, sharingRepository, vehicleRepository, historyRepository, authenticationInterface, workManager, vehicleManager, repositoryScheduler, uiScheduler);
  }
}
