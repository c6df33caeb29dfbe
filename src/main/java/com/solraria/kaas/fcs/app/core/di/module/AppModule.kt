/*
 * Wires the app-wide Dagger graph. It hands out the Application and its context, and binds each
 * repository interface to its data implementation. It also builds the database, REST client, auth
 * interceptor, work manager, logging and error handlers, and two named preference files. Most
 * bindings are singleton-scoped, so one instance is shared per component. The REST client needs
 * the interceptor, which needs the AuthenticationInterface, and also the UserDataStore; both are
 * bound in AuthenticationModule, so the two modules must sit in the same component.
 */
package com.solraria.kaas.fcs.app.core.di.module

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

import androidx.work.WorkManager

import com.solraria.kaas.fcs.app.authenticationinterface.base.AuthenticationInterface
import com.solraria.kaas.fcs.app.authenticationinterface.base.ErrorPipelineHandler
import com.solraria.kaas.fcs.app.authenticationinterface.base.LoggingHandler
import com.solraria.kaas.fcs.app.authenticationinterface.base.data.UserDataStore
import com.solraria.kaas.fcs.app.core.ErrorPipelineHandlerImpl
import com.solraria.kaas.fcs.app.core.LoggingHandlerImpl
import com.solraria.kaas.fcs.app.services.repositories.DealershipRepository
import com.solraria.kaas.fcs.app.services.repositories.HistoryRepository
import com.solraria.kaas.fcs.app.services.repositories.SessionRepository
import com.solraria.kaas.fcs.app.services.repositories.SharingRepository
import com.solraria.kaas.fcs.app.services.repositories.UserRepository
import com.solraria.kaas.fcs.app.services.repositories.VehicleRepository
import com.solraria.kaas.fcs.app.services.repositories.cache.database.RepositoryDatabase
import com.solraria.kaas.fcs.app.services.repositories.data.DealershipDataRepository
import com.solraria.kaas.fcs.app.services.repositories.data.HistoryDataRepository
import com.solraria.kaas.fcs.app.services.repositories.data.SessionDataRepository
import com.solraria.kaas.fcs.app.services.repositories.data.SharingDataRepository
import com.solraria.kaas.fcs.app.services.repositories.data.UserDataRepository
import com.solraria.kaas.fcs.app.services.repositories.data.VehicleDataRepository
import com.solraria.kaas.fcs.app.services.repositories.net.RestApi
import com.solraria.kaas.fcs.app.services.repositories.net.RestApiImpl
import com.solraria.kaas.fcs.app.services.repositories.net.interceptors.AuthInterceptor

import dagger.Module
import dagger.Provides

import javax.inject.Named
import javax.inject.Singleton

/**
 * Because the constructor takes the Application, Dagger cannot create this module itself, and the
 * component must be handed an instance when it is built.
 */
@Module
class AppModule(private val application: Application) {

    /**
     * Every Context injection gets the application context, whose lifetime is the process rather
     * than a single screen.
     */
    @Provides
    fun provideContext(): Context = application.applicationContext

    @Provides
    fun provideApplication() = application

    /**
     * Exposes the data implementation under its interface. The singleton scope belongs to this
     * interface binding, so all requests for SessionRepository share one object, while injecting
     * SessionDataRepository directly follows that class's own binding. The other repository
     * providers below repeat this pattern.
     */
    @Provides
    @Singleton
    fun provideSessionRepository(sessionDataRepository: SessionDataRepository): SessionRepository {
        return sessionDataRepository
    }

    @Provides
    @Singleton
    fun provideVehicleRepository(vehicleDataRepository: VehicleDataRepository): VehicleRepository {
        return vehicleDataRepository
    }

    @Provides
    @Singleton
    fun provideSharingRepository(sharingDataRepository: SharingDataRepository): SharingRepository {
        return sharingDataRepository
    }

    @Provides
    @Singleton
    fun provideUserRepository(userDataRepository: UserDataRepository): UserRepository {
        return userDataRepository
    }

    @Provides
    @Singleton
    fun provideHistoryRepository(historyDataRepository: HistoryDataRepository): HistoryRepository {
        return historyDataRepository
    }

    @Provides
    @Singleton
    fun provideDealershipRepository(dealershipDataRepository: DealershipDataRepository): DealershipRepository {
        return dealershipDataRepository
    }

    @Provides
    @Singleton
    fun provideRepositoryDatabase() =
        RepositoryDatabase.getInstance(application.applicationContext)

    /**
     * Built from the singleton AuthInterceptor below and the UserDataStore from
     * AuthenticationModule, so the first request for RestApi also constructs the
     * AuthenticationInterface chain.
     */
    @Provides
    @Singleton
    fun provideRestApi(
        authInterceptor: AuthInterceptor,
        userDataStore: UserDataStore
    ): RestApi {
        return RestApiImpl(authInterceptor, userDataStore)
    }

    @Provides
    @Singleton
    fun provideAuthInterceptor(
        authenticationInterface: AuthenticationInterface
    ): AuthInterceptor {
        return AuthInterceptor(authenticationInterface)
    }

    /**
     * WorkManager.getInstance already returns a process-wide instance, so the scope only caches
     * that reference.
     */
    @Provides
    @Singleton
    fun provideWorkManager(): WorkManager {
        return WorkManager.getInstance(application.applicationContext)
    }

    @Provides
    @Singleton
    fun provideLoggingHandler(): LoggingHandler {
        return LoggingHandlerImpl()
    }

    @Provides
    @Singleton
    fun provideErrorPipelineHandler(): ErrorPipelineHandler {
        return ErrorPipelineHandlerImpl()
    }

    @Provides
    @Named(USER_SHARED_PREFERENCE)
    @Singleton
    fun provideUserSharedPreference(context: Context): SharedPreferences {
        return context.getSharedPreferences("IKEY_USER", Context.MODE_PRIVATE)
    }

    @Provides
    @Named(APP_SHARED_PREFERENCE)
    @Singleton
    fun provideAppSharedPreference(context: Context): SharedPreferences {
        return context.getSharedPreferences("IKEY_APP", Context.MODE_PRIVATE)
    }

    /**
     * Only the string values matter to Dagger, so these qualifier names must stay distinct;
     * AuthenticationModule imports USER_SHARED_PREFERENCE.
     */
    companion object {
        const val APP_SHARED_PREFERENCE = "AppSharedPreference"
        const val USER_SHARED_PREFERENCE = "UserSharedPreference"
    }
}
