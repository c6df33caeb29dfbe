package com.solraria.kaas.core.repository.cache.database;

/**
 * The database's type converters. The DAOs convert dates to epoch milliseconds inline, so it
 * holds no conversion of its own.
 */
public class Converters {
}
