/*
 * Declares the failed-command scenario: one criterion with maximum value 1 is registered in the
 * init block, the scenario belongs to ScenariiFcs and tracking is always allowed.
 */
package com.solraria.kaas.fcs.app.core.errorpipeline.scenario

import com.solraria.kaas.error.pipeline.scenarii.core.ScenariiAbs
import com.solraria.kaas.error.pipeline.scenarii.core.ScenarioAbs
import com.solraria.kaas.fcs.app.core.errorpipeline.ScenariiFcs

/**
 * Scenario definition for RckCommandFailed.
 *
 */

object RckCommandFailedScenario : ScenarioAbs() {

    override val scenarioDurationInMillis: Long = -1
    const val rckFailedCriteriaName = "RckCommandFailed"
    private const val rckCommandFailed_MaxValue = 1

    init {
        registerCriteria(rckFailedCriteriaName, rckCommandFailed_MaxValue)
    }

    override val scenarii: ScenariiAbs get() = ScenariiFcs

    /**
     * The reported name is "CommandFailed", not the criterion string "RckCommandFailed".
     */
    override val name: String get() = "CommandFailed"

    override fun isContextAllowingTracking(): Boolean = true
}
