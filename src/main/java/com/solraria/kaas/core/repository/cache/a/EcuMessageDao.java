/*
 * Declares the ecu_message table's DAO; its reads are Room Flowables that emit again after each
 * change to the table, while writes take varargs.
 */
package com.solraria.kaas.core.repository.cache.a;

import com.solraria.kaas.core.repository.entity.EcuMessage;

import io.reactivex.Flowable;

import java.util.List;

/**
 * Room DAO of the ecu_message table.
 */
public interface EcuMessageDao {

    void insert(EcuMessage... ecuMessages);

    void delete(EcuMessage... ecuMessages);

    void deleteAll();

    Flowable<List<EcuMessage>> getAll();

    Flowable<List<EcuMessage>> getAllBySharedDeviceId(String sharedDeviceId);
}
