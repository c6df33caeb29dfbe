package com.solraria.kaas.fcs.app.business.usecase

import com.solraria.kaas.fcs.app.authenticationinterface.base.data.model.AuthResult
import io.reactivex.Single
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxSingle

fun suspendToSingle(suspendMethod: suspend () -> AuthResult<Boolean>): Single<Boolean> {
    // Runs on the IO dispatcher. An Error without a throwable still fails the Single with a
    // generic Throwable.
    return rxSingle(Dispatchers.IO) {
        when (val result = suspendMethod()) {
            is AuthResult.Successful -> result.result
            is AuthResult.Error -> throw (result.throwable ?: Throwable("Unknown error"))
        }
    }
}
