package com.solraria.kaas.fcs.app.features.profile;

import android.app.Application;

import com.solraria.kaas.fcs.app.authenticationinterface.base.AuthenticationInterface;
import com.solraria.kaas.fcs.app.services.repositories.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory implementation of EditProfileViewModel.
 */
public final class EditProfileViewModel_Factory implements Factory<EditProfileViewModel> {

    /**
     * The AuthenticationInterface provider.
     */
    private final Provider<AuthenticationInterface> authenticationInterfaceProvider;

    /**
     * The UserRepository provider.
     */
    private final Provider<UserRepository> userRepositoryProvider;

    /**
     * The Application provider.
     */
    private final Provider<Application> applicationProvider;

    /**
     * This is the EditProfileViewModel_Factory constructor.
     *
     * @param authenticationInterfaceProvider AuthenticationInterface provider
     * @param userRepositoryProvider          UserRepository provider
     * @param applicationProvider Application provider
     */
    public EditProfileViewModel_Factory(
            final Provider<AuthenticationInterface> authenticationInterfaceProvider,
            final Provider<UserRepository> userRepositoryProvider,
            final Provider<Application> applicationProvider
    ) {
        // Providers only. The interface, repository and Application are obtained when a view model
        // is requested, not when the factory is built.
        this.authenticationInterfaceProvider = authenticationInterfaceProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.applicationProvider = applicationProvider;
    }

    /**
     * Factory getter method.
     *
     * @return a new EditProfileViewModel instance
     */
    @Override
    public EditProfileViewModel get() {
        // Creates a new EditProfileViewModel per call. Java evaluates arguments left to right, so
        // providers are asked in the order interface, repository, Application, and a failure stops
        // the later ones from being called.
        return newInstance(
                authenticationInterfaceProvider.get(), userRepositoryProvider.get(), applicationProvider.get()
        );
    }

    /**
     * Factory method.
     *
     * @param authenticationInterfaceProvider AuthenticationInterface provider
     * @param userRepositoryProvider          UserRepository provider
     * @param applicationProvider Application provider
     * @return EditProfileViewModel_Factory
     */
    public static EditProfileViewModel_Factory create(
            final Provider<AuthenticationInterface> authenticationInterfaceProvider,
            final Provider<UserRepository> userRepositoryProvider,
            final Provider<Application> applicationProvider
    ) {
        // The three provider types are distinct, so a wrong argument order is a compile error
        // instead of a silent misbinding.
        return new EditProfileViewModel_Factory(
                authenticationInterfaceProvider, userRepositoryProvider, applicationProvider
        );
    }

    /**
     * Base EditProfileViewModel instance.
     *
     * @param authenticationInterface AuthenticationInterface
     * @param userRepository          UserRepository
     * @param application Application
     * @return a new EditProfileViewModel instance
     */
    public static EditProfileViewModel newInstance(
            final AuthenticationInterface authenticationInterface,
            final UserRepository userRepository,
            final Application application
    ) {
        // Argument order must match the EditProfileViewModel constructor. Adding a dependency
        // means updating the fields, the constructor, get(), create() and this method together.
        return new EditProfileViewModel(
                authenticationInterface, userRepository, application
        );
    }

}
