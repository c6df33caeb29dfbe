package com.solraria.kaas.library.a;

import com.solraria.kaas.core.security.SecurityController;
import com.solraria.kaas.library.Settings;
import com.solraria.kaas.library.d.OperationDependencies;
import com.solraria.kaas.library.push.PushController;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Returns a new GetSessionRequestToken on every get() and keeps no instance. Any sharing comes
 * from how the component wraps this factory.
 */
public final class GetSessionRequestTokenFactory implements Factory<GetSessionRequestToken> {
    private Provider<OperationDependencies> dependenciesProvider;
    private Provider<Settings> settingsProvider;
    private Provider<PushController> pushControllerProvider;
    private Provider<SecurityController> securityControllerProvider;

    public GetSessionRequestTokenFactory(Provider<OperationDependencies> dependenciesProvider, Provider<Settings> settingsProvider, Provider<PushController> pushControllerProvider, Provider<SecurityController> securityControllerProvider) {
        this.dependenciesProvider = dependenciesProvider;
        this.settingsProvider = settingsProvider;
        this.pushControllerProvider = pushControllerProvider;
        this.securityControllerProvider = securityControllerProvider;
    }

    @Override
    public GetSessionRequestToken get() {
        // The four providers are resolved again on each call, in the order the constructor takes
        // them.
        return new GetSessionRequestToken(dependenciesProvider.get(), settingsProvider.get(), pushControllerProvider.get(), securityControllerProvider.get());
    }

    /**
     * Builds the same object without providers, for callers that already hold the four
     * dependencies.
     */
    public static GetSessionRequestToken newGetSessionRequestToken(OperationDependencies dependencies, Settings settings, PushController pushController, SecurityController securityController) {
        return new GetSessionRequestToken(dependencies, settings, pushController, securityController);
    }
}
