/*
 * Supplies the ErrorPipelineHandler by calling AppModule.provideErrorPipelineHandler, which takes
 * no arguments. The factory keeps only the module, and each get() delegates to the static helper.
 */
package com.solraria.kaas.fcs.app.core.di.module;

import com.solraria.kaas.fcs.app.authenticationinterface.base.ErrorPipelineHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({"javadoc"})
public final class AppModule_ProvideErrorPipelineHandlerFactory implements Factory<ErrorPipelineHandler> {

    private final AppModule module;

    public AppModule_ProvideErrorPipelineHandlerFactory(final AppModule module) {
        this.module = module;
    }

    @Override
    public ErrorPipelineHandler get() {
        return provideErrorPipelineHandler(module);
    }

    public static AppModule_ProvideErrorPipelineHandlerFactory create(final AppModule module) {
        return new AppModule_ProvideErrorPipelineHandlerFactory(module);
    }

    public static ErrorPipelineHandler provideErrorPipelineHandler(final AppModule instance) {
        // If the module returns null, checkNotNullFromProvides throws a NullPointerException, so
        // consumers can rely on a non-null handler.
        return Preconditions.checkNotNullFromProvides(instance.provideErrorPipelineHandler());
    }
}
