/*
 * Callback that ScenariiGenericHandler wakes, in turn, for each realized scenario.
 */
package com.solraria.kaas.error.pipeline.scenarii.core.trigger

import com.solraria.kaas.error.pipeline.scenarii.core.ScenariiDataSetImmutable

interface ScenarioRealizedHandlerIntf {
    fun wakeUp(bugId: String, dataSet: ScenariiDataSetImmutable, exceptionToLog: Throwable)
}
