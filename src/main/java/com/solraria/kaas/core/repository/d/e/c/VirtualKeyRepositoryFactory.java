/*
 * Supplies a VirtualKeyRepository by taking a VirtualKeyDataRepository from its provider and
 * passing it through module.virtualKeyRepository(), which returns the same object typed as the
 * repository interface.
 */
package com.solraria.kaas.core.repository.d.e.c;

import com.solraria.kaas.core.repository.VirtualKeyRepository;
import com.solraria.kaas.core.repository.data.VirtualKeyDataRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VirtualKeyRepositoryFactory implements Factory<VirtualKeyRepository> {
  private final RepositoryModule module;

  private final Provider<VirtualKeyDataRepository> virtualKeyDataRepositoryProvider;

  private VirtualKeyRepositoryFactory(
      RepositoryModule module,
      Provider<VirtualKeyDataRepository> virtualKeyDataRepositoryProvider) {
    this.module = module;
    this.virtualKeyDataRepositoryProvider = virtualKeyDataRepositoryProvider;
  }

  public static VirtualKeyRepositoryFactory create(RepositoryModule module,
      Provider<VirtualKeyDataRepository> virtualKeyDataRepositoryProvider) {
    return new VirtualKeyRepositoryFactory(module, virtualKeyDataRepositoryProvider);
  }

  @Override
  public VirtualKeyRepository get() {
    // The data repository is fetched from the provider on every get(); this factory holds only the
    // module and the provider, never a built instance.
    VirtualKeyRepository provided = module.virtualKeyRepository(virtualKeyDataRepositoryProvider.get());
    // Throws NullPointerException with the message below rather than returning null.
    return Preconditions.checkNotNull(
        provided,
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
