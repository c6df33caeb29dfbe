/*
 * Supplies a UserRepository by handing a UserDataRepository, obtained from a provider, to
 * AppModule.provideUserRepository. get() resolves the dependency and calls the static
 * provideUserRepository. Callers holding both arguments can use that helper directly.
 */
package com.solraria.kaas.fcs.app.core.di.module;

import com.solraria.kaas.fcs.app.services.repositories.UserRepository;
import com.solraria.kaas.fcs.app.services.repositories.data.UserDataRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({"javadoc"})
public final class AppModule_ProvideUserRepositoryFactory implements Factory<UserRepository> {

    private final AppModule module;

    private final Provider<UserDataRepository> userDataRepositoryProvider;

    public AppModule_ProvideUserRepositoryFactory(
            final AppModule module,
            final Provider<UserDataRepository> userDataRepositoryProvider) {
        this.module = module;
        this.userDataRepositoryProvider = userDataRepositoryProvider;
    }

    @Override
    public UserRepository get() {
        // userDataRepositoryProvider is asked on every call, so this factory keeps no repository
        // of its own between requests.
        return provideUserRepository(module, userDataRepositoryProvider.get());
    }

    public static AppModule_ProvideUserRepositoryFactory create(
            final AppModule module,
            final Provider<UserDataRepository> userDataRepositoryProvider) {
        return new AppModule_ProvideUserRepositoryFactory(module, userDataRepositoryProvider);
    }

    public static UserRepository provideUserRepository(
            final AppModule instance,
            final UserDataRepository userDataRepository) {
        // A null from the module method leads checkNotNullFromProvides to throw a
        // NullPointerException rather than return null.
        return Preconditions.checkNotNullFromProvides(instance.provideUserRepository(userDataRepository));
    }
}
