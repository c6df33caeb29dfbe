/*
 * Builds RemoteViewModel for Dagger from ten dependencies: the authentication interface, four
 * repositories, WorkManager, two use cases, a VehicleManager and the Application. The constructor
 * only stores the ten providers. Each get() calls every provider once and passes the results, in
 * constructor order, to newInstance, which invokes the RemoteViewModel constructor. The static
 * create wraps providers into a factory, and newInstance builds the view model from ready objects
 * without providers.
 */
package com.solraria.kaas.fcs.app.features.remote;

import android.app.Application;

import androidx.work.WorkManager;

import com.solraria.kaas.fcs.app.authenticationinterface.base.AuthenticationInterface;
import com.solraria.kaas.fcs.app.business.usecase.AuthUseCase;
import com.solraria.kaas.fcs.app.business.vehicle.VehicleManager;
import com.solraria.kaas.fcs.app.features.login.LoginUseCase;
import com.solraria.kaas.fcs.app.services.repositories.HistoryRepository;
import com.solraria.kaas.fcs.app.services.repositories.SharingRepository;
import com.solraria.kaas.fcs.app.services.repositories.UserRepository;
import com.solraria.kaas.fcs.app.services.repositories.VehicleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteViewModel_Factory implements Factory<RemoteViewModel> {
  private final Provider<AuthenticationInterface> authenticationInterfaceProvider;

  private final Provider<VehicleRepository> vehicleRepositoryProvider;

  private final Provider<SharingRepository> sharingRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<HistoryRepository> historyRepositoryProvider;

  private final Provider<WorkManager> workManagerProvider;

  private final Provider<AuthUseCase> authUseCaseProvider;

  /**
   * LoginUseCase from the login package is a different type from the AuthingLoginUseCase that
   * LoginViewModel_Factory supplies to LoginViewModel.
   */
  private final Provider<LoginUseCase> loginUseCaseProvider;

  private final Provider<VehicleManager> vehicleManagerProvider;

  /**
   * The context handed over is the Application, whose lifetime spans every activity rather than
   * one screen.
   */
  private final Provider<Application> applicationProvider;

  /**
   * Only stores the providers. No dependency is resolved until get() is called.
   */
  public RemoteViewModel_Factory(Provider<AuthenticationInterface> authenticationInterfaceProvider, Provider<VehicleRepository> vehicleRepositoryProvider, Provider<SharingRepository> sharingRepositoryProvider, Provider<UserRepository> userRepositoryProvider, Provider<HistoryRepository> historyRepositoryProvider, Provider<WorkManager> workManagerProvider, Provider<AuthUseCase> authUseCaseProvider, Provider<LoginUseCase> loginUseCaseProvider, Provider<VehicleManager> vehicleManagerProvider, Provider<Application> applicationProvider) {
    this.authenticationInterfaceProvider = authenticationInterfaceProvider;
    this.vehicleRepositoryProvider = vehicleRepositoryProvider;
    this.sharingRepositoryProvider = sharingRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.historyRepositoryProvider = historyRepositoryProvider;
    this.workManagerProvider = workManagerProvider;
    this.authUseCaseProvider = authUseCaseProvider;
    this.loginUseCaseProvider = loginUseCaseProvider;
    this.vehicleManagerProvider = vehicleManagerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public RemoteViewModel get() {
    // The ten providers are queried left to right on every call. If one throws, creation stops and
    // no view model is returned. Because each call builds a new RemoteViewModel, keeping one
    // across configuration changes is up to the caller.
    return newInstance(authenticationInterfaceProvider.get(), vehicleRepositoryProvider.get(), sharingRepositoryProvider.get(), userRepositoryProvider.get(), historyRepositoryProvider.get(), workManagerProvider.get(), authUseCaseProvider.get(), loginUseCaseProvider.get(), vehicleManagerProvider.get(), applicationProvider.get());
  }

  public static RemoteViewModel_Factory create(Provider<AuthenticationInterface> authenticationInterfaceProvider, Provider<VehicleRepository> vehicleRepositoryProvider, Provider<SharingRepository> sharingRepositoryProvider, Provider<UserRepository> userRepositoryProvider, Provider<HistoryRepository> historyRepositoryProvider, Provider<WorkManager> workManagerProvider, Provider<AuthUseCase> authUseCaseProvider, Provider<LoginUseCase> loginUseCaseProvider, Provider<VehicleManager> vehicleManagerProvider, Provider<Application> applicationProvider) {
    return new RemoteViewModel_Factory(authenticationInterfaceProvider, vehicleRepositoryProvider, sharingRepositoryProvider, userRepositoryProvider, historyRepositoryProvider, workManagerProvider, authUseCaseProvider, loginUseCaseProvider, vehicleManagerProvider, applicationProvider);
  }

  /**
   * The parameter list must mirror the RemoteViewModel constructor. Any change there has to be
   * repeated here, in get() and in create.
   */
  public static RemoteViewModel newInstance(AuthenticationInterface authenticationInterface, VehicleRepository vehicleRepository, SharingRepository sharingRepository, UserRepository userRepository, HistoryRepository historyRepository, WorkManager workManager, AuthUseCase authUseCase, LoginUseCase loginUseCase, VehicleManager vehicleManager, Application application) {
    return new RemoteViewModel(authenticationInterface, vehicleRepository, sharingRepository, userRepository, historyRepository, workManager, authUseCase, loginUseCase, vehicleManager, application);
  }
}
