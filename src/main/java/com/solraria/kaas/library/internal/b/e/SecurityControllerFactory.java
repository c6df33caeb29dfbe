/*
 * Produces the SecurityController: get() fetches a SecurityFactory.Config from configProvider and
 * passes it to KaasModule.provideSecurityController, which asks SecurityFactory.INSTANCE for the
 * controller.
 */
package com.solraria.kaas.library.internal.b.e;

import com.solraria.kaas.core.security.SecurityController;
import com.solraria.kaas.core.security.SecurityFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SecurityControllerFactory implements Factory<SecurityController> {

  private final KaasModule module;

  /**
   * Resolved inside get(), so a config is built only when a controller is requested.
   */
  private final Provider<SecurityFactory.Config> configProvider;

  private SecurityControllerFactory(
      KaasModule module, Provider<SecurityFactory.Config> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  public static SecurityControllerFactory create(
      KaasModule module, Provider<SecurityFactory.Config> configProvider) {
    return new SecurityControllerFactory(module, configProvider);
  }

  @Override
  public final SecurityController get() {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        module.provideSecurityController(configProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
