package com.solraria.kaas.core.repository.cache;

/**
 * Named by a binding of RepositoryModule; nothing injects or implements it.
 */
public interface SharedDeviceSource extends SharedDeviceCache {
}
