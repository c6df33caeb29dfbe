package com.solraria.kaas.fcs.app.core.errorpipeline

import com.solraria.kaas.error.pipeline.scenarii.core.ScenariiAbs
import com.solraria.kaas.error.pipeline.scenarii.core.ScenariiHandlerIntf
import com.solraria.kaas.fcs.app.core.errorpipeline.scenario.DeviceConnectionFailedScenario
import com.solraria.kaas.fcs.app.core.errorpipeline.scenario.DexguardTamperedScenario
import com.solraria.kaas.fcs.app.core.errorpipeline.scenario.RckCommandFailedScenario
import com.solraria.kaas.fcs.app.core.errorpipeline.scenario.SelectVkFailedScenario
import com.solraria.kaas.fcs.app.core.errorpipeline.scenariohandler.ScenarioRealizedHandler

/**
 * A concrete implementation of the Scenarii abstraction for managing specific scenarios in the FCS context.
 * This object handles various scenarios related to device connections, commands, and application states.
 */
object ScenariiFcs : ScenariiAbs() {
  /**
   * Handler used for this object's scenarios. Because it is a var, assigning a new handler
   * redirects later scenarios.
   */
  override var scenariHandler: ScenariiHandlerIntf = ScenarioRealizedHandler()

  /**
   * Represents a scenario for device connection failures.
   */
  val deviceConnectionFailed = DeviceConnectionFailedScenario

  /**
   * Represents a scenario for RCK command failures.
   */
  val rckCommandFailed = RckCommandFailedScenario

  /**
   * Represents a scenario for select virtual key failures.
   */
  val selectVkFailed = SelectVkFailedScenario

  /**
   * Represents a scenario where the application has been tampered with.
   */
  val tamperedApplication = DexguardTamperedScenario

  /**
   * Represents a scenario where the application has been potentially detected.
   */
  val detectedApplication = DexguardTamperedScenario
}
