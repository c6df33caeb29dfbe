package com.solraria.kaas.core.repository.d.e.a;

import com.solraria.kaas.core.repository.RepositoryFactory;
import com.solraria.kaas.core.repository.d.e.c.RepositoryModule;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Dagger component that injects the repositories into a {@link RepositoryFactory}.
 */
@Singleton
@Component(modules={RepositoryModule.class})
public interface EcuCommandPrivate {

	// Fills the factory's repositories; repeated calls hand out the same singleton-scoped
	// instances.
	void EcuCommandPrivate(RepositoryFactory repositoryFactory);
}
