/*
 * Assembles the authentication stack behind AuthenticationInterface. The user preference file from
 * AppModule and an encrypted OAuth2 file feed AuthingUserDataStore. That store, with a plain cache
 * file, feeds AuthingAuthenticationDataStore. That data store, a config provider given a raw
 * resource id, the logging and error handlers from AppModule and the IO dispatcher from KtxModule
 * then build AuthingAuthentication. The navigator and the login use case wrap that one shared
 * authentication object, the use case together with the session repository.
 */
package com.solraria.kaas.fcs.app.core.di.module

import android.content.Context
import android.content.SharedPreferences

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys

import com.solraria.kaas.fcs.app.R
import com.solraria.kaas.fcs.app.authenticationinterface.authing.AuthingAuthentication
import com.solraria.kaas.fcs.app.authenticationinterface.authing.data.AuthingConfigProvider
import com.solraria.kaas.fcs.app.authenticationinterface.authing.data.store.AuthingAuthenticationDataStore
import com.solraria.kaas.fcs.app.authenticationinterface.authing.data.store.AuthingUserDataStore
import com.solraria.kaas.fcs.app.authenticationinterface.base.AuthNavigator
import com.solraria.kaas.fcs.app.authenticationinterface.base.AuthenticationInterface
import com.solraria.kaas.fcs.app.authenticationinterface.base.ErrorPipelineHandler
import com.solraria.kaas.fcs.app.authenticationinterface.base.LoggingHandler
import com.solraria.kaas.fcs.app.authenticationinterface.base.data.OAuth2DataStore
import com.solraria.kaas.fcs.app.authenticationinterface.base.data.UserDataStore
import com.solraria.kaas.fcs.app.core.di.module.AppModule.Companion.USER_SHARED_PREFERENCE
import com.solraria.kaas.fcs.app.core.di.module.KtxModule.Companion.IO_DISPATCHER
import com.solraria.kaas.fcs.app.features.login.AuthingLoginUseCase
import com.solraria.kaas.fcs.app.features.login.AuthingNavigator
import com.solraria.kaas.fcs.app.features.login.LoginUseCase
import com.solraria.kaas.fcs.app.services.repositories.SessionRepository

import dagger.Module
import dagger.Provides

import javax.inject.Named
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineDispatcher

@Module
class AuthenticationModule {

    @Provides
    @Singleton
    fun provideAuthenticationInterface(
        authenticationConfigProvider: AuthingConfigProvider,
        authenticationDataStore: AuthingAuthenticationDataStore,
        loggingHandler: LoggingHandler,
        errorPipelineHandler: ErrorPipelineHandler,
        @Named(IO_DISPATCHER) ioCoroutineDispatcher: CoroutineDispatcher
    ): AuthenticationInterface {
        return AuthingAuthentication(
            authenticationConfigProvider,
            authenticationDataStore,
            loggingHandler,
            errorPipelineHandler,
            ioCoroutineDispatcher
        )
    }

    @Provides
    @Singleton
    fun provideAuthenticationConfigProvider(): AuthingConfigProvider {
        return AuthingConfigProvider(R.raw.auth_config)
    }

    /**
     * Unscoped, yet it returns the singleton AuthingUserDataStore, so the UserDataStore interface
     * and the concrete type resolve to the same object.
     */
    @Provides
    fun provideMotherUserDataStore(authingUserDataStore: AuthingUserDataStore): UserDataStore {
        return authingUserDataStore
    }

    /**
     * The "OAuth2SharedPreference" qualifier is written as a literal in three places in this
     * module, and all three must stay identical to reach the encrypted file.
     */
    @Singleton
    @Provides
    fun provideUserDataStore(
        @Named(USER_SHARED_PREFERENCE)
        userSharedPreferences: SharedPreferences,
        @Named("OAuth2SharedPreference")
        encryptedSharedPreferences: SharedPreferences
    ): AuthingUserDataStore {
        return AuthingUserDataStore(
            userSharedPreferences,
            encryptedSharedPreferences
        )
    }

    @Provides
    @Singleton
    fun provideAuthingAuthenticationDataStore(
        userDataStore: AuthingUserDataStore,
        @Named(AUTHING_SHARED_PREFERENCE) authingSharedPreferences: SharedPreferences
    ): AuthingAuthenticationDataStore {
        return AuthingAuthenticationDataStore(userDataStore, authingSharedPreferences)
    }

    /**
     * A plain, unencrypted preference file kept apart from the encrypted OAuth2 file; in this
     * module it is handed only to AuthingAuthenticationDataStore.
     */
    @Named(AUTHING_SHARED_PREFERENCE)
    @Provides
    @Singleton
    fun provideAuthingSharedPreference(context: Context): SharedPreferences {
        return context.getSharedPreferences(
            "AuthingIdentityProviderCache",
            Context.MODE_PRIVATE
        )
    }

    @Provides
    @Singleton
    fun provideOAuth2DataStore(
        @Named("OAuth2SharedPreference")
        oauth2SharedPreferences: SharedPreferences
    ): OAuth2DataStore {
        return OAuth2DataStore(oauth2SharedPreferences)
    }

    /**
     * The "AuthState" file encrypts key names with AES-256-SIV, which is deterministic so the same
     * name always finds the same stored entry, and values with AES-256-GCM.
     */
    @Named("OAuth2SharedPreference")
    @Provides
    @Singleton
    fun provideOAuth2SharedPreference(context: Context): SharedPreferences {
        // Returns the alias of an AES-256-GCM master key in the Android Keystore, creating the key
        // on first use; the file below is encrypted under it.
        val keyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)

        // TODO add handling for exceptions thrown by [EncryptedSharedPreferences#create]
        return EncryptedSharedPreferences.create(
            "AuthState",
            keyAlias,
            context,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    /**
     * Unscoped, so each injection gets a new AuthingNavigator, all wrapping the one singleton
     * AuthenticationInterface.
     */
    @Provides
    fun provideAuthNavigator(authenticationInterface: AuthenticationInterface): AuthNavigator {
        return AuthingNavigator(authenticationInterface)
    }

    /**
     * Singleton, so the whole login flow shares one use case built on the same authentication
     * object and SessionRepository binding as the rest of the app.
     */
    @Provides
    @Singleton
    fun provideLoginUseCase(
        authenticationInterface: AuthenticationInterface,
        sessionRepository: SessionRepository
    ): LoginUseCase {
        return AuthingLoginUseCase(
            authenticationInterface,
            sessionRepository
        )
    }

    companion object {
        const val AUTHING_SHARED_PREFERENCE = "AuthingSharedPreference"
    }
}
