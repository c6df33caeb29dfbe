/*
 * Dagger factory producing a VirtualKeyStoreFactory from a VirtualKeyCache provider and a RestApi
 * provider, both stored by the static create method. Each get() asks both providers and constructs
 * a new VirtualKeyStoreFactory, so whether instances are reused depends on how the component
 * scopes this binding.
 */
package com.solraria.kaas.core.repository.data.e;

import com.solraria.kaas.core.repository.cache.VirtualKeyCache;
import com.solraria.kaas.core.repository.net.RestApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EcuMessageVersionProviderFactory implements Factory {
    private final Provider<VirtualKeyCache> cacheIdProvider;
    private final Provider<RestApi> restApiProvider;

    private EcuMessageVersionProviderFactory(Provider<VirtualKeyCache> cacheIdProvider,
                                             Provider<RestApi> restApiProvider) {

        this.cacheIdProvider = cacheIdProvider;
        this.restApiProvider = restApiProvider;
    }

    /**
     * The only entry point for building this factory; the constructor is private.
     */
    public static EcuMessageVersionProviderFactory create(Provider<VirtualKeyCache> cacheIdProvider,
                                                          Provider<RestApi> restApiProvider) {
        return new EcuMessageVersionProviderFactory(cacheIdProvider, restApiProvider);
    }

    @Override
    public final Object get() {
        return new VirtualKeyStoreFactory(cacheIdProvider.get(), restApiProvider.get());
    }
}
