/*
 * Sends the given attribute map to AuthClient.updateProfile as JSON and suspends the caller until
 * the continuation handed to UpdateUserAttributesCallback is resumed with an AuthResult.
 */
package com.solraria.kaas.fcs.app.authenticationinterface.authing

import cn.authing.guard.network.AuthClient
import com.solraria.kaas.fcs.app.authenticationinterface.base.data.model.AuthResult
import com.solraria.kaas.fcs.app.authenticationinterface.base.data.model.UserAttributes
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject

suspend fun AuthingAuthentication.updateUserAttributes(attributes: Map<String, String>): AuthResult<UserAttributes> = suspendCancellableCoroutine {
    // Each map entry becomes a string-valued JSON field.
    AuthClient.updateProfile(JSONObject(attributes), UpdateUserAttributesCallback(this, it))
}
