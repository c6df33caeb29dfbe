/*
 * Declares a single-criterion error scenario for failed device connections, belonging to
 * ScenariiFcs with tracking always allowed; its one criterion is registered with a maximum value
 * of 1 when the object is first initialized.
 */
package com.solraria.kaas.fcs.app.core.errorpipeline.scenario

import com.solraria.kaas.error.pipeline.scenarii.core.ScenariiAbs
import com.solraria.kaas.error.pipeline.scenarii.core.ScenarioAbs
import com.solraria.kaas.fcs.app.core.errorpipeline.ScenariiFcs

/**
 * Scenario definition for device connection failed.
 *
 */

object DeviceConnectionFailedScenario : ScenarioAbs() {

    override val scenarioDurationInMillis: Long = -1
    const val deviceConnectionFailedCriteriaName = "DeviceConnectionFailed"
    private const val deviceConnectionFailed_MaxValue = 1

    init {
        registerCriteria(deviceConnectionFailedCriteriaName, deviceConnectionFailed_MaxValue)
    }

    override val scenarii: ScenariiAbs get() = ScenariiFcs

    /**
     * Unlike the sibling scenarios, the scenario name is the criterion name string itself.
     */
    override val name: String get() = deviceConnectionFailedCriteriaName

    override fun isContextAllowingTracking(): Boolean = true
}
