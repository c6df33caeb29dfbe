/*
 * Supplies an EcuMessageRepository by taking an EcuMessageDataRepository from its provider and
 * passing it through module.ecuMessageRepository(), which returns the same object typed as the
 * repository interface.
 */
package com.solraria.kaas.core.repository.d.e.c;

import com.solraria.kaas.core.repository.EcuMessageRepository;
import com.solraria.kaas.core.repository.data.EcuMessageDataRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EcuMessageRepositoryFactory implements Factory<EcuMessageRepository> {
  private final RepositoryModule module;

  private final Provider<EcuMessageDataRepository> ecuMessageDataRepositoryProvider;

  private EcuMessageRepositoryFactory(
      RepositoryModule module,
      Provider<EcuMessageDataRepository> ecuMessageDataRepositoryProvider) {
    this.module = module;
    this.ecuMessageDataRepositoryProvider = ecuMessageDataRepositoryProvider;
  }

  public static EcuMessageRepositoryFactory create(RepositoryModule module,
      Provider<EcuMessageDataRepository> ecuMessageDataRepositoryProvider) {
    return new EcuMessageRepositoryFactory(module, ecuMessageDataRepositoryProvider);
  }

  @Override
  public EcuMessageRepository get() {
    // The data repository is fetched from the provider on every get(); this factory holds only the
    // module and the provider, never a built instance.
    EcuMessageRepository provided = module.ecuMessageRepository(ecuMessageDataRepositoryProvider.get());
    // Throws NullPointerException with the message below rather than returning null.
    return Preconditions.checkNotNull(
        provided,
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
