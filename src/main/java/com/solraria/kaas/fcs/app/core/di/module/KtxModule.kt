/*
 * Provides the three standard coroutine dispatchers under @Named qualifiers, since they share the
 * CoroutineDispatcher type. The bindings are unscoped, but each call returns the same shared
 * Dispatchers object.
 */
package com.solraria.kaas.fcs.app.core.di.module

import dagger.Module
import dagger.Provides

import javax.inject.Named

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

@Module
open class KtxModule {

    @Provides
    @Named(IO_DISPATCHER)
    fun provideIoDispatcher(): CoroutineDispatcher = Dispatchers.IO

    @Provides
    @Named(DEFAULT_DISPATCHER)
    fun provideDefaultDispatcher(): CoroutineDispatcher = Dispatchers.Default

    @Provides
    @Named(MAIN_DISPATCHER)
    fun provideMainDispatcher(): CoroutineDispatcher = Dispatchers.Main

    /**
     * Injection sites must use these constants, as AuthenticationModule does for IO_DISPATCHER.
     */
    companion object {
        const val MAIN_DISPATCHER = "MainDispatcher"
        const val IO_DISPATCHER = "IoDispatcher"
        const val DEFAULT_DISPATCHER = "DefaultDispatcher"
    }
}
