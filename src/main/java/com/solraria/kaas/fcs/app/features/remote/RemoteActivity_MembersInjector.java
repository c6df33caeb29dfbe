/*
 * Fills the twelve injected dependencies of a RemoteActivity after the platform creates it. Each
 * dependency has its own Provider field, set once in the constructor. injectMembers draws one
 * value from every provider in a fixed order and writes it through a per-field static method. The
 * auth use case goes through BaseActivity_MembersInjector because its field belongs to the base
 * activity; the other eleven go straight into RemoteActivity's fields. Those eleven cover the
 * authentication interface, a DealershipCache, five repositories, named shared preferences,
 * WorkManager, the view model factory and a navigator.
 */
package com.solraria.kaas.fcs.app.features.remote;

import android.content.SharedPreferences;

import androidx.work.WorkManager;

import com.solraria.kaas.fcs.app.authenticationinterface.base.AuthNavigator;
import com.solraria.kaas.fcs.app.authenticationinterface.base.AuthenticationInterface;
import com.solraria.kaas.fcs.app.business.usecase.AuthUseCase;
import com.solraria.kaas.fcs.app.core.di.FcsViewModelFactory;
import com.solraria.kaas.fcs.app.core.ui.activities.BaseActivity_MembersInjector;
import com.solraria.kaas.fcs.app.features.dealership.DealershipCache;
import com.solraria.kaas.fcs.app.services.repositories.HistoryRepository;
import com.solraria.kaas.fcs.app.services.repositories.SessionRepository;
import com.solraria.kaas.fcs.app.services.repositories.SharingRepository;
import com.solraria.kaas.fcs.app.services.repositories.UserRepository;
import com.solraria.kaas.fcs.app.services.repositories.VehicleRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Named;
import javax.inject.Provider;

public final class RemoteActivity_MembersInjector implements MembersInjector<RemoteActivity> {
  /**
   * Providers are only read inside injectMembers. The graph decides whether each get() returns a
   * shared object or a new one, so two RemoteActivity instances may or may not see the same
   * repositories.
   */
  private final Provider<AuthUseCase> authUseCaseProvider;

  private final Provider<AuthenticationInterface> authenticationInterfaceProvider;

  private final Provider<DealershipCache> dealershipCacheProvider;

  private final Provider<VehicleRepository> vehicleRepositoryProvider;

  private final Provider<SharingRepository> sharingRepositoryProvider;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<HistoryRepository> historyRepositoryProvider;

  /**
   * The component passes the SharedPreferences bound under the name "AppSharedPreference",
   * matching the qualifier repeated on injectUserSharedPreferences. An unnamed SharedPreferences
   * binding would not satisfy it.
   */
  private final Provider<SharedPreferences> userSharedPreferencesProvider;

  /**
   * RemoteViewModel_Factory asks the graph for the same WorkManager type. Whether the activity and
   * its view model hold one instance depends on that binding's scope.
   */
  private final Provider<WorkManager> workManagerProvider;

  private final Provider<FcsViewModelFactory> viewModelFactoryProvider;

  /**
   * Typed AuthNavigator from the authentication interface base package, unlike LoginActivity's
   * AuthingNavigator, so the two activities can be given different navigators.
   */
  private final Provider<AuthNavigator> authNavigatorProvider;

  /**
   * Only stores the twelve providers. Nothing is fetched from the graph until injectMembers runs.
   */
  public RemoteActivity_MembersInjector(Provider<AuthUseCase> authUseCaseProvider, Provider<AuthenticationInterface> authenticationInterfaceProvider, Provider<DealershipCache> dealershipCacheProvider, Provider<VehicleRepository> vehicleRepositoryProvider, Provider<SharingRepository> sharingRepositoryProvider, Provider<SessionRepository> sessionRepositoryProvider, Provider<UserRepository> userRepositoryProvider, Provider<HistoryRepository> historyRepositoryProvider, Provider<SharedPreferences> userSharedPreferencesProvider, Provider<WorkManager> workManagerProvider, Provider<FcsViewModelFactory> viewModelFactoryProvider, Provider<AuthNavigator> authNavigatorProvider) {
    this.authUseCaseProvider = authUseCaseProvider;
    this.authenticationInterfaceProvider = authenticationInterfaceProvider;
    this.dealershipCacheProvider = dealershipCacheProvider;
    this.vehicleRepositoryProvider = vehicleRepositoryProvider;
    this.sharingRepositoryProvider = sharingRepositoryProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.historyRepositoryProvider = historyRepositoryProvider;
    this.userSharedPreferencesProvider = userSharedPreferencesProvider;
    this.workManagerProvider = workManagerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.authNavigatorProvider = authNavigatorProvider;
  }

  /**
   * Static entry point for the component. It returns the MembersInjector interface type rather
   * than this class.
   */
  public static MembersInjector<RemoteActivity> create(Provider<AuthUseCase> authUseCaseProvider, Provider<AuthenticationInterface> authenticationInterfaceProvider, Provider<DealershipCache> dealershipCacheProvider, Provider<VehicleRepository> vehicleRepositoryProvider, Provider<SharingRepository> sharingRepositoryProvider, Provider<SessionRepository> sessionRepositoryProvider, Provider<UserRepository> userRepositoryProvider, Provider<HistoryRepository> historyRepositoryProvider, Provider<SharedPreferences> userSharedPreferencesProvider, Provider<WorkManager> workManagerProvider, Provider<FcsViewModelFactory> viewModelFactoryProvider, Provider<AuthNavigator> authNavigatorProvider) {
    return new RemoteActivity_MembersInjector(authUseCaseProvider, authenticationInterfaceProvider, dealershipCacheProvider, vehicleRepositoryProvider, sharingRepositoryProvider, sessionRepositoryProvider, userRepositoryProvider, historyRepositoryProvider, userSharedPreferencesProvider, workManagerProvider, viewModelFactoryProvider, authNavigatorProvider);
  }

  @Override
  public void injectMembers(RemoteActivity instance) {
    // The base-class field is written first, then RemoteActivity's fields in declaration order.
    // Every provider's get() runs here. If one throws, the remaining fields stay unset and the
    // activity is left partly injected.
    BaseActivity_MembersInjector.injectAuthUseCase(instance, authUseCaseProvider.get());
    injectAuthenticationInterface(instance, authenticationInterfaceProvider.get());
    injectDealershipCache(instance, dealershipCacheProvider.get());
    injectVehicleRepository(instance, vehicleRepositoryProvider.get());
    injectSharingRepository(instance, sharingRepositoryProvider.get());
    // SessionRepository is injected into the activity but is not among RemoteViewModel's
    // constructor inputs.
    injectSessionRepository(instance, sessionRepositoryProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
    injectHistoryRepository(instance, historyRepositoryProvider.get());
    injectUserSharedPreferences(instance, userSharedPreferencesProvider.get());
    injectWorkManager(instance, workManagerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAuthNavigator(instance, authNavigatorProvider.get());
  }

  /**
   * Each static inject method assigns one field directly. The fields must stay non-private and
   * reachable from this package, or this class stops compiling.
   */
  @InjectedFieldSignature("com.solraria.kaas.fcs.app.features.remote.RemoteActivity.authenticationInterface")
  public static void injectAuthenticationInterface(RemoteActivity instance, AuthenticationInterface authenticationInterface) {
    instance.authenticationInterface = authenticationInterface;
  }

  @InjectedFieldSignature("com.solraria.kaas.fcs.app.features.remote.RemoteActivity.dealershipCache")
  public static void injectDealershipCache(RemoteActivity instance, DealershipCache dealershipCache) {
    instance.dealershipCache = dealershipCache;
  }

  @InjectedFieldSignature("com.solraria.kaas.fcs.app.features.remote.RemoteActivity.vehicleRepository")
  public static void injectVehicleRepository(RemoteActivity instance, VehicleRepository vehicleRepository) {
    instance.vehicleRepository = vehicleRepository;
  }

  @InjectedFieldSignature("com.solraria.kaas.fcs.app.features.remote.RemoteActivity.sharingRepository")
  public static void injectSharingRepository(RemoteActivity instance, SharingRepository sharingRepository) {
    instance.sharingRepository = sharingRepository;
  }

  @InjectedFieldSignature("com.solraria.kaas.fcs.app.features.remote.RemoteActivity.sessionRepository")
  public static void injectSessionRepository(RemoteActivity instance, SessionRepository sessionRepository) {
    instance.sessionRepository = sessionRepository;
  }

  @InjectedFieldSignature("com.solraria.kaas.fcs.app.features.remote.RemoteActivity.userRepository")
  public static void injectUserRepository(RemoteActivity instance, UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  @InjectedFieldSignature("com.solraria.kaas.fcs.app.features.remote.RemoteActivity.historyRepository")
  public static void injectHistoryRepository(RemoteActivity instance, HistoryRepository historyRepository) {
    instance.historyRepository = historyRepository;
  }

  /**
   * The qualifier on the method matches the one on the field, recording that this field expects
   * the "AppSharedPreference" binding.
   */
  @InjectedFieldSignature("com.solraria.kaas.fcs.app.features.remote.RemoteActivity.userSharedPreferences")
  @Named("AppSharedPreference")
  public static void injectUserSharedPreferences(RemoteActivity instance, SharedPreferences userSharedPreferences) {
    instance.userSharedPreferences = userSharedPreferences;
  }

  /**
   * Writes the WorkManager instance the graph supplies.
   */
  @InjectedFieldSignature("com.solraria.kaas.fcs.app.features.remote.RemoteActivity.workManager")
  public static void injectWorkManager(RemoteActivity instance, WorkManager workManager) {
    instance.workManager = workManager;
  }

  @InjectedFieldSignature("com.solraria.kaas.fcs.app.features.remote.RemoteActivity.viewModelFactory")
  public static void injectViewModelFactory(RemoteActivity instance, FcsViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Last field written. Once this returns, every injected RemoteActivity field is set.
   */
  @InjectedFieldSignature("com.solraria.kaas.fcs.app.features.remote.RemoteActivity.authNavigator")
  public static void injectAuthNavigator(RemoteActivity instance, AuthNavigator authNavigator) {
    instance.authNavigator = authNavigator;
  }
}
