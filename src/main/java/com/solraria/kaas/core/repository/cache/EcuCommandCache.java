package com.solraria.kaas.core.repository.cache;

import android.os.Parcelable;

import com.solraria.kaas.core.repository.entity.EcuCommand;

import io.reactivex.Single;

import java.util.List;

/**
 * Local queue of the ECU commands not yet uploaded.
 */
public interface EcuCommandCache extends Parcelable {

    Single<List<EcuCommand>> getEcuCommands();

    void insert(EcuCommand... ecuCommand);

    void delete(EcuCommand... ecuCommand);

    void deleteAll();
}
