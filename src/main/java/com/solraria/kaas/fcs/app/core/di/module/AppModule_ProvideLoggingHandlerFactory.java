/*
 * Supplies the LoggingHandler by calling AppModule.provideLoggingHandler, which needs no
 * dependencies. get() and create() both route through the module instance held in the single
 * field.
 */
package com.solraria.kaas.fcs.app.core.di.module;

import com.solraria.kaas.fcs.app.authenticationinterface.base.LoggingHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({"javadoc"})
public final class AppModule_ProvideLoggingHandlerFactory implements Factory<LoggingHandler> {
    private final AppModule module;

    public AppModule_ProvideLoggingHandlerFactory(final AppModule module) {
        this.module = module;
    }

    @Override
    public LoggingHandler get() {
        return provideLoggingHandler(module);
    }

    public static AppModule_ProvideLoggingHandlerFactory create(final AppModule module) {
        return new AppModule_ProvideLoggingHandlerFactory(module);
    }

    public static LoggingHandler provideLoggingHandler(final AppModule instance) {
        // A null handler from the module makes checkNotNullFromProvides throw a
        // NullPointerException instead of returning null.
        return Preconditions.checkNotNullFromProvides(instance.provideLoggingHandler());
    }
}
