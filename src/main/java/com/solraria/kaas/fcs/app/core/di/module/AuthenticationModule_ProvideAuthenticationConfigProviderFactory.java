/*
 * Supplies an AuthingConfigProvider by calling
 * AuthenticationModule.provideAuthenticationConfigProvider, which takes no arguments. The factory
 * keeps only the module, and every get() goes through the static
 * provideAuthenticationConfigProvider, whose name differs from the type it returns.
 */
package com.solraria.kaas.fcs.app.core.di.module;

import com.solraria.kaas.fcs.app.authenticationinterface.authing.data.AuthingConfigProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({"javadoc"})
public final class AuthenticationModule_ProvideAuthenticationConfigProviderFactory
        implements Factory<AuthingConfigProvider> {

    private final AuthenticationModule module;

    public AuthenticationModule_ProvideAuthenticationConfigProviderFactory(final AuthenticationModule module) {
        this.module = module;
    }

    @Override
    public AuthingConfigProvider get() {
        return provideAuthenticationConfigProvider(module);
    }

    public static AuthenticationModule_ProvideAuthenticationConfigProviderFactory create(
            final AuthenticationModule module) {
        return new AuthenticationModule_ProvideAuthenticationConfigProviderFactory(module);
    }

    public static AuthingConfigProvider provideAuthenticationConfigProvider(final AuthenticationModule instance) {
        // A null from the module method makes checkNotNullFromProvides throw a
        // NullPointerException, so a null config provider never reaches consumers.
        return Preconditions.checkNotNullFromProvides(instance.provideAuthenticationConfigProvider());
    }
}
