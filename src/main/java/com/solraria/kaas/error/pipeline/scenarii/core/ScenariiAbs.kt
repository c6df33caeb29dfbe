/*
 * Turns a completed scenario, a caught exception or an application crash into a report. Each path
 * builds a bug id from a prefix, at most five characters of a name and a random UUID. It then
 * writes a label into the shared ScenariiDataSet, snapshots it with export, and passes the id,
 * snapshot and a throwable to scenariHandler. The scenario path first clears the scenario's
 * counters and wraps its name and id in a ScenarioException.
 */
package com.solraria.kaas.error.pipeline.scenarii.core

import java.util.UUID

abstract class ScenariiAbs {
    abstract var scenariHandler : ScenariiHandlerIntf

    fun scenarioRealized(scenar : ScenarioAbs)
    {
        // Counters are cleared before reporting so the next occurrence starts counting from zero.
        scenar.resetScenario()
        val scenarUniqueId : String = generateBugUniqueIdForScenario(scenar)
        // The label must be set before export, because export copies whatever scenarioName holds
        // at that moment.
        ScenariiDataSet.scenarioName = scenar.name

        scenariHandler.handleScenarioRealized(scenarUniqueId, ScenariiDataSet.export(), ScenarioException(scenar.name, scenarUniqueId))
    }

    fun exceptionCase(exc : Exception)
    {
        val scenarUniqueId : String = generateBugUniqueIdForException(exc)
        ScenariiDataSet.scenarioName = "Exception Case"

        scenariHandler.handleScenarioRealized(scenarUniqueId, ScenariiDataSet.export(), exc)
    }

    fun applicationCrashCase(thr : Throwable)
    {
        val scenarUniqueId : String = generateBugUniqueIdForAppCrashes(thr)
        ScenariiDataSet.scenarioName = "Crash Case"

        scenariHandler.handleScenarioRealized(scenarUniqueId, ScenariiDataSet.export(), thr)
    }

    private fun generateBugUniqueIdForScenario(scenar : ScenarioAbs) : String
    {
        return "Scenar_" + getShrinkedString(scenar.name) + "_" + UUID.randomUUID()
    }

    private fun generateBugUniqueIdForException(exc : Exception) : String
    {
        // canonicalName is null for anonymous and local classes, so the binary name is used for
        // them.
        return "Exc_" + getShrinkedString(exc::class.java.canonicalName ?: exc::class.java.name) + "_" + UUID.randomUUID()
    }

    private fun generateBugUniqueIdForAppCrashes(thr : Throwable) : String
    {
        return "Thr_" + getShrinkedString(thr::class.java.canonicalName ?: thr::class.java.name) + "_" + UUID.randomUUID()
    }

    private fun getShrinkedString(str : String) : String
    {
        // Example: "java.lang.IllegalStateException" becomes "java."; names of five characters or
        // fewer are kept whole.
        if (str.length > 5)
            return str.substring(0,5)

        return str
    }
}
