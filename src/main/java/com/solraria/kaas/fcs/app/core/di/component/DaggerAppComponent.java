/*
 * Assembles the application's object graph: one javax.inject Provider per dependency, chained from
 * SharedPreferences and authentication through the REST API, data stores, repositories and use
 * cases up to view models. On request it fills the fields of screens, fragments, workers, a
 * messaging service and a boot receiver. A Builder collects five modules, of which only AppModule
 * is required. The private constructor keeps the two modules still needed later, then initialize
 * links every provider. Providers wrapped in DoubleCheck create their object on the first get()
 * and return that same object afterwards, so repositories, the REST API and the authentication
 * interface are shared by everything injected later. View model access goes through a class-keyed
 * factory that is rebuilt for each injection.
 */
package com.solraria.kaas.fcs.app.core.di.component;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;
import androidx.work.WorkManager;

import com.solraria.kaas.fcs.app.authenticationinterface.authing.data.AuthingConfigProvider;
import com.solraria.kaas.fcs.app.authenticationinterface.authing.data.store.AuthingAuthenticationDataStore;
import com.solraria.kaas.fcs.app.authenticationinterface.authing.data.store.AuthingUserDataStore;
import com.solraria.kaas.fcs.app.authenticationinterface.base.AuthNavigator;
import com.solraria.kaas.fcs.app.authenticationinterface.base.AuthenticationInterface;
import com.solraria.kaas.fcs.app.authenticationinterface.base.ErrorPipelineHandler;
import com.solraria.kaas.fcs.app.authenticationinterface.base.LoggingHandler;
import com.solraria.kaas.fcs.app.authenticationinterface.base.data.UserDataStore;
import com.solraria.kaas.fcs.app.business.authentication.AuthenticationManager;
import com.solraria.kaas.fcs.app.business.authentication.AuthenticationManager_Factory;
import com.solraria.kaas.fcs.app.business.usecase.AuthUseCase;
import com.solraria.kaas.fcs.app.business.usecase.AuthUseCase_Factory;
import com.solraria.kaas.fcs.app.business.vehicle.VehicleManager;
import com.solraria.kaas.fcs.app.business.vehicle.VehicleManager_Factory;
import com.solraria.kaas.fcs.app.core.di.FcsViewModelFactory;
import com.solraria.kaas.fcs.app.core.di.module.AppModule;
import com.solraria.kaas.fcs.app.core.di.module.AppModule_ProvideAppSharedPreferenceFactory;
import com.solraria.kaas.fcs.app.core.di.module.AppModule_ProvideApplicationFactory;
import com.solraria.kaas.fcs.app.core.di.module.AppModule_ProvideAuthInterceptorFactory;
import com.solraria.kaas.fcs.app.core.di.module.AppModule_ProvideContextFactory;
import com.solraria.kaas.fcs.app.core.di.module.AppModule_ProvideDealershipRepositoryFactory;
import com.solraria.kaas.fcs.app.core.di.module.AppModule_ProvideErrorPipelineHandlerFactory;
import com.solraria.kaas.fcs.app.core.di.module.AppModule_ProvideHistoryRepositoryFactory;
import com.solraria.kaas.fcs.app.core.di.module.AppModule_ProvideLoggingHandlerFactory;
import com.solraria.kaas.fcs.app.core.di.module.AppModule_ProvideRepositoryDatabaseFactory;
import com.solraria.kaas.fcs.app.core.di.module.AppModule_ProvideRestApiFactory;
import com.solraria.kaas.fcs.app.core.di.module.AppModule_ProvideSessionRepositoryFactory;
import com.solraria.kaas.fcs.app.core.di.module.AppModule_ProvideSharingRepositoryFactory;
import com.solraria.kaas.fcs.app.core.di.module.AppModule_ProvideUserRepositoryFactory;
import com.solraria.kaas.fcs.app.core.di.module.AppModule_ProvideUserSharedPreferenceFactory;
import com.solraria.kaas.fcs.app.core.di.module.AppModule_ProvideVehicleRepositoryFactory;
import com.solraria.kaas.fcs.app.core.di.module.AppModule_ProvideWorkManagerFactory;
import com.solraria.kaas.fcs.app.core.di.module.AuthenticationModule;
import com.solraria.kaas.fcs.app.core.di.module.AuthenticationModule_ProvideAuthNavigatorFactory;
import com.solraria.kaas.fcs.app.core.di.module.AuthenticationModule_ProvideAuthenticationConfigProviderFactory;
import com.solraria.kaas.fcs.app.core.di.module.AuthenticationModule_ProvideAuthenticationInterfaceFactory;
import com.solraria.kaas.fcs.app.core.di.module.AuthenticationModule_ProvideAuthingAuthenticationDataStoreFactory;
import com.solraria.kaas.fcs.app.core.di.module.AuthenticationModule_ProvideAuthingSharedPreferenceFactory;
import com.solraria.kaas.fcs.app.core.di.module.AuthenticationModule_ProvideLoginUseCaseFactory;
import com.solraria.kaas.fcs.app.core.di.module.AuthenticationModule_ProvideMotherUserDataStoreFactory;
import com.solraria.kaas.fcs.app.core.di.module.AuthenticationModule_ProvideOAuth2SharedPreferenceFactory;
import com.solraria.kaas.fcs.app.core.di.module.AuthenticationModule_ProvideUserDataStoreFactory;
import com.solraria.kaas.fcs.app.core.di.module.DataStoreModule;
import com.solraria.kaas.fcs.app.core.di.module.DataStoreModule_ProvideCloudDealershipDataStoreFactory;
import com.solraria.kaas.fcs.app.core.di.module.DataStoreModule_ProvideCloudHistoryDataStoreFactory;
import com.solraria.kaas.fcs.app.core.di.module.DataStoreModule_ProvideCloudSessionDataStoreFactory;
import com.solraria.kaas.fcs.app.core.di.module.DataStoreModule_ProvideCloudSharingDataStoreFactory;
import com.solraria.kaas.fcs.app.core.di.module.DataStoreModule_ProvideCloudUserDataStoreFactory;
import com.solraria.kaas.fcs.app.core.di.module.DataStoreModule_ProvideCloudVehicleDataStoreFactory;
import com.solraria.kaas.fcs.app.core.di.module.DataStoreModule_ProvideLocalHistoryDataStoreFactory;
import com.solraria.kaas.fcs.app.core.di.module.DataStoreModule_ProvideLocalSharingDataStoreFactory;
import com.solraria.kaas.fcs.app.core.di.module.DataStoreModule_ProvideLocalVehicleDataStoreFactory;
import com.solraria.kaas.fcs.app.core.di.module.KtxModule;
import com.solraria.kaas.fcs.app.core.di.module.KtxModule_ProvideIoDispatcherFactory;
import com.solraria.kaas.fcs.app.core.di.module.RxModule;
import com.solraria.kaas.fcs.app.core.di.module.RxModule_ProvideRepositorySchedulerFactory;
import com.solraria.kaas.fcs.app.core.di.module.RxModule_ProvideUiSchedulerFactory;
import com.solraria.kaas.fcs.app.core.notifications.locals.BootReceiver;
import com.solraria.kaas.fcs.app.core.notifications.locals.BootReceiver_MembersInjector;
import com.solraria.kaas.fcs.app.core.notifications.push.FcsFirebaseMessagingService;
import com.solraria.kaas.fcs.app.core.notifications.push.FcsFirebaseMessagingService_MembersInjector;
import com.solraria.kaas.fcs.app.core.ui.activities.BaseActivity;
import com.solraria.kaas.fcs.app.core.ui.activities.BaseActivity_MembersInjector;
import com.solraria.kaas.fcs.app.core.worker.history.HistoryDownloadDriverWorker;
import com.solraria.kaas.fcs.app.core.worker.history.HistoryDownloadDriverWorker_MembersInjector;
import com.solraria.kaas.fcs.app.core.worker.history.HistoryDownloadWorker;
import com.solraria.kaas.fcs.app.core.worker.history.HistoryDownloadWorker_MembersInjector;
import com.solraria.kaas.fcs.app.core.worker.history.HistorySyncWorker;
import com.solraria.kaas.fcs.app.core.worker.history.HistorySyncWorker_MembersInjector;
import com.solraria.kaas.fcs.app.core.worker.history.VehiclesDownloadWorker;
import com.solraria.kaas.fcs.app.core.worker.history.VehiclesDownloadWorker_MembersInjector;
import com.solraria.kaas.fcs.app.features.buyer.ClaimOwnershipActivity;
import com.solraria.kaas.fcs.app.features.buyer.ClaimOwnershipActivity_MembersInjector;
import com.solraria.kaas.fcs.app.features.buyer.ClaimOwnershipConfirmationActivity;
import com.solraria.kaas.fcs.app.features.buyer.ClaimOwnershipConfirmationActivity_MembersInjector;
import com.solraria.kaas.fcs.app.features.buyer.ClaimOwnershipConfirmationViewModel;
import com.solraria.kaas.fcs.app.features.buyer.ClaimOwnershipConfirmationViewModel_Factory;
import com.solraria.kaas.fcs.app.features.buyer.ClaimOwnershipEndActivity;
import com.solraria.kaas.fcs.app.features.buyer.ClaimOwnershipEndActivity_MembersInjector;
import com.solraria.kaas.fcs.app.features.buyer.ClaimOwnershipViewModel;
import com.solraria.kaas.fcs.app.features.buyer.ClaimOwnershipViewModel_Factory;
import com.solraria.kaas.fcs.app.features.dealership.DealershipCache;
import com.solraria.kaas.fcs.app.features.dealership.DealershipCache_Factory;
import com.solraria.kaas.fcs.app.features.dealership.SelectDealershipActivity;
import com.solraria.kaas.fcs.app.features.dealership.SelectDealershipActivity_MembersInjector;
import com.solraria.kaas.fcs.app.features.dealership.SelectDealershipViewModel;
import com.solraria.kaas.fcs.app.features.dealership.SelectDealershipViewModel_Factory;
import com.solraria.kaas.fcs.app.features.drivers.DriversFragment;
import com.solraria.kaas.fcs.app.features.drivers.DriversFragment_MembersInjector;
import com.solraria.kaas.fcs.app.features.drivers.adddriver.AddDriverActivity;
import com.solraria.kaas.fcs.app.features.drivers.adddriver.AddDriverActivity_MembersInjector;
import com.solraria.kaas.fcs.app.features.drivers.detail.DriverDetailActivity;
import com.solraria.kaas.fcs.app.features.drivers.detail.DriverDetailActivity_MembersInjector;
import com.solraria.kaas.fcs.app.features.history.HistoryAdapter;
import com.solraria.kaas.fcs.app.features.history.HistoryFragment;
import com.solraria.kaas.fcs.app.features.history.HistoryFragment_MembersInjector;
import com.solraria.kaas.fcs.app.features.history.HistoryViewModel;
import com.solraria.kaas.fcs.app.features.history.HistoryViewModel_Factory;
import com.solraria.kaas.fcs.app.features.login.AuthingLoginUseCase;
import com.solraria.kaas.fcs.app.features.login.AuthingLoginUseCase_Factory;
import com.solraria.kaas.fcs.app.features.login.AuthingNavigator;
import com.solraria.kaas.fcs.app.features.login.ForgotPasswordActivity;
import com.solraria.kaas.fcs.app.features.login.ForgotPasswordActivity_MembersInjector;
import com.solraria.kaas.fcs.app.features.login.ForgotPasswordViewModel;
import com.solraria.kaas.fcs.app.features.login.ForgotPasswordViewModel_Factory;
import com.solraria.kaas.fcs.app.features.login.LoginActivity;
import com.solraria.kaas.fcs.app.features.login.LoginActivity_MembersInjector;
import com.solraria.kaas.fcs.app.features.login.LoginUseCase;
import com.solraria.kaas.fcs.app.features.login.LoginViewModel;
import com.solraria.kaas.fcs.app.features.login.LoginViewModel_Factory;
import com.solraria.kaas.fcs.app.features.login.SignUpActivity;
import com.solraria.kaas.fcs.app.features.login.SignUpActivity_MembersInjector;
import com.solraria.kaas.fcs.app.features.login.SignUpViewModel;
import com.solraria.kaas.fcs.app.features.login.SignUpViewModel_Factory;
import com.solraria.kaas.fcs.app.features.login.signup.SignUpFirstScreenFragment;
import com.solraria.kaas.fcs.app.features.login.signup.SignUpSecondScreenFragment;
import com.solraria.kaas.fcs.app.features.profile.ChangePasswordActivity;
import com.solraria.kaas.fcs.app.features.profile.ChangePasswordActivity_MembersInjector;
import com.solraria.kaas.fcs.app.features.profile.ChangePasswordViewModel;
import com.solraria.kaas.fcs.app.features.profile.ChangePasswordViewModel_Factory;
import com.solraria.kaas.fcs.app.features.profile.ChangePhoneNumberActivity;
import com.solraria.kaas.fcs.app.features.profile.ChangePhoneNumberActivity_MembersInjector;
import com.solraria.kaas.fcs.app.features.profile.ChangePhoneNumberViewModel;
import com.solraria.kaas.fcs.app.features.profile.ChangePhoneNumberViewModel_Factory;
import com.solraria.kaas.fcs.app.features.profile.ConfirmDeleteAccountActivity;
import com.solraria.kaas.fcs.app.features.profile.ConfirmDeleteAccountActivity_MembersInjector;
import com.solraria.kaas.fcs.app.features.profile.ConfirmDeleteAccountViewModel;
import com.solraria.kaas.fcs.app.features.profile.ConfirmDeleteAccountViewModel_Factory;
import com.solraria.kaas.fcs.app.features.profile.ConfirmationCodeActivity;
import com.solraria.kaas.fcs.app.features.profile.ConfirmationCodeActivity_MembersInjector;
import com.solraria.kaas.fcs.app.features.profile.ConfirmationCodeViewModel;
import com.solraria.kaas.fcs.app.features.profile.ConfirmationCodeViewModel_Factory;
import com.solraria.kaas.fcs.app.features.profile.EditProfileActivity;
import com.solraria.kaas.fcs.app.features.profile.EditProfileActivity_MembersInjector;
import com.solraria.kaas.fcs.app.features.profile.EditProfileViewModel;
import com.solraria.kaas.fcs.app.features.profile.EditProfileViewModel_Factory;
import com.solraria.kaas.fcs.app.features.remote.RemoteActivity;
import com.solraria.kaas.fcs.app.features.remote.RemoteActivity_MembersInjector;
import com.solraria.kaas.fcs.app.features.remote.RemoteViewModel;
import com.solraria.kaas.fcs.app.features.remote.RemoteViewModel_Factory;
import com.solraria.kaas.fcs.app.features.seller.SellActivity;
import com.solraria.kaas.fcs.app.features.seller.SellActivity_MembersInjector;
import com.solraria.kaas.fcs.app.features.seller.SellConfirmationActivity;
import com.solraria.kaas.fcs.app.features.seller.SellConfirmationActivity_MembersInjector;
import com.solraria.kaas.fcs.app.features.seller.SellConfirmationViewModel;
import com.solraria.kaas.fcs.app.features.seller.SellConfirmationViewModel_Factory;
import com.solraria.kaas.fcs.app.features.seller.SellEndActivity;
import com.solraria.kaas.fcs.app.features.seller.SellViewModel;
import com.solraria.kaas.fcs.app.features.seller.SellViewModel_Factory;
import com.solraria.kaas.fcs.app.features.settings.AppSettingsActivity;
import com.solraria.kaas.fcs.app.features.settings.AppSettingsActivity_MembersInjector;
import com.solraria.kaas.fcs.app.features.settings.AppSettingsViewModel;
import com.solraria.kaas.fcs.app.features.settings.AppSettingsViewModel_Factory;
import com.solraria.kaas.fcs.app.features.settings.VehicleChooserActivity;
import com.solraria.kaas.fcs.app.features.settings.VehicleChooserActivity_MembersInjector;
import com.solraria.kaas.fcs.app.features.settings.VehicleSettingsActivity;
import com.solraria.kaas.fcs.app.features.settings.VehicleSettingsActivity_MembersInjector;
import com.solraria.kaas.fcs.app.features.splash.MainActivity;
import com.solraria.kaas.fcs.app.features.splash.MainActivity_MembersInjector;
import com.solraria.kaas.fcs.app.features.transfer.TransferMenuActivity;
import com.solraria.kaas.fcs.app.features.transfer.TransferMenuActivity_MembersInjector;
import com.solraria.kaas.fcs.app.features.transfer.TransferMenuViewModel;
import com.solraria.kaas.fcs.app.features.transfer.TransferMenuViewModel_Factory;
import com.solraria.kaas.fcs.app.services.repositories.DealershipRepository;
import com.solraria.kaas.fcs.app.services.repositories.HistoryRepository;
import com.solraria.kaas.fcs.app.services.repositories.SessionRepository;
import com.solraria.kaas.fcs.app.services.repositories.SharingRepository;
import com.solraria.kaas.fcs.app.services.repositories.UserRepository;
import com.solraria.kaas.fcs.app.services.repositories.VehicleRepository;
import com.solraria.kaas.fcs.app.services.repositories.cache.database.RepositoryDatabase;
import com.solraria.kaas.fcs.app.services.repositories.data.DealershipDataRepository;
import com.solraria.kaas.fcs.app.services.repositories.data.DealershipDataRepository_Factory;
import com.solraria.kaas.fcs.app.services.repositories.data.HistoryDataRepository;
import com.solraria.kaas.fcs.app.services.repositories.data.HistoryDataRepository_Factory;
import com.solraria.kaas.fcs.app.services.repositories.data.SessionDataRepository;
import com.solraria.kaas.fcs.app.services.repositories.data.SessionDataRepository_Factory;
import com.solraria.kaas.fcs.app.services.repositories.data.SharingDataRepository;
import com.solraria.kaas.fcs.app.services.repositories.data.SharingDataRepository_Factory;
import com.solraria.kaas.fcs.app.services.repositories.data.UserDataRepository;
import com.solraria.kaas.fcs.app.services.repositories.data.UserDataRepository_Factory;
import com.solraria.kaas.fcs.app.services.repositories.data.VehicleDataRepository;
import com.solraria.kaas.fcs.app.services.repositories.data.VehicleDataRepository_Factory;
import com.solraria.kaas.fcs.app.services.repositories.data.datasource.CloudDealershipDataStore;
import com.solraria.kaas.fcs.app.services.repositories.data.datasource.CloudHistoryDataStore;
import com.solraria.kaas.fcs.app.services.repositories.data.datasource.CloudSessionDataStore;
import com.solraria.kaas.fcs.app.services.repositories.data.datasource.CloudSharingDataStore;
import com.solraria.kaas.fcs.app.services.repositories.data.datasource.CloudUserDataStore;
import com.solraria.kaas.fcs.app.services.repositories.data.datasource.CloudVehicleDataStore;
import com.solraria.kaas.fcs.app.services.repositories.data.datasource.DealershipDataStoreFactory;
import com.solraria.kaas.fcs.app.services.repositories.data.datasource.DealershipDataStoreFactory_Factory;
import com.solraria.kaas.fcs.app.services.repositories.data.datasource.HistoryDataStoreFactory;
import com.solraria.kaas.fcs.app.services.repositories.data.datasource.HistoryDataStoreFactory_Factory;
import com.solraria.kaas.fcs.app.services.repositories.data.datasource.LocalHistoryDataStore;
import com.solraria.kaas.fcs.app.services.repositories.data.datasource.LocalSharingDataStore;
import com.solraria.kaas.fcs.app.services.repositories.data.datasource.LocalVehicleDataStore;
import com.solraria.kaas.fcs.app.services.repositories.data.datasource.SessionDataStoreFactory;
import com.solraria.kaas.fcs.app.services.repositories.data.datasource.SessionDataStoreFactory_Factory;
import com.solraria.kaas.fcs.app.services.repositories.data.datasource.SharingDataStoreFactory;
import com.solraria.kaas.fcs.app.services.repositories.data.datasource.SharingDataStoreFactory_Factory;
import com.solraria.kaas.fcs.app.services.repositories.data.datasource.UserDataStoreFactory;
import com.solraria.kaas.fcs.app.services.repositories.data.datasource.UserDataStoreFactory_Factory;
import com.solraria.kaas.fcs.app.services.repositories.data.datasource.VehicleDataStoreFactory;
import com.solraria.kaas.fcs.app.services.repositories.data.datasource.VehicleDataStoreFactory_Factory;
import com.solraria.kaas.fcs.app.services.repositories.net.RestApi;
import com.solraria.kaas.fcs.app.services.repositories.net.interceptors.AuthInterceptor;
import com.solraria.kaas.fcs.app.utils.ImageLoadingWithCache;
import com.solraria.kaas.fcs.app.utils.PrivacyPolicyCache;

import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import java.util.Map;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Every public inject and accessor method below overrides AppComponent. An instance can only come
 * from builder(), because the constructor is private.
 */
public final class DaggerAppComponent implements AppComponent {
  private final DaggerAppComponent appComponent = this;

  /**
   * Unscoped, so each get() calls into AppModule again. It feeds RemoteViewModel,
   * TransferMenuViewModel and EditProfileViewModel.
   */
  private Provider<Application> provideApplicationProvider;

  /**
   * Unscoped context source shared by the four SharedPreferences providers. The public context()
   * method does not read this field; it calls the module directly.
   */
  private Provider<Context> provideContextProvider;

  /**
   * This and the other view model provider fields are not wrapped in DoubleCheck, so nothing
   * caches their result and each get() goes back to the factory. They are read only through the
   * class-keyed map handed to FcsViewModelFactory.
   */
  private Provider<AppSettingsViewModel> appSettingsViewModelProvider;

  private Provider<ClaimOwnershipConfirmationViewModel> claimOwnershipConfirmationViewModelProvider;

  private Provider<ClaimOwnershipViewModel> claimOwnershipViewModelProvider;

  private Provider<SellConfirmationViewModel> sellConfirmationViewModelProvider;

  private Provider<SellViewModel> sellViewModelProvider;

  private Provider<TransferMenuViewModel> transferMenuViewModelProvider;

  /**
   * Comes from DataStoreModule out of the scoped SessionDataStoreFactory. The session chain has
   * only this cloud store and no local one.
   */
  private Provider<CloudSessionDataStore> provideCloudSessionDataStoreProvider;

  /**
   * Scoped factory over the REST API alone, unlike the sharing, vehicle and history factories,
   * which also take the database.
   */
  private Provider<SessionDataStoreFactory> sessionDataStoreFactoryProvider;

  /**
   * Scoped and built from the authentication interface, then handed to the REST API. For that
   * reason the authentication providers are linked before any networking provider.
   */
  private Provider<AuthInterceptor> provideAuthInterceptorProvider;

  /**
   * Single shared REST API built from the interceptor and the mother user data store. Each of the
   * six data store factories (session, sharing, vehicle, history, dealership, user) takes it.
   */
  private Provider<RestApi> provideRestApiProvider;

  /**
   * Concrete session repository. Only AppModule's binding below reads it; consumers get the
   * SessionRepository type instead.
   */
  private Provider<SessionDataRepository> sessionDataRepositoryProvider;

  /**
   * Interface-typed session repository, made by passing the concrete SessionDataRepository through
   * AppModule. AuthUseCase, both login use cases and RemoteActivity receive this one shared
   * instance.
   */
  private Provider<SessionRepository> provideSessionRepositoryProvider;

  private Provider<HistoryViewModel> historyViewModelProvider;

  private Provider<ForgotPasswordViewModel> forgotPasswordViewModelProvider;

  /**
   * The cloud sharing store and the local one on the next field both come from the same scoped
   * SharingDataStoreFactory, so they share one factory instance.
   */
  private Provider<CloudSharingDataStore> provideCloudSharingDataStoreProvider;

  private Provider<LocalSharingDataStore> provideLocalSharingDataStoreProvider;

  private Provider<SharingDataStoreFactory> sharingDataStoreFactoryProvider;

  /**
   * Scoped database from AppModule with no inputs. The sharing, vehicle and history data store
   * factories all receive this same instance; the session, dealership and user factories do not
   * take it.
   */
  private Provider<RepositoryDatabase> provideRepositoryDatabaseProvider;

  private Provider<SharingDataRepository> sharingDataRepositoryProvider;

  /**
   * Scoped and built with no dependencies. Shared by the sharing repository, AuthUseCase, the
   * remote, transfer and delete-account view models, three settings activities and BootReceiver.
   */
  private Provider<VehicleManager> vehicleManagerProvider;

  /**
   * Interface-typed sharing repository shared by AuthUseCase, several view models, RemoteActivity,
   * the driver screens and VehiclesDownloadWorker.
   */
  private Provider<SharingRepository> provideSharingRepositoryProvider;

  private Provider<CloudVehicleDataStore> provideCloudVehicleDataStoreProvider;

  private Provider<VehicleDataStoreFactory> vehicleDataStoreFactoryProvider;

  private Provider<LocalVehicleDataStore> provideLocalVehicleDataStoreProvider;

  /**
   * Scoped WorkManager from AppModule. It is passed to the vehicle and history repositories,
   * AuthUseCase, the remote and delete-account view models, RemoteActivity and the messaging
   * service.
   */
  private Provider<WorkManager> provideWorkManagerProvider;

  private Provider<VehicleDataRepository> vehicleDataRepositoryProvider;

  /**
   * Interface-typed vehicle repository. It is the most widely injected repository here, reaching
   * sell, claim, settings, driver and remote screens as well as VehiclesDownloadWorker.
   */
  private Provider<VehicleRepository> provideVehicleRepositoryProvider;

  private Provider<CloudHistoryDataStore> provideCloudHistoryDataStoreProvider;

  private Provider<HistoryDataStoreFactory> historyDataStoreFactoryProvider;

  private Provider<LocalHistoryDataStore> provideLocalHistoryDataStoreProvider;

  private Provider<HistoryDataRepository> historyDataRepositoryProvider;

  /**
   * Interface-typed history repository, the only dependency the three history workers receive.
   */
  private Provider<HistoryRepository> provideHistoryRepositoryProvider;

  /**
   * Assigned last in initialize because no other provider takes it. Only privacyPolicyCache() and
   * injectRemoteActivity read it, both after construction.
   */
  private Provider<SharedPreferences> provideAppSharedPreferenceProvider;

  /**
   * Scoped configuration from AuthenticationModule with no inputs; it is the first provider linked
   * in initialize.
   */
  private Provider<AuthingConfigProvider> provideAuthenticationConfigProvider;

  /**
   * Central scoped authentication object, built from the config, the Authing authentication data
   * store, logging, the error pipeline handler and the IO dispatcher. The interceptor, most view
   * models and many screens depend on it.
   */
  private Provider<AuthenticationInterface> provideAuthenticationInterfaceProvider;

  /**
   * The four SharedPreferences providers share one type, so only the field used tells them apart.
   * User preferences feed the user data store and DealershipCache, and OAuth2 preferences on the
   * next field feed only the user data store.
   */
  private Provider<SharedPreferences> provideUserSharedPreferenceProvider;

  private Provider<SharedPreferences> provideOAuth2SharedPreferenceProvider;

  /**
   * Scoped user data store built from the user and OAuth2 preferences. It backs both the Authing
   * authentication data store and the mother UserDataStore.
   */
  private Provider<AuthingUserDataStore> provideUserDataStoreProvider;

  /**
   * Authing preferences feed only the Authing authentication data store.
   */
  private Provider<SharedPreferences> provideAuthingSharedPreferenceProvider;

  /**
   * Scoped store built from the user data store plus the Authing preferences, consumed only by the
   * authentication interface.
   */
  private Provider<AuthingAuthenticationDataStore> provideAuthingAuthenticationDataStoreProvider;

  /**
   * The logging handler and the error pipeline handler on the next field are scoped, take only
   * AppModule and are consumed only by the authentication interface.
   */
  private Provider<LoggingHandler> provideLoggingHandlerProvider;

  private Provider<ErrorPipelineHandler> provideErrorPipelineHandlerProvider;

  /**
   * Unscoped, so each get() asks KtxModule again for the dispatcher. Its only consumer is the
   * authentication interface provider.
   */
  private Provider<CoroutineDispatcher> provideIoDispatcherProvider;

  /**
   * Unscoped UserDataStore view of the scoped AuthingUserDataStore; each get() runs the module
   * method over that same underlying store. Consumed only by the REST API provider.
   */
  private Provider<UserDataStore> provideMotherUserDataStoreProvider;

  /**
   * The repository scheduler and the UI scheduler on the next field are unscoped, so each get()
   * asks RxModule again. Their only consumers are AuthUseCase and SelectDealershipViewModel.
   */
  private Provider<Scheduler> provideRepositorySchedulerProvider;

  private Provider<Scheduler> provideUiSchedulerProvider;

  /**
   * Scoped use case combining the session, sharing, vehicle and history repositories with
   * authentication, WorkManager, VehicleManager and both schedulers. Every inject method that sets
   * the BaseActivity field reads it first.
   */
  private Provider<AuthUseCase> authUseCaseProvider;

  private Provider<CloudDealershipDataStore> provideCloudDealershipDataStoreProvider;

  private Provider<DealershipDataStoreFactory> dealershipDataStoreFactoryProvider;

  private Provider<DealershipDataRepository> dealershipDataRepositoryProvider;

  private Provider<DealershipRepository> provideDealershipRepositoryProvider;

  /**
   * Scoped cache over the user shared preferences, shared by SelectDealershipViewModel and
   * RemoteActivity.
   */
  private Provider<DealershipCache> dealershipCacheProvider;

  private Provider<SelectDealershipViewModel> selectDealershipViewModelProvider;

  private Provider<CloudUserDataStore> provideCloudUserDataStoreProvider;

  private Provider<UserDataStoreFactory> userDataStoreFactoryProvider;

  private Provider<UserDataRepository> userDataRepositoryProvider;

  /**
   * Scoped interface-typed user repository. Consumers are RemoteViewModel, the edit profile and
   * delete-account view models, RemoteActivity and the two driver screens.
   */
  private Provider<UserRepository> provideUserRepositoryProvider;

  /**
   * Scoped login use case from AuthenticationModule, used only by RemoteViewModel. LoginViewModel
   * instead uses the separate, unscoped AuthingLoginUseCase built from the same two inputs.
   */
  private Provider<LoginUseCase> provideLoginUseCaseProvider;

  private Provider<RemoteViewModel> remoteViewModelProvider;

  private Provider<AuthingLoginUseCase> authingLoginUseCaseProvider;

  private Provider<LoginViewModel> loginViewModelProvider;

  private Provider<SignUpViewModel> signUpViewModelProvider;

  private Provider<ConfirmDeleteAccountViewModel> confirmDeleteAccountViewModelProvider;

  private Provider<EditProfileViewModel> editProfileViewModelProvider;

  private Provider<ChangePasswordViewModel> changePasswordViewModelProvider;

  private Provider<ChangePhoneNumberViewModel> changePhoneNumberViewModelProvider;

  private Provider<ConfirmationCodeViewModel> confirmationCodeViewModelProvider;

  /**
   * Kept after construction because context() calls the module's context method directly instead
   * of going through a provider.
   */
  private final AppModule appModule;

  /**
   * Kept after construction for authNavigator(), which calls the module's navigator method each
   * time RemoteActivity is injected.
   */
  private final AuthenticationModule authenticationModule;

  private DaggerAppComponent(AppModule appModuleParam, DataStoreModule dataStoreModuleParam,
      RxModule rxModuleParam, AuthenticationModule authenticationModuleParam,
      KtxModule ktxModuleParam) {
    // Only these two modules are stored. The other three are used entirely inside initialize,
    // through the providers it builds.
    this.authenticationModule = authenticationModuleParam;
    this.appModule = appModuleParam;
    initialize(appModuleParam, dataStoreModuleParam, rxModuleParam, authenticationModuleParam, ktxModuleParam);

  }

  /**
   * The Builder's own constructor is private, so this is the only way callers can start building a
   * component.
   */
  public static Builder builder() {
    return new Builder();
  }

  // Providers are created in dependency order: each one must exist before it is passed on.
  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam,
      final DataStoreModule dataStoreModuleParam, final RxModule rxModuleParam,
      final AuthenticationModule authenticationModuleParam, final KtxModule ktxModuleParam) {
    // No get() is called in this method, so no object is created yet; only the provider chain is
    // linked. Each DoubleCheck wrapper builds its object on the first later get(). A provider
    // field read here before its assignment would be passed on as null, and the failure would
    // surface only at that later get().
    this.provideAuthenticationConfigProvider = DoubleCheck.provider(AuthenticationModule_ProvideAuthenticationConfigProviderFactory.create(authenticationModuleParam));
    // Context stays unscoped, but each of the four SharedPreferences providers wraps its own
    // factory over it in DoubleCheck, so each preferences object is built once.
    this.provideContextProvider = AppModule_ProvideContextFactory.create(appModuleParam);
    this.provideUserSharedPreferenceProvider = DoubleCheck.provider(AppModule_ProvideUserSharedPreferenceFactory.create(appModuleParam, provideContextProvider));
    this.provideOAuth2SharedPreferenceProvider = DoubleCheck.provider(AuthenticationModule_ProvideOAuth2SharedPreferenceFactory.create(authenticationModuleParam, provideContextProvider));
    // The user data store reads both preference providers assigned on the two lines above, so it
    // must follow them.
    this.provideUserDataStoreProvider = DoubleCheck.provider(AuthenticationModule_ProvideUserDataStoreFactory.create(authenticationModuleParam, provideUserSharedPreferenceProvider, provideOAuth2SharedPreferenceProvider));
    this.provideAuthingSharedPreferenceProvider = DoubleCheck.provider(AuthenticationModule_ProvideAuthingSharedPreferenceFactory.create(authenticationModuleParam, provideContextProvider));
    // The Authing authentication data store needs the user data store and the Authing preferences,
    // both linked just above.
    this.provideAuthingAuthenticationDataStoreProvider = DoubleCheck.provider(AuthenticationModule_ProvideAuthingAuthenticationDataStoreFactory.create(authenticationModuleParam, provideUserDataStoreProvider, provideAuthingSharedPreferenceProvider));
    this.provideLoggingHandlerProvider = DoubleCheck.provider(AppModule_ProvideLoggingHandlerFactory.create(appModuleParam));
    this.provideErrorPipelineHandlerProvider = DoubleCheck.provider(AppModule_ProvideErrorPipelineHandlerFactory.create(appModuleParam));
    this.provideIoDispatcherProvider = KtxModule_ProvideIoDispatcherFactory.create(ktxModuleParam);
    // The authentication interface needs the five providers above. The interceptor, the REST API
    // and every data store depend on it, so it must come before them.
    this.provideAuthenticationInterfaceProvider = DoubleCheck
        .provider(AuthenticationModule_ProvideAuthenticationInterfaceFactory.create(authenticationModuleParam, provideAuthenticationConfigProvider, provideAuthingAuthenticationDataStoreProvider, provideLoggingHandlerProvider, provideErrorPipelineHandlerProvider, provideIoDispatcherProvider));
    this.provideAuthInterceptorProvider = DoubleCheck.provider(AppModule_ProvideAuthInterceptorFactory.create(appModuleParam, provideAuthenticationInterfaceProvider));
    // The mother store only re-exposes the scoped user data store, so it is left unscoped.
    this.provideMotherUserDataStoreProvider = AuthenticationModule_ProvideMotherUserDataStoreFactory.create(authenticationModuleParam, provideUserDataStoreProvider);
    // The REST API joins the authentication chain, through the interceptor, and the user data
    // chain, through the mother store. Each data store factory below takes it.
    this.provideRestApiProvider = DoubleCheck.provider(AppModule_ProvideRestApiFactory.create(appModuleParam, provideAuthInterceptorProvider, provideMotherUserDataStoreProvider));
    // Session chain: data store factory, then the cloud store from DataStoreModule, then the
    // concrete repository, then AppModule binding it to SessionRepository. Each step wraps the
    // provider built on the line before.
    this.sessionDataStoreFactoryProvider = DoubleCheck.provider(SessionDataStoreFactory_Factory.create(provideRestApiProvider));
    this.provideCloudSessionDataStoreProvider = DoubleCheck.provider(DataStoreModule_ProvideCloudSessionDataStoreFactory.create(dataStoreModuleParam, sessionDataStoreFactoryProvider));
    this.sessionDataRepositoryProvider = DoubleCheck.provider(SessionDataRepository_Factory.create(provideCloudSessionDataStoreProvider));
    this.provideSessionRepositoryProvider = DoubleCheck.provider(AppModule_ProvideSessionRepositoryFactory.create(appModuleParam, sessionDataRepositoryProvider));
    // The database is linked before the sharing, vehicle and history factories, which each take it
    // along with the REST API.
    this.provideRepositoryDatabaseProvider = DoubleCheck.provider(AppModule_ProvideRepositoryDatabaseFactory.create(appModuleParam));
    this.sharingDataStoreFactoryProvider = DoubleCheck.provider(SharingDataStoreFactory_Factory.create(provideRestApiProvider, provideRepositoryDatabaseProvider));
    this.provideCloudSharingDataStoreProvider = DoubleCheck.provider(DataStoreModule_ProvideCloudSharingDataStoreFactory.create(dataStoreModuleParam, sharingDataStoreFactoryProvider));
    // The local and cloud sharing stores read one factory provider, so both draw on the same
    // scoped factory instance.
    this.provideLocalSharingDataStoreProvider = DoubleCheck.provider(DataStoreModule_ProvideLocalSharingDataStoreFactory.create(dataStoreModuleParam, sharingDataStoreFactoryProvider));
    // VehicleManager must exist before the sharing repository, which takes it alongside the two
    // sharing stores.
    this.vehicleManagerProvider = DoubleCheck.provider(VehicleManager_Factory.create());
    this.sharingDataRepositoryProvider = DoubleCheck.provider(SharingDataRepository_Factory.create(provideCloudSharingDataStoreProvider, provideLocalSharingDataStoreProvider, vehicleManagerProvider));
    this.provideSharingRepositoryProvider = DoubleCheck.provider(AppModule_ProvideSharingRepositoryFactory.create(appModuleParam, sharingDataRepositoryProvider));
    this.vehicleDataStoreFactoryProvider = DoubleCheck.provider(VehicleDataStoreFactory_Factory.create(provideRestApiProvider, provideRepositoryDatabaseProvider));
    this.provideCloudVehicleDataStoreProvider = DoubleCheck.provider(DataStoreModule_ProvideCloudVehicleDataStoreFactory.create(dataStoreModuleParam, vehicleDataStoreFactoryProvider));
    this.provideLocalVehicleDataStoreProvider = DoubleCheck.provider(DataStoreModule_ProvideLocalVehicleDataStoreFactory.create(dataStoreModuleParam, vehicleDataStoreFactoryProvider));
    // WorkManager is linked right before the vehicle repository, its first consumer; the history
    // repository below also takes it.
    this.provideWorkManagerProvider = DoubleCheck.provider(AppModule_ProvideWorkManagerFactory.create(appModuleParam));
    this.vehicleDataRepositoryProvider = DoubleCheck.provider(VehicleDataRepository_Factory.create(provideCloudVehicleDataStoreProvider, provideLocalVehicleDataStoreProvider, provideWorkManagerProvider));
    this.provideVehicleRepositoryProvider = DoubleCheck.provider(AppModule_ProvideVehicleRepositoryFactory.create(appModuleParam, vehicleDataRepositoryProvider));
    // The history chain mirrors the vehicle one: one factory with REST API and database, cloud and
    // local stores from it, then a repository that also takes WorkManager.
    this.historyDataStoreFactoryProvider = DoubleCheck.provider(HistoryDataStoreFactory_Factory.create(provideRestApiProvider, provideRepositoryDatabaseProvider));
    this.provideCloudHistoryDataStoreProvider = DoubleCheck.provider(DataStoreModule_ProvideCloudHistoryDataStoreFactory.create(dataStoreModuleParam, historyDataStoreFactoryProvider));
    this.provideLocalHistoryDataStoreProvider = DoubleCheck.provider(DataStoreModule_ProvideLocalHistoryDataStoreFactory.create(dataStoreModuleParam, historyDataStoreFactoryProvider));
    this.historyDataRepositoryProvider = DoubleCheck.provider(HistoryDataRepository_Factory.create(provideCloudHistoryDataStoreProvider, provideLocalHistoryDataStoreProvider, provideWorkManagerProvider));
    this.provideHistoryRepositoryProvider = DoubleCheck.provider(AppModule_ProvideHistoryRepositoryFactory.create(appModuleParam, historyDataRepositoryProvider));
    // Both schedulers are unscoped and set just before AuthUseCase, their first consumer.
    this.provideRepositorySchedulerProvider = RxModule_ProvideRepositorySchedulerFactory.create(rxModuleParam);
    this.provideUiSchedulerProvider = RxModule_ProvideUiSchedulerFactory.create(rxModuleParam);
    // AuthUseCase needs all four of the session, sharing, vehicle and history repositories, so it
    // can only follow those four chains.
    this.authUseCaseProvider = DoubleCheck.provider(AuthUseCase_Factory.create(provideSessionRepositoryProvider, provideSharingRepositoryProvider, provideVehicleRepositoryProvider, provideHistoryRepositoryProvider, provideAuthenticationInterfaceProvider, provideWorkManagerProvider, vehicleManagerProvider, provideRepositorySchedulerProvider, provideUiSchedulerProvider));
    // The dealership chain, like the user chain further down, takes only the REST API and has a
    // cloud store with no local one.
    this.dealershipDataStoreFactoryProvider = DoubleCheck.provider(DealershipDataStoreFactory_Factory.create(provideRestApiProvider));
    this.provideCloudDealershipDataStoreProvider = DoubleCheck.provider(DataStoreModule_ProvideCloudDealershipDataStoreFactory.create(dataStoreModuleParam, dealershipDataStoreFactoryProvider));
    this.dealershipDataRepositoryProvider = DoubleCheck.provider(DealershipDataRepository_Factory.create(provideCloudDealershipDataStoreProvider));
    this.provideDealershipRepositoryProvider = DoubleCheck.provider(AppModule_ProvideDealershipRepositoryFactory.create(appModuleParam, dealershipDataRepositoryProvider));
    // DealershipCache reads the user preferences provider, so it shares that SharedPreferences
    // instance with the user data store.
    this.dealershipCacheProvider = DoubleCheck.provider(DealershipCache_Factory.create(provideUserSharedPreferenceProvider));
    // View model providers from here on are unscoped and feed the class map built in
    // mapOfClassOfAndProviderOfViewModel.
    this.selectDealershipViewModelProvider = SelectDealershipViewModel_Factory.create(provideDealershipRepositoryProvider, provideRepositorySchedulerProvider, provideUiSchedulerProvider, dealershipCacheProvider);
    this.userDataStoreFactoryProvider = DoubleCheck.provider(UserDataStoreFactory_Factory.create(provideRestApiProvider));
    this.provideCloudUserDataStoreProvider = DoubleCheck.provider(DataStoreModule_ProvideCloudUserDataStoreFactory.create(dataStoreModuleParam, userDataStoreFactoryProvider));
    this.userDataRepositoryProvider = DoubleCheck.provider(UserDataRepository_Factory.create(provideCloudUserDataStoreProvider));
    this.provideUserRepositoryProvider = DoubleCheck.provider(AppModule_ProvideUserRepositoryFactory.create(appModuleParam, userDataRepositoryProvider));
    // Scoped login use case built from authentication and the session repository. RemoteViewModel
    // needs it, so it is linked before that view model.
    this.provideLoginUseCaseProvider = DoubleCheck.provider(AuthenticationModule_ProvideLoginUseCaseFactory.create(authenticationModuleParam, provideAuthenticationInterfaceProvider, provideSessionRepositoryProvider));
    this.provideApplicationProvider = AppModule_ProvideApplicationFactory.create(appModuleParam);
    // RemoteViewModel takes ten providers, including AuthUseCase, the scoped LoginUseCase and the
    // Application; all of them are assigned above.
    this.remoteViewModelProvider = RemoteViewModel_Factory.create(provideAuthenticationInterfaceProvider, provideVehicleRepositoryProvider, provideSharingRepositoryProvider, provideUserRepositoryProvider, provideHistoryRepositoryProvider, provideWorkManagerProvider, authUseCaseProvider, provideLoginUseCaseProvider, vehicleManagerProvider, provideApplicationProvider);
    this.appSettingsViewModelProvider = AppSettingsViewModel_Factory.create(provideAuthenticationInterfaceProvider, provideSharingRepositoryProvider);
    this.claimOwnershipConfirmationViewModelProvider = ClaimOwnershipConfirmationViewModel_Factory.create(provideVehicleRepositoryProvider, provideAuthenticationInterfaceProvider);
    this.claimOwnershipViewModelProvider = ClaimOwnershipViewModel_Factory.create(provideVehicleRepositoryProvider, provideAuthenticationInterfaceProvider);
    this.sellConfirmationViewModelProvider = SellConfirmationViewModel_Factory.create(provideVehicleRepositoryProvider, provideAuthenticationInterfaceProvider);
    this.sellViewModelProvider = SellViewModel_Factory.create(provideAuthenticationInterfaceProvider, provideVehicleRepositoryProvider);
    this.transferMenuViewModelProvider = TransferMenuViewModel_Factory.create(provideVehicleRepositoryProvider, vehicleManagerProvider, provideApplicationProvider);
    this.historyViewModelProvider = HistoryViewModel_Factory.create(provideHistoryRepositoryProvider);
    // The ForgotPassword, SignUp and ChangePassword view models each get their own
    // AuthenticationManager_Factory instance, and none of these is cached.
    this.forgotPasswordViewModelProvider = ForgotPasswordViewModel_Factory.create(AuthenticationManager_Factory.create(), provideAuthenticationInterfaceProvider);
    // AuthingLoginUseCase is unscoped and read only by LoginViewModel's provider, so nothing
    // caches it between view models.
    this.authingLoginUseCaseProvider = AuthingLoginUseCase_Factory.create(provideAuthenticationInterfaceProvider, provideSessionRepositoryProvider);
    this.loginViewModelProvider = LoginViewModel_Factory.create(authingLoginUseCaseProvider);
    this.signUpViewModelProvider = SignUpViewModel_Factory.create(AuthenticationManager_Factory.create(), provideAuthenticationInterfaceProvider);
    // The delete-account view model takes the user, sharing, vehicle and history repositories plus
    // WorkManager and VehicleManager.
    this.confirmDeleteAccountViewModelProvider = ConfirmDeleteAccountViewModel_Factory.create(provideAuthenticationInterfaceProvider, provideUserRepositoryProvider, provideSharingRepositoryProvider, provideVehicleRepositoryProvider, provideHistoryRepositoryProvider, provideWorkManagerProvider, vehicleManagerProvider);
    this.editProfileViewModelProvider = EditProfileViewModel_Factory.create(provideAuthenticationInterfaceProvider, provideUserRepositoryProvider, provideApplicationProvider);
    this.changePasswordViewModelProvider = ChangePasswordViewModel_Factory.create(AuthenticationManager_Factory.create(), provideAuthenticationInterfaceProvider);
    this.changePhoneNumberViewModelProvider = ChangePhoneNumberViewModel_Factory.create(provideAuthenticationInterfaceProvider);
    this.confirmationCodeViewModelProvider = ConfirmationCodeViewModel_Factory.create(provideAuthenticationInterfaceProvider);
    // No provider in initialize reads this one, so its last position breaks nothing. Any new
    // provider that takes it must still be assigned after it.
    this.provideAppSharedPreferenceProvider = DoubleCheck.provider(AppModule_ProvideAppSharedPreferenceFactory.create(appModuleParam, provideContextProvider));
  }

  /**
   * Each public inject overload only delegates to a private inject method that fills the
   * instance's fields and returns it; the return value is dropped here.
   */
  @Override
  public void inject(LoginActivity loginActivity) {
    injectLoginActivity(loginActivity);
  }

  @Override
  public void inject(SignUpActivity signUpActivity) {
    injectSignUpActivity(signUpActivity);
  }

  /**
   * A second SignUpActivity type, from the signup package, with its own overload and injector,
   * distinct from the login package's SignUpActivity.
   */
  @Override
  public void inject(com.solraria.kaas.fcs.app.features.login.signup.SignUpActivity signUpActivity) {
    injectSignUpActivity2(signUpActivity);
  }

  @Override
  public void inject(ForgotPasswordActivity forgotPasswordActivity) {
    injectForgotPasswordActivity(forgotPasswordActivity);
  }

  @Override
  public void inject(EditProfileActivity editProfileActivity) {
    injectEditProfileActivity(editProfileActivity);
  }

  @Override
  public void inject(ChangePasswordActivity changePasswordActivity) {
    injectChangePasswordActivity(changePasswordActivity);
  }

  @Override
  public void inject(ConfirmDeleteAccountActivity confirmDeleteAccountActivity) {
    injectConfirmDeleteAccountActivity(confirmDeleteAccountActivity);
  }

  @Override
  public void inject(ChangePhoneNumberActivity changePhoneNumberActivity) {
    injectChangePhoneNumberActivity(changePhoneNumberActivity);
  }

  @Override
  public void inject(ConfirmationCodeActivity confirmationCodeActivity) {
    injectConfirmationCodeActivity(confirmationCodeActivity);
  }

  /**
   * Only the auth use case field is set on a BaseActivity passed in directly.
   */
  @Override
  public void inject(BaseActivity baseActivity) {
    injectBaseActivity(baseActivity);
  }

  /**
   * MainActivity receives a privacy policy cache and the authentication interface, but no auth use
   * case.
   */
  @Override
  public void inject(MainActivity mainActivity) {
    injectMainActivity(mainActivity);
  }

  @Override
  public void inject(SellActivity sellActivity) {
    injectSellActivity(sellActivity);
  }

  @Override
  public void inject(RemoteActivity remoteActivity) {
    injectRemoteActivity(remoteActivity);
  }

  @Override
  public void inject(TransferMenuActivity transferMenuActivity) {
    injectTransferMenuActivity(transferMenuActivity);
  }

  @Override
  public void inject(ClaimOwnershipActivity claimOwnershipActivity) {
    injectClaimOwnershipActivity(claimOwnershipActivity);
  }

  @Override
  public void inject(ClaimOwnershipConfirmationActivity claimOwnershipConfirmationActivity) {
    injectClaimOwnershipConfirmationActivity(claimOwnershipConfirmationActivity);
  }

  @Override
  public void inject(ClaimOwnershipEndActivity claimOwnershipEndActivity) {
    injectClaimOwnershipEndActivity(claimOwnershipEndActivity);
  }

  @Override
  public void inject(SellConfirmationActivity sellConfirmationActivity) {
    injectSellConfirmationActivity(sellConfirmationActivity);
  }

  @Override
  public void inject(SellEndActivity sellEndActivity) {
    injectSellEndActivity(sellEndActivity);
  }

  @Override
  public void inject(DriverDetailActivity driverDetailActivity) {
    injectDriverDetailActivity(driverDetailActivity);
  }

  @Override
  public void inject(AddDriverActivity addDriverActivity) {
    injectAddDriverActivity(addDriverActivity);
  }

  @Override
  public void inject(AppSettingsActivity appSettingsActivity) {
    injectAppSettingsActivity(appSettingsActivity);
  }

  @Override
  public void inject(VehicleChooserActivity vehicleChooserActivity) {
    injectVehicleChooserActivity(vehicleChooserActivity);
  }

  @Override
  public void inject(VehicleSettingsActivity vehicleSettingsActivity) {
    injectVehicleSettingsActivity(vehicleSettingsActivity);
  }

  @Override
  public void inject(HistoryFragment historyFragment) {
    injectHistoryFragment(historyFragment);
  }

  /**
   * The four worker overloads never touch the view model map; they set repositories and, for the
   * vehicles download worker, also the authentication interface.
   */
  @Override
  public void inject(VehiclesDownloadWorker vehiclesDownloadWorker) {
    injectVehiclesDownloadWorker(vehiclesDownloadWorker);
  }

  @Override
  public void inject(HistorySyncWorker historySyncWorker) {
    injectHistorySyncWorker(historySyncWorker);
  }

  @Override
  public void inject(HistoryDownloadWorker historyDownloadWorker) {
    injectHistoryDownloadWorker(historyDownloadWorker);
  }

  @Override
  public void inject(HistoryDownloadDriverWorker historyDownloadDriverWorker) {
    injectHistoryDownloadDriverWorker(historyDownloadDriverWorker);
  }

  @Override
  public void inject(FcsFirebaseMessagingService fcsFirebaseMessagingService) {
    injectFcsFirebaseMessagingService(fcsFirebaseMessagingService);
  }

  @Override
  public void inject(SelectDealershipActivity selectDealershipActivity) {
    injectSelectDealershipActivity(selectDealershipActivity);
  }

  @Override
  public void inject(DriversFragment driversFragment) {
    injectDriversFragment(driversFragment);
  }

  /**
   * BootReceiver receives only the shared VehicleManager.
   */
  @Override
  public void inject(BootReceiver bootReceiver) {
    injectBootReceiver(bootReceiver);
  }

  /**
   * Takes no action: no field of this fragment is set. The first-screen fragment below is handled
   * the same way.
   */
  @Override
  public void inject(
      SignUpSecondScreenFragment signUpSecondScreenFragment) {
  }

  @Override
  public void inject(
      SignUpFirstScreenFragment signUpFirstScreenFragment) {
  }

  /**
   * Builds a new AuthenticationManager with its no-argument constructor on every call; nothing
   * here caches it.
   */
  @Override
  public AuthenticationManager authenticationManager() {
    return new AuthenticationManager();
  }

  /**
   * Calls the module's context method directly on every call, going back to AppModule rather than
   * through provideContextProvider.
   */
  @Override
  public Context context() {
    return AppModule_ProvideContextFactory.provideContext(appModule);
  }

  /**
   * The first call creates the REST API and, through DoubleCheck, its whole upstream chain of
   * interceptor, authentication interface and preferences. Later calls return that same object.
   */
  @Override
  public RestApi restApi() {
    return provideRestApiProvider.get();
  }

  /**
   * Returns the shared authentication interface, building it and its inputs on the first call.
   */
  @Override
  public AuthenticationInterface authenticationInterface() {
    return provideAuthenticationInterfaceProvider.get();
  }

  private Map<Class<? extends ViewModel>, Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel(
      ) {
    // Builds a new map on each call, keyed by view model class, and 17 matches the number of put
    // calls. The raw Provider casts are needed because, under Java generics, a Provider of
    // LoginViewModel is not a Provider of ViewModel.
    return MapBuilder.<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(17).put(SelectDealershipViewModel.class, (Provider) selectDealershipViewModelProvider).put(RemoteViewModel.class, (Provider) remoteViewModelProvider).put(AppSettingsViewModel.class, (Provider) appSettingsViewModelProvider).put(ClaimOwnershipConfirmationViewModel.class, (Provider) claimOwnershipConfirmationViewModelProvider).put(ClaimOwnershipViewModel.class, (Provider) claimOwnershipViewModelProvider).put(SellConfirmationViewModel.class, (Provider) sellConfirmationViewModelProvider).put(SellViewModel.class, (Provider) sellViewModelProvider).put(TransferMenuViewModel.class, (Provider) transferMenuViewModelProvider).put(HistoryViewModel.class, (Provider) historyViewModelProvider).put(ForgotPasswordViewModel.class, (Provider) forgotPasswordViewModelProvider).put(LoginViewModel.class, (Provider) loginViewModelProvider).put(SignUpViewModel.class, (Provider) signUpViewModelProvider).put(ConfirmDeleteAccountViewModel.class, (Provider) confirmDeleteAccountViewModelProvider).put(EditProfileViewModel.class, (Provider) editProfileViewModelProvider).put(ChangePasswordViewModel.class, (Provider) changePasswordViewModelProvider).put(ChangePhoneNumberViewModel.class, (Provider) changePhoneNumberViewModelProvider).put(ConfirmationCodeViewModel.class, (Provider) confirmationCodeViewModelProvider).build();
  }

  private FcsViewModelFactory fcsViewModelFactory() {
    // Each call wraps a fresh map in a fresh FcsViewModelFactory, so two injected screens never
    // share a factory object, though the view model providers behind it are the same fields.
    return new FcsViewModelFactory(mapOfClassOfAndProviderOfViewModel());
  }

  /**
   * Sets the BaseActivity auth use case first, then the login screen's own fields. The navigator
   * is a new AuthingNavigator over the shared authentication interface.
   */
  private LoginActivity injectLoginActivity(LoginActivity instance) {
    BaseActivity_MembersInjector.injectAuthUseCase(instance, authUseCaseProvider.get());
    LoginActivity_MembersInjector.injectAuthenticationInterface(instance, provideAuthenticationInterfaceProvider.get());
    LoginActivity_MembersInjector.injectViewModelFactory(instance, fcsViewModelFactory());
    LoginActivity_MembersInjector.injectAuthNavigator(instance, authingNavigator());
    return instance;
  }

  /**
   * The login package's SignUpActivity gets only the auth use case and a fresh view model factory.
   */
  private SignUpActivity injectSignUpActivity(SignUpActivity instance) {
    BaseActivity_MembersInjector.injectAuthUseCase(instance, authUseCaseProvider.get());
    SignUpActivity_MembersInjector.injectViewModelFactory(instance, fcsViewModelFactory());
    return instance;
  }

  private com.solraria.kaas.fcs.app.features.login.signup.SignUpActivity injectSignUpActivity2(
      com.solraria.kaas.fcs.app.features.login.signup.SignUpActivity instance) {
    // Same two fields as the login package's SignUpActivity, but set through the signup package's
    // own injector.
    BaseActivity_MembersInjector.injectAuthUseCase(instance, authUseCaseProvider.get());
    com.solraria.kaas.fcs.app.features.login.signup.SignUpActivity_MembersInjector.injectViewModelFactory(instance, fcsViewModelFactory());
    return instance;
  }

  private ForgotPasswordActivity injectForgotPasswordActivity(
      ForgotPasswordActivity instance) {
    // Forgot password, change password and confirmation code screens get only the auth use case
    // and a fresh view model factory.
    BaseActivity_MembersInjector.injectAuthUseCase(instance, authUseCaseProvider.get());
    ForgotPasswordActivity_MembersInjector.injectViewModelFactory(instance, fcsViewModelFactory());
    return instance;
  }

  private EditProfileActivity injectEditProfileActivity(EditProfileActivity instance) {
    BaseActivity_MembersInjector.injectAuthUseCase(instance, authUseCaseProvider.get());
    EditProfileActivity_MembersInjector.injectAuthenticationInterface(instance, provideAuthenticationInterfaceProvider.get());
    // EditProfileActivity's injector names its factory setter injectFcsViewModelFactory; the value
    // is the same kind of fresh factory.
    EditProfileActivity_MembersInjector.injectFcsViewModelFactory(instance, fcsViewModelFactory());
    return instance;
  }

  private ChangePasswordActivity injectChangePasswordActivity(ChangePasswordActivity instance) {
    BaseActivity_MembersInjector.injectAuthUseCase(instance, authUseCaseProvider.get());
    ChangePasswordActivity_MembersInjector.injectViewModelFactory(instance, fcsViewModelFactory());
    return instance;
  }

  private ConfirmDeleteAccountActivity injectConfirmDeleteAccountActivity(
      ConfirmDeleteAccountActivity instance) {
    BaseActivity_MembersInjector.injectAuthUseCase(instance, authUseCaseProvider.get());
    // The delete-account screen also receives the shared authentication interface directly,
    // besides the factory.
    ConfirmDeleteAccountActivity_MembersInjector.injectAuthenticationInterface(instance, provideAuthenticationInterfaceProvider.get());
    ConfirmDeleteAccountActivity_MembersInjector.injectViewModelFactory(instance, fcsViewModelFactory());
    return instance;
  }

  private ChangePhoneNumberActivity injectChangePhoneNumberActivity(
      ChangePhoneNumberActivity instance) {
    BaseActivity_MembersInjector.injectAuthUseCase(instance, authUseCaseProvider.get());
    ChangePhoneNumberActivity_MembersInjector.injectFcsViewModelFactory(instance, fcsViewModelFactory());
    return instance;
  }

  private ConfirmationCodeActivity injectConfirmationCodeActivity(
      ConfirmationCodeActivity instance) {
    BaseActivity_MembersInjector.injectAuthUseCase(instance, authUseCaseProvider.get());
    ConfirmationCodeActivity_MembersInjector.injectViewModelFactory(instance, fcsViewModelFactory());
    return instance;
  }

  private BaseActivity injectBaseActivity(BaseActivity instance) {
    // Only the auth use case is set. The other screen inject methods repeat this same call before
    // setting their own fields.
    BaseActivity_MembersInjector.injectAuthUseCase(instance, authUseCaseProvider.get());
    return instance;
  }

  private PrivacyPolicyCache privacyPolicyCache() {
    // Makes a new PrivacyPolicyCache over the shared app preferences on each call; MainActivity is
    // its only user.
    return new PrivacyPolicyCache(provideAppSharedPreferenceProvider.get());
  }

  private MainActivity injectMainActivity(MainActivity instance) {
    // MainActivity's cache is created fresh for each injection, while the authentication interface
    // is the shared one.
    MainActivity_MembersInjector.injectPrivacyPolicyCache(instance, privacyPolicyCache());
    MainActivity_MembersInjector.injectAuthenticationInterface(instance, provideAuthenticationInterfaceProvider.get());
    return instance;
  }

  private SellActivity injectSellActivity(SellActivity instance) {
    BaseActivity_MembersInjector.injectAuthUseCase(instance, authUseCaseProvider.get());
    SellActivity_MembersInjector.injectViewModelFactory(instance, fcsViewModelFactory());
    return instance;
  }

  private RemoteActivity injectRemoteActivity(RemoteActivity instance) {
    // RemoteActivity receives the widest set: authentication, DealershipCache, five repositories,
    // app preferences, WorkManager, a view model factory and a navigator. All but the factory and
    // the navigator are shared scoped instances.
    BaseActivity_MembersInjector.injectAuthUseCase(instance, authUseCaseProvider.get());
    RemoteActivity_MembersInjector.injectAuthenticationInterface(instance, provideAuthenticationInterfaceProvider.get());
    RemoteActivity_MembersInjector.injectDealershipCache(instance, dealershipCacheProvider.get());
    RemoteActivity_MembersInjector.injectVehicleRepository(instance, provideVehicleRepositoryProvider.get());
    RemoteActivity_MembersInjector.injectSharingRepository(instance, provideSharingRepositoryProvider.get());
    RemoteActivity_MembersInjector.injectSessionRepository(instance, provideSessionRepositoryProvider.get());
    RemoteActivity_MembersInjector.injectUserRepository(instance, provideUserRepositoryProvider.get());
    RemoteActivity_MembersInjector.injectHistoryRepository(instance, provideHistoryRepositoryProvider.get());
    RemoteActivity_MembersInjector.injectUserSharedPreferences(instance, provideAppSharedPreferenceProvider.get());
    RemoteActivity_MembersInjector.injectWorkManager(instance, provideWorkManagerProvider.get());
    RemoteActivity_MembersInjector.injectViewModelFactory(instance, fcsViewModelFactory());
    // The navigator comes from AuthenticationModule on each injection, unlike LoginActivity's
    // AuthingNavigator.
    RemoteActivity_MembersInjector.injectAuthNavigator(instance, authNavigator());
    return instance;
  }

  private TransferMenuActivity injectTransferMenuActivity(TransferMenuActivity instance) {
    BaseActivity_MembersInjector.injectAuthUseCase(instance, authUseCaseProvider.get());
    // Besides the factory, the transfer menu screen gets the shared authentication interface.
    TransferMenuActivity_MembersInjector.injectAuthenticationInterface(instance, provideAuthenticationInterfaceProvider.get());
    TransferMenuActivity_MembersInjector.injectViewModelFactory(instance, fcsViewModelFactory());
    return instance;
  }

  private ClaimOwnershipActivity injectClaimOwnershipActivity(ClaimOwnershipActivity instance) {
    BaseActivity_MembersInjector.injectAuthUseCase(instance, authUseCaseProvider.get());
    // The claim ownership screen gets the vehicle repository directly as well as a view model
    // factory.
    ClaimOwnershipActivity_MembersInjector.injectVehicleRepository(instance, provideVehicleRepositoryProvider.get());
    ClaimOwnershipActivity_MembersInjector.injectViewModelFactory(instance, fcsViewModelFactory());
    return instance;
  }

  private ClaimOwnershipConfirmationActivity injectClaimOwnershipConfirmationActivity(
      ClaimOwnershipConfirmationActivity instance) {
    BaseActivity_MembersInjector.injectAuthUseCase(instance, authUseCaseProvider.get());
    ClaimOwnershipConfirmationActivity_MembersInjector.injectViewModelFactory(instance, fcsViewModelFactory());
    return instance;
  }

  private ClaimOwnershipEndActivity injectClaimOwnershipEndActivity(
      ClaimOwnershipEndActivity instance) {
    // No view model factory here; besides the auth use case, only the vehicle repository is set.
    BaseActivity_MembersInjector.injectAuthUseCase(instance, authUseCaseProvider.get());
    ClaimOwnershipEndActivity_MembersInjector.injectVehicleRepository(instance, provideVehicleRepositoryProvider.get());
    return instance;
  }

  private SellConfirmationActivity injectSellConfirmationActivity(
      SellConfirmationActivity instance) {
    BaseActivity_MembersInjector.injectAuthUseCase(instance, authUseCaseProvider.get());
    SellConfirmationActivity_MembersInjector.injectViewModelFactory(instance, fcsViewModelFactory());
    return instance;
  }

  private SellEndActivity injectSellEndActivity(SellEndActivity instance) {
    // SellEndActivity gets only the auth use case.
    BaseActivity_MembersInjector.injectAuthUseCase(instance, authUseCaseProvider.get());
    return instance;
  }

  private DriverDetailActivity injectDriverDetailActivity(DriverDetailActivity instance) {
    // DriverDetailActivity takes three repositories directly and no view model factory.
    BaseActivity_MembersInjector.injectAuthUseCase(instance, authUseCaseProvider.get());
    DriverDetailActivity_MembersInjector.injectVehicleRepository(instance, provideVehicleRepositoryProvider.get());
    DriverDetailActivity_MembersInjector.injectSharingRepository(instance, provideSharingRepositoryProvider.get());
    DriverDetailActivity_MembersInjector.injectUserRepository(instance, provideUserRepositoryProvider.get());
    return instance;
  }

  private AddDriverActivity injectAddDriverActivity(AddDriverActivity instance) {
    BaseActivity_MembersInjector.injectAuthUseCase(instance, authUseCaseProvider.get());
    AddDriverActivity_MembersInjector.injectSharingRepository(instance, provideSharingRepositoryProvider.get());
    AddDriverActivity_MembersInjector.injectUserRepository(instance, provideUserRepositoryProvider.get());
    // AddDriverActivity gets a new ImageLoadingWithCache for each injection, not a shared one.
    AddDriverActivity_MembersInjector.injectImageLoader(instance, new ImageLoadingWithCache());
    AddDriverActivity_MembersInjector.injectAuthenticationInterface(instance, provideAuthenticationInterfaceProvider.get());
    return instance;
  }

  private AppSettingsActivity injectAppSettingsActivity(AppSettingsActivity instance) {
    BaseActivity_MembersInjector.injectAuthUseCase(instance, authUseCaseProvider.get());
    AppSettingsActivity_MembersInjector.injectViewModelFactory(instance, fcsViewModelFactory());
    // The app settings screen combines a fresh view model factory with the shared VehicleManager.
    AppSettingsActivity_MembersInjector.injectVehicleManager(instance, vehicleManagerProvider.get());
    return instance;
  }

  private VehicleChooserActivity injectVehicleChooserActivity(
      VehicleChooserActivity instance) {
    BaseActivity_MembersInjector.injectAuthUseCase(instance, authUseCaseProvider.get());
    // The vehicle chooser and vehicle settings screens get the same pair: the shared vehicle
    // repository and VehicleManager.
    VehicleChooserActivity_MembersInjector.injectVehicleRepository(instance, provideVehicleRepositoryProvider.get());
    VehicleChooserActivity_MembersInjector.injectVehicleManager(instance, vehicleManagerProvider.get());
    return instance;
  }

  private VehicleSettingsActivity injectVehicleSettingsActivity(
      VehicleSettingsActivity instance) {
    BaseActivity_MembersInjector.injectAuthUseCase(instance, authUseCaseProvider.get());
    VehicleSettingsActivity_MembersInjector.injectVehicleRepository(instance, provideVehicleRepositoryProvider.get());
    VehicleSettingsActivity_MembersInjector.injectVehicleManager(instance, vehicleManagerProvider.get());
    return instance;
  }

  private HistoryFragment injectHistoryFragment(HistoryFragment instance) {
    // HistoryFragment is not given an auth use case, and its adapter is created here for each
    // injection.
    HistoryFragment_MembersInjector.injectViewModelFactory(instance, fcsViewModelFactory());
    HistoryFragment_MembersInjector.injectHistoryAdapter(instance, historyAdapter());
    return instance;
  }

  private VehiclesDownloadWorker injectVehiclesDownloadWorker(VehiclesDownloadWorker instance) {
    // Workers receive only scoped objects, so a running worker shares its repository instances
    // with screens open at the same time.
    VehiclesDownloadWorker_MembersInjector.injectVehicleRepository(instance, provideVehicleRepositoryProvider.get());
    VehiclesDownloadWorker_MembersInjector.injectSharingRepository(instance, provideSharingRepositoryProvider.get());
    VehiclesDownloadWorker_MembersInjector.injectAuthenticationInterface(instance, provideAuthenticationInterfaceProvider.get());
    return instance;
  }

  private HistorySyncWorker injectHistorySyncWorker(HistorySyncWorker instance) {
    // All three history workers receive the same shared history repository and nothing else.
    HistorySyncWorker_MembersInjector.injectHistoryRepository(instance, provideHistoryRepositoryProvider.get());
    return instance;
  }

  private HistoryDownloadWorker injectHistoryDownloadWorker(HistoryDownloadWorker instance) {
    HistoryDownloadWorker_MembersInjector.injectHistoryRepository(instance, provideHistoryRepositoryProvider.get());
    return instance;
  }

  private HistoryDownloadDriverWorker injectHistoryDownloadDriverWorker(
      HistoryDownloadDriverWorker instance) {
    HistoryDownloadDriverWorker_MembersInjector.injectHistoryRepository(instance, provideHistoryRepositoryProvider.get());
    return instance;
  }

  private FcsFirebaseMessagingService injectFcsFirebaseMessagingService(
      FcsFirebaseMessagingService instance) {
    // The messaging service gets only WorkManager.
    FcsFirebaseMessagingService_MembersInjector.injectWorkManager(instance, provideWorkManagerProvider.get());
    return instance;
  }

  private SelectDealershipActivity injectSelectDealershipActivity(
      SelectDealershipActivity instance) {
    BaseActivity_MembersInjector.injectAuthUseCase(instance, authUseCaseProvider.get());
    SelectDealershipActivity_MembersInjector.injectViewModelFactory(instance, fcsViewModelFactory());
    return instance;
  }

  private DriversFragment injectDriversFragment(DriversFragment instance) {
    // DriversFragment gets only a fresh image loader.
    DriversFragment_MembersInjector.injectImageLoader(instance, new ImageLoadingWithCache());
    return instance;
  }

  private BootReceiver injectBootReceiver(BootReceiver instance) {
    BootReceiver_MembersInjector.injectVehicleManager(instance, vehicleManagerProvider.get());
    return instance;
  }

  private AuthingNavigator authingNavigator() {
    // New navigator per call over the shared authentication interface; used only by LoginActivity.
    return new AuthingNavigator(provideAuthenticationInterfaceProvider.get());
  }

  private AuthNavigator authNavigator() {
    // Calls the module method directly each time and is used only by RemoteActivity; the stored
    // authenticationModule field exists for this call.
    return AuthenticationModule_ProvideAuthNavigatorFactory.provideAuthNavigator(authenticationModule, provideAuthenticationInterfaceProvider.get());
  }

  private HistoryAdapter historyAdapter() {
    // New adapter per HistoryFragment injection, each with its own ImageLoadingWithCache but the
    // shared authentication interface.
    return new HistoryAdapter(provideAuthenticationInterfaceProvider.get(), new ImageLoadingWithCache());
  }

  /**
   * Collects modules before construction. Each setter returns the builder for chaining and rejects
   * null with a NullPointerException from Preconditions.checkNotNull.
   */
  public static final class Builder {
    /**
     * The only module build() insists on; the other four fall back to new instances.
     */
    private AppModule appModule;

    private DataStoreModule dataStoreModule;

    private RxModule rxModule;

    private AuthenticationModule authenticationModule;

    private KtxModule ktxModule;

    private Builder() {
    }

    /**
     * Example: builder().appModule(m).build() yields a component that uses m and the default
     * instances of the other four modules created in build().
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder dataStoreModule(DataStoreModule dataStoreModule) {
      this.dataStoreModule = Preconditions.checkNotNull(dataStoreModule);
      return this;
    }

    public Builder rxModule(RxModule rxModule) {
      this.rxModule = Preconditions.checkNotNull(rxModule);
      return this;
    }

    public Builder authenticationModule(AuthenticationModule authenticationModule) {
      this.authenticationModule = Preconditions.checkNotNull(authenticationModule);
      return this;
    }

    public Builder ktxModule(KtxModule ktxModule) {
      this.ktxModule = Preconditions.checkNotNull(ktxModule);
      return this;
    }

    public AppComponent build() {
      // Throws IllegalStateException when appModule was never set. A null passed to appModule()
      // fails earlier, in the setter.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      // Optional modules default to their no-argument constructors; passing one to its setter
      // replaces that default.
      if (dataStoreModule == null) {
        this.dataStoreModule = new DataStoreModule();
      }
      if (rxModule == null) {
        this.rxModule = new RxModule();
      }
      if (authenticationModule == null) {
        this.authenticationModule = new AuthenticationModule();
      }
      if (ktxModule == null) {
        this.ktxModule = new KtxModule();
      }
      // Each build() call makes a new component with its own providers, so scoped objects are
      // shared only within one component.
      return new DaggerAppComponent(appModule, dataStoreModule, rxModule, authenticationModule, ktxModule);
    }
  }
}
