/*
 * Holds the app-wide AppComponent. init must run before component or getComponent is read, or both
 * return null.
 */
package com.solraria.kaas.fcs.app.core.di

import android.app.Application
import com.solraria.kaas.fcs.app.core.di.component.AppComponent
import com.solraria.kaas.fcs.app.core.di.component.DaggerAppComponent
import com.solraria.kaas.fcs.app.core.di.module.AppModule

object Injector {

    @get:JvmName("component")
    var component: AppComponent? = null
        private set

    fun init(application: Application) {
        // Each call builds a new component and replaces the earlier one.
        component = DaggerAppComponent.builder().appModule(AppModule(application)).build()
    }

    fun getComponent(): AppComponent? = component
}
