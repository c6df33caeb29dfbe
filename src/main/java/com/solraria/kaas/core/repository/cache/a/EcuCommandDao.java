/*
 * Declares the ecu_command table's DAO: varargs writes, a full clear, and a synchronous,
 * non-observable list read.
 */
package com.solraria.kaas.core.repository.cache.a;

import com.solraria.kaas.core.repository.entity.EcuCommand;

import java.util.List;

/**
 * Room DAO of the ecu_command table.
 */
public interface EcuCommandDao {

    void insert(EcuCommand... ecuCommands);

    void delete(EcuCommand... ecuCommands);

    void deleteAll();

    List<EcuCommand> getAll();
}
