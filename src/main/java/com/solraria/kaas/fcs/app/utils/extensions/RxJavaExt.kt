/*
 * Maps completion to true and any error to false, so the Single never fails.
 */
package com.solraria.kaas.fcs.app.utils.extensions

import io.reactivex.Completable
import io.reactivex.Single

fun Completable.toSingle(): Single<Boolean> {
    return this.toSingleDefault(true).onErrorReturnItem(false)
}
