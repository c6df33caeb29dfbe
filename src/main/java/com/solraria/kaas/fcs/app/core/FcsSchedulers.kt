/*
 * Holds fixed-size thread pools for repository, network, database, local IO and SDK work, most
 * paired with an RxJava Scheduler that wraps the same pool, so executor tasks and Rx work on one
 * pool share its threads. Threads are named by CustomThreadFactory, e.g. Repository-Thread_1.
 */
package com.solraria.kaas.fcs.app.core

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object FcsSchedulers {

    private val RepositoryThreadPool: ExecutorService = Executors.newFixedThreadPool(8,
        CustomThreadFactory("Repository"))
    val repositoryThreadPool: ExecutorService
        get() = RepositoryThreadPool

    @JvmField val RepositoryScheduler = Schedulers.from(RepositoryThreadPool)
    val repositoryScheduler: Scheduler
        get() = RepositoryScheduler


    private val NetworkThreadPool: ExecutorService = Executors.newFixedThreadPool(10,
        CustomThreadFactory("Network"))
    val networkThreadPool: ExecutorService
        get() = NetworkThreadPool

    private val NetworkScheduler: Scheduler = Schedulers.from(NetworkThreadPool)
    val networkScheduler: Scheduler
        get() = NetworkScheduler


    /**
     * One thread, so database work runs one task at a time in submission order.
     */
    @JvmField val DatabaseThreadPool: ExecutorService = Executors.newFixedThreadPool(1,
        CustomThreadFactory("Database"))
    val databaseThreadPool: ExecutorService
        get() = DatabaseThreadPool

    @JvmField val DatabaseScheduler: Scheduler = Schedulers.from(DatabaseThreadPool)
    val databaseScheduler: Scheduler
        get() = DatabaseScheduler

    val IOLocalThreadPool: ExecutorService = Executors.newFixedThreadPool(4,
        CustomThreadFactory("IO_Local"))

    /**
     * Single thread, so SDK work sent through sdkScheduler never runs concurrently.
     */
    val SDKThreadPool: ExecutorService = Executors.newSingleThreadExecutor(
        CustomThreadFactory("SDK"))
    val sdkScheduler: Scheduler = Schedulers.from(SDKThreadPool)


}
