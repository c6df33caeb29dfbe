/*
 * Factory for the command binding, which the module returns as the very KeyMaterialRepository it
 * is given, exposed as the c.setEncodedCommand type. The static setEncodedCommand method serves
 * callers that already hold a repository, as the component does when it builds a new one per
 * injection; get() instead pulls the repository from bindingProvider every time. Null results
 * throw NullPointerException.
 */
package com.solraria.kaas.core.security.a.e.e;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class setEncodedCommand implements Factory<com.solraria.kaas.core.security.c.setEncodedCommand> {
  private Provider<com.solraria.kaas.core.security.c.KeyMaterialRepository> bindingProvider;

  private setSharedDeviceId module;

  public setEncodedCommand(Provider<com.solraria.kaas.core.security.c.KeyMaterialRepository> bindingProvider, setSharedDeviceId module) {
    this.bindingProvider = bindingProvider;
    this.module = module;
  }

  public static com.solraria.kaas.core.security.c.setEncodedCommand setEncodedCommand(
      setSharedDeviceId instance, com.solraria.kaas.core.security.c.KeyMaterialRepository binding) {
    return Preconditions.checkNotNull(
        instance.provideCommandBinding(binding),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public final com.solraria.kaas.core.security.c.setEncodedCommand get() {
    return Preconditions.checkNotNull(
        module.provideCommandBinding(bindingProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
