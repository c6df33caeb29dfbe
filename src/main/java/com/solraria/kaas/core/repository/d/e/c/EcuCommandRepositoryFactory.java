/*
 * Supplies an EcuCommandRepository by taking an EcuCommandDataRepository from its provider and
 * passing it through module.ecuCommandRepository(), which returns the same object typed as the
 * repository interface.
 */
package com.solraria.kaas.core.repository.d.e.c;

import com.solraria.kaas.core.repository.EcuCommandRepository;
import com.solraria.kaas.core.repository.data.EcuCommandDataRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EcuCommandRepositoryFactory implements Factory<EcuCommandRepository> {
  private final RepositoryModule module;

  private final Provider<EcuCommandDataRepository> ecuCommandDataRepositoryProvider;

  private EcuCommandRepositoryFactory(
      RepositoryModule module,
      Provider<EcuCommandDataRepository> ecuCommandDataRepositoryProvider) {
    this.module = module;
    this.ecuCommandDataRepositoryProvider = ecuCommandDataRepositoryProvider;
  }

  public static EcuCommandRepositoryFactory create(RepositoryModule module,
      Provider<EcuCommandDataRepository> ecuCommandDataRepositoryProvider) {
    return new EcuCommandRepositoryFactory(module, ecuCommandDataRepositoryProvider);
  }

  @Override
  public EcuCommandRepository get() {
    // The data repository is fetched from the provider on every get(); this factory holds only the
    // module and the provider, never a built instance.
    EcuCommandRepository provided = module.ecuCommandRepository(ecuCommandDataRepositoryProvider.get());
    // Throws NullPointerException with the message below rather than returning null.
    return Preconditions.checkNotNull(
        provided,
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
