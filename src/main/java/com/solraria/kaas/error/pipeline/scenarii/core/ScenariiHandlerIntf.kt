/*
 * Receives each report built by ScenariiAbs: a bug id, a data snapshot and the throwable to log.
 */
package com.solraria.kaas.error.pipeline.scenarii.core

interface ScenariiHandlerIntf {

    fun handleScenarioRealized(bugId : String, dataSet : ScenariiDataSetImmutable, exceptionToLog : Throwable)
}
