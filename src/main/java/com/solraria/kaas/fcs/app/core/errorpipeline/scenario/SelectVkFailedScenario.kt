/*
 * Declares the failed VK selection scenario, which registers a single criterion capped at 1 on
 * initialization, belongs to ScenariiFcs and always allows tracking.
 */
package com.solraria.kaas.fcs.app.core.errorpipeline.scenario

import com.solraria.kaas.error.pipeline.scenarii.core.ScenariiAbs
import com.solraria.kaas.error.pipeline.scenarii.core.ScenarioAbs
import com.solraria.kaas.fcs.app.core.errorpipeline.ScenariiFcs

/**
 * Scenario definition for Select VK failed.
 *
 */

object SelectVkFailedScenario : ScenarioAbs() {

    override val scenarioDurationInMillis: Long = -1
    private const val selectVkFailed_MaxValue = 1
    const val selectVkFailedCriteriaName = "SelectVkFailedCriteriaName"

    /**
     * Both arguments are compile-time constants, so declaring the maximum before the name has no
     * effect on what is registered.
     */
    init {
        registerCriteria(selectVkFailedCriteriaName, selectVkFailed_MaxValue)
    }

    override val scenarii: ScenariiAbs get() = ScenariiFcs

    override val name: String get() = "SelectVKFailed"

    override fun isContextAllowingTracking(): Boolean = true
}
