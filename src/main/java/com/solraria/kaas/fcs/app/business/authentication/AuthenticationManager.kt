/*
 * Wraps the Authing callback that loads the public configuration in an RxJava Single, so callers
 * receive the password strength setting as a single emitted Int.
 */
package com.solraria.kaas.fcs.app.business.authentication

import cn.authing.guard.Authing

import io.reactivex.Single

import javax.inject.Inject

class AuthenticationManager @Inject constructor() {

    fun getPasswordPolicy(): Single<Int> {
        return Single.create { emitter ->
            Authing.getPublicConfig { publicConfig ->
                run {
                    emitter.onSuccess(publicConfig.passwordStrength)
                }
            }
        }
    }
}
