/*
 * Supplies the RestApi by combining two dependencies, an AuthInterceptor and a UserDataStore, each
 * held as a Provider. On every get() both are resolved and passed to AppModule.provideRestApi
 * through the static provideRestApi helper, which callers that already have the three arguments
 * can also invoke. The interceptor provider may itself be backed by
 * AppModule_ProvideAuthInterceptorFactory, which links the two factories in one chain.
 */
package com.solraria.kaas.fcs.app.core.di.module;

import com.solraria.kaas.fcs.app.authenticationinterface.base.data.UserDataStore;
import com.solraria.kaas.fcs.app.services.repositories.net.RestApi;
import com.solraria.kaas.fcs.app.services.repositories.net.interceptors.AuthInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({"javadoc"})
public final class AppModule_ProvideRestApiFactory implements Factory<RestApi> {

    private final AppModule module;

    private final Provider<AuthInterceptor> authInterceptorProvider;

    private final Provider<UserDataStore> userDataStoreProvider;

    public AppModule_ProvideRestApiFactory(
            final AppModule module,
            final Provider<AuthInterceptor> authInterceptorProvider,
            final Provider<UserDataStore> userDataStoreProvider) {
        this.module = module;
        this.authInterceptorProvider = authInterceptorProvider;
        this.userDataStoreProvider = userDataStoreProvider;
    }

    @Override
    public RestApi get() {
        // Java evaluates the arguments left to right, so authInterceptorProvider is queried before
        // userDataStoreProvider on each call.
        return provideRestApi(module, authInterceptorProvider.get(), userDataStoreProvider.get());
    }

    public static AppModule_ProvideRestApiFactory create(
            final AppModule module,
            final Provider<AuthInterceptor> authInterceptorProvider,
            final Provider<UserDataStore> userDataStoreProvider) {
        return new AppModule_ProvideRestApiFactory(module, authInterceptorProvider, userDataStoreProvider);
    }

    public static RestApi provideRestApi(final AppModule instance,
                                         final AuthInterceptor authInterceptor,
                                         final UserDataStore userDataStore) {
        // The module builds the RestApi from the interceptor and the data store.
        // checkNotNullFromProvides makes a null result throw a NullPointerException here instead
        // of surfacing later in a network call.
        return Preconditions.checkNotNullFromProvides(instance.provideRestApi(authInterceptor, userDataStore));
    }
}
