package com.solraria.kaas.core.repository.data.e;

import com.solraria.kaas.core.repository.net.RestApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory; get() builds a new ClientDeviceStoreFactory from the current RestApi provider on each
 * call.
 */
public final class SharedDeviceIdFactory implements Factory {
    private final Provider<RestApi> restApiProvider;

    private SharedDeviceIdFactory(Provider<RestApi> restApiProvider) {
        this.restApiProvider = restApiProvider;
    }

    public static SharedDeviceIdFactory create(Provider<RestApi> restApiProvider) {
        return new SharedDeviceIdFactory(restApiProvider);
    }

    @Override
    public final Object get() {
        return new ClientDeviceStoreFactory(restApiProvider.get());
    }
}
