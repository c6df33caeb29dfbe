/*
 * Declares the detected-application scenario: on first access the object registers one criterion
 * with a maximum value of 1, belongs to ScenariiFcs and always allows tracking.
 */
package com.solraria.kaas.fcs.app.core.errorpipeline.scenario

import com.solraria.kaas.error.pipeline.scenarii.core.ScenariiAbs
import com.solraria.kaas.error.pipeline.scenarii.core.ScenarioAbs
import com.solraria.kaas.fcs.app.core.errorpipeline.ScenariiFcs

/**
 * Scenario definition for Dexguard detected application.
 *
 */

object DexguardDetectorScenario : ScenarioAbs() {

    override val scenarioDurationInMillis: Long = -1
    const val detectedAppCriteriaName = "DetectedApplicationCriteriaName"
    private const val detectedApp_MaxValue = 1

    init {
        registerCriteria(detectedAppCriteriaName, detectedApp_MaxValue)
    }

    override val scenarii: ScenariiAbs get() = ScenariiFcs

    /**
     * The scenario name differs from the criterion name string registered above.
     */
    override val name: String get() = "DetectedApplication"

    override fun isContextAllowingTracking(): Boolean = true
}
