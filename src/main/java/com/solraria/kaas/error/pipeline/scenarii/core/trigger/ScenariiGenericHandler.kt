/*
 * Fans each realized scenario out to the registered handlers, waking them in list order with the
 * same bug id, data set and exception. The list is public, so code outside these methods can also
 * change it.
 */
package com.solraria.kaas.error.pipeline.scenarii.core.trigger

import com.solraria.kaas.error.pipeline.scenarii.core.ScenariiDataSetImmutable
import com.solraria.kaas.error.pipeline.scenarii.core.ScenariiHandlerIntf

open class ScenariiGenericHandler : ScenariiHandlerIntf {

    val handlers = mutableListOf<ScenarioRealizedHandlerIntf>()
    override fun handleScenarioRealized(bugId: String, dataSet: ScenariiDataSetImmutable, exceptionToLog: Throwable) {
        // A handler that throws ends the loop, so the handlers after it are not woken.
        handlers.forEach { handler ->
            handler.wakeUp(bugId, dataSet, exceptionToLog)
        }

    }

    fun addHandler(scenarioHandler: ScenarioRealizedHandlerIntf) {
        // The equality check keeps out duplicates, so no handler is woken twice for one scenario.
        if (!handlers.contains(scenarioHandler)) {
            handlers.add(scenarioHandler)
        }
    }

    fun removeHandler(scenarioHandler: ScenarioRealizedHandlerIntf) {
        if (handlers.contains(scenarioHandler)) handlers.remove(scenarioHandler)
    }


    fun flushHandlers() {
        handlers.clear()

    }
}
