/*
 * Exposes concrete cloud and local data stores by asking the matching per-domain factory to create
 * one and downcasting the result. Each provider is singleton-scoped, so a factory's create method
 * runs at most once per store type per component, and every consumer shares that store.
 * Dealership, session and user get only a cloud store here, while history, sharing and vehicle get
 * both a cloud and a local one.
 */
package com.solraria.kaas.fcs.app.core.di.module

import com.solraria.kaas.fcs.app.services.repositories.data.datasource.CloudDealershipDataStore
import com.solraria.kaas.fcs.app.services.repositories.data.datasource.CloudHistoryDataStore
import com.solraria.kaas.fcs.app.services.repositories.data.datasource.CloudSessionDataStore
import com.solraria.kaas.fcs.app.services.repositories.data.datasource.CloudSharingDataStore
import com.solraria.kaas.fcs.app.services.repositories.data.datasource.CloudUserDataStore
import com.solraria.kaas.fcs.app.services.repositories.data.datasource.CloudVehicleDataStore
import com.solraria.kaas.fcs.app.services.repositories.data.datasource.DealershipDataStoreFactory
import com.solraria.kaas.fcs.app.services.repositories.data.datasource.HistoryDataStoreFactory
import com.solraria.kaas.fcs.app.services.repositories.data.datasource.LocalHistoryDataStore
import com.solraria.kaas.fcs.app.services.repositories.data.datasource.LocalSharingDataStore
import com.solraria.kaas.fcs.app.services.repositories.data.datasource.LocalVehicleDataStore
import com.solraria.kaas.fcs.app.services.repositories.data.datasource.SessionDataStoreFactory
import com.solraria.kaas.fcs.app.services.repositories.data.datasource.SharingDataStoreFactory
import com.solraria.kaas.fcs.app.services.repositories.data.datasource.UserDataStoreFactory
import com.solraria.kaas.fcs.app.services.repositories.data.datasource.VehicleDataStoreFactory

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class DataStoreModule {

    /**
     * The as cast requires the factory to return this class or a subclass; any other type throws
     * ClassCastException when the binding is first resolved. The same holds for every provider
     * below.
     */
    @Provides
    @Singleton
    fun provideCloudDealershipDataStore(
        dealershipDataStoreFactory: DealershipDataStoreFactory
    ): CloudDealershipDataStore {
        return dealershipDataStoreFactory.createCloudDealershipDataStore() as CloudDealershipDataStore
    }

    @Provides
    @Singleton
    fun provideCloudHistoryDataStore(
        historyDataStoreFactory: HistoryDataStoreFactory
    ): CloudHistoryDataStore {
        return historyDataStoreFactory.createCloudHistoryDataStore() as CloudHistoryDataStore
    }

    /**
     * Both history providers take a HistoryDataStoreFactory but call different create methods, so
     * the cloud and local stores are cached under separate bindings.
     */
    @Provides
    @Singleton
    fun provideLocalHistoryDataStore(
        historyDataStoreFactory: HistoryDataStoreFactory
    ): LocalHistoryDataStore {
        return historyDataStoreFactory.createLocalHistoryDataStore() as LocalHistoryDataStore
    }

    @Provides
    @Singleton
    fun provideCloudSessionDataStore(
        sessionDataStoreFactory: SessionDataStoreFactory
    ): CloudSessionDataStore {
        return sessionDataStoreFactory.createCloudSessionDataStore() as CloudSessionDataStore
    }

    @Provides
    @Singleton
    fun provideCloudSharingDataStore(
        sharingDataStoreFactory: SharingDataStoreFactory
    ): CloudSharingDataStore {
        return sharingDataStoreFactory.createCloudSharingDataStore() as CloudSharingDataStore
    }

    @Provides
    @Singleton
    fun provideLocalSharingDataStore(
        sharingDataStoreFactory: SharingDataStoreFactory
    ): LocalSharingDataStore {
        return sharingDataStoreFactory.createLocalSharingDataStore() as LocalSharingDataStore
    }

    @Provides
    @Singleton
    fun provideCloudUserDataStore(
        userDataStoreFactory: UserDataStoreFactory
    ): CloudUserDataStore {
        return userDataStoreFactory.createCloudUserDataStore() as CloudUserDataStore
    }

    @Provides
    @Singleton
    fun provideCloudVehicleDataStore(
        vehicleDataStoreFactory: VehicleDataStoreFactory
    ): CloudVehicleDataStore {
        return vehicleDataStoreFactory.createCloudVehicleDataStore() as CloudVehicleDataStore
    }

    /**
     * As with history and sharing, vehicle has a local store beside its cloud one, and a consumer
     * chooses between them by injecting the concrete type.
     */
    @Provides
    @Singleton
    fun provideLocalVehicleDataStore(
        vehicleDataStoreFactory: VehicleDataStoreFactory
    ): LocalVehicleDataStore {
        return vehicleDataStoreFactory.createLocalVehicleDataStore() as LocalVehicleDataStore
    }
}
