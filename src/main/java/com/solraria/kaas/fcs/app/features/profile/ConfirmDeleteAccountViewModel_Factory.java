package com.solraria.kaas.fcs.app.features.profile;

import androidx.work.WorkManager;

import com.solraria.kaas.fcs.app.authenticationinterface.base.AuthenticationInterface;
import com.solraria.kaas.fcs.app.business.vehicle.VehicleManager;
import com.solraria.kaas.fcs.app.services.repositories.HistoryRepository;
import com.solraria.kaas.fcs.app.services.repositories.SharingRepository;
import com.solraria.kaas.fcs.app.services.repositories.UserRepository;
import com.solraria.kaas.fcs.app.services.repositories.VehicleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory implementation of ConfirmDeleteAccountViewModel.
 */
public final class ConfirmDeleteAccountViewModel_Factory implements Factory<ConfirmDeleteAccountViewModel> {

    /**
     * The AuthenticationInterface provider.
     */
    private final Provider<AuthenticationInterface> authenticationInterfaceProvider;

    /**
     * The UserRepository provider.
     */
    private final Provider<UserRepository> userRepositoryProvider;

    /**
     * The SharingRepository provider.
     */
    private final Provider<SharingRepository> sharingRepositoryProvider;

    /**
     * The VehicleRepository provider.
     */
    private final Provider<VehicleRepository> vehicleRepositoryProvider;

    /**
     * The HistoryRepository provider.
     */
    private final Provider<HistoryRepository> historyRepositoryProvider;

    /**
     * The WorkManager provider.
     */
    private final Provider<WorkManager> workManagerProvider;

    /**
     * The VehicleManager provider.
     */
    private final Provider<VehicleManager> vehicleManagerProvider;

    /**
     * This is the ConfirmDeleteAccountViewModel_Factory constructor.
     *
     * @param authenticationInterfaceProvider AuthenticationInterface provider
     * @param userRepositoryProvider          UserRepository provider
     * @param sharingRepositoryProvider       SharingRepository provider
     * @param vehicleRepositoryProvider       VehicleRepository provider
     * @param historyRepositoryProvider       HistoryRepository provider
     * @param workManagerProvider             WorkManager provider
     * @param vehicleManagerProvider          VehicleManager provider
     */
    public ConfirmDeleteAccountViewModel_Factory(
            final Provider<AuthenticationInterface> authenticationInterfaceProvider,
            final Provider<UserRepository> userRepositoryProvider,
            final Provider<SharingRepository> sharingRepositoryProvider,
            final Provider<VehicleRepository> vehicleRepositoryProvider,
            final Provider<HistoryRepository> historyRepositoryProvider,
            final Provider<WorkManager> workManagerProvider,
            final Provider<VehicleManager> vehicleManagerProvider
    ) {
        // Seven providers are held and none is called here, so dependencies such as WorkManager
        // are obtained only when a view model is actually built.
        this.authenticationInterfaceProvider = authenticationInterfaceProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.sharingRepositoryProvider = sharingRepositoryProvider;
        this.vehicleRepositoryProvider = vehicleRepositoryProvider;
        this.historyRepositoryProvider = historyRepositoryProvider;
        this.workManagerProvider = workManagerProvider;
        this.vehicleManagerProvider = vehicleManagerProvider;
    }

    /**
     * Factory getter method.
     *
     * @return a new ConfirmDeleteAccountViewModel instance
     */
    @Override
    public ConfirmDeleteAccountViewModel get() {
        // Each call creates a new view model and calls every provider once, in the listed order
        // from the authentication interface to the vehicle manager, because Java evaluates
        // arguments left to right. If one provider throws, the later ones are not called and
        // nothing is returned.
        return newInstance(authenticationInterfaceProvider.get(),
                userRepositoryProvider.get(),
                sharingRepositoryProvider.get(),
                vehicleRepositoryProvider.get(),
                historyRepositoryProvider.get(),
                workManagerProvider.get(),
                vehicleManagerProvider.get());
    }

    /**
     * Factory method.
     *
     * @param authenticationInterfaceProvider AuthenticationInterface provider
     * @param userRepositoryProvider          UserRepository provider
     * @param sharingRepositoryProvider       SharingRepository provider
     * @param vehicleRepositoryProvider       VehicleRepository provider
     * @param historyRepositoryProvider       HistoryRepository provider
     * @param workManagerProvider             WorkManager provider
     * @param vehicleManagerProvider          VehicleManager provider
     * @return ConfirmDeleteAccountViewModel_Factory
     */
    public static ConfirmDeleteAccountViewModel_Factory create(
            final Provider<AuthenticationInterface> authenticationInterfaceProvider,
            final Provider<UserRepository> userRepositoryProvider,
            final Provider<SharingRepository> sharingRepositoryProvider,
            final Provider<VehicleRepository> vehicleRepositoryProvider,
            final Provider<HistoryRepository> historyRepositoryProvider,
            final Provider<WorkManager> workManagerProvider,
            final Provider<VehicleManager> vehicleManagerProvider
    ) {
        // Parameter order must match the constructor. All seven are providers of distinct types,
        // so a swapped pair fails to compile.
        return new ConfirmDeleteAccountViewModel_Factory(
                authenticationInterfaceProvider,
                userRepositoryProvider,
                sharingRepositoryProvider,
                vehicleRepositoryProvider,
                historyRepositoryProvider,
                workManagerProvider,
                vehicleManagerProvider
        );
    }

    /**
     * Base ConfirmDeleteAccountViewModel instance.
     *
     * @param authenticationInterface AuthenticationInterface
     * @param userRepository          UserRepository
     * @param sharingRepository       SharingRepository
     * @param vehicleRepository       VehicleRepository
     * @param historyRepository       HistoryRepository
     * @param workManager             WorkManager
     * @param vehicleManager          VehicleManager
     * @return a new ConfirmDeleteAccountViewModel instance
     */
    public static ConfirmDeleteAccountViewModel newInstance(
            final AuthenticationInterface authenticationInterface,
            final UserRepository userRepository,
            final SharingRepository sharingRepository,
            final VehicleRepository vehicleRepository,
            final HistoryRepository historyRepository,
            final WorkManager workManager,
            final VehicleManager vehicleManager
    ) {
        // Arguments follow the exact order of the ConfirmDeleteAccountViewModel constructor.
        // Adding or removing a dependency means changing the fields, the constructor, get(),
        // create() and this method together, or the class stops compiling.
        return new ConfirmDeleteAccountViewModel(
                authenticationInterface,
                userRepository,
                sharingRepository,
                vehicleRepository,
                historyRepository,
                workManager,
                vehicleManager
        );
    }

}
