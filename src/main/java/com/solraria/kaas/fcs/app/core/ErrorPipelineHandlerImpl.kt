package com.solraria.kaas.fcs.app.core

import com.solraria.kaas.fcs.app.authenticationinterface.base.ErrorPipelineHandler
import com.solraria.kaas.fcs.app.authenticationinterface.base.data.model.UserAttributes
import com.solraria.kaas.fcs.app.core.errorpipeline.FcsDataSet
import com.solraria.kaas.fcs.app.core.errorpipeline.scenariohandler.ScenarioRealizedUtils

class ErrorPipelineHandlerImpl: ErrorPipelineHandler {
  override fun afterSignIn() {
    //generate and store session UUID in sharedPreferences

    ScenarioRealizedUtils.generateAndStoreSessionUUID()
  }

  /**
   * The role label is "sales" or "end_user" with an underscore. This differs from the "end-users"
   * value found in the token.
   */
  override fun populateDataSet(userAttributes: UserAttributes) {
    //Setting up session role based on salesRole
    FcsDataSet.userRole = if(userAttributes.isSalesRole) "sales" else "end_user"

    //Setting up user uuid
    FcsDataSet.userID = userAttributes.sub
  }

  /**
   * Clears the session UUID created in afterSignIn, so the next sign-in generates a fresh one.
   */
  override fun afterSignOut() {
    ScenarioRealizedUtils.flushSessionUUID()
  }
}
