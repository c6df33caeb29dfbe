/*
 * A throwable that carries the scenario name and bug id, so a scenario report can be logged like
 * an exception.
 */
package com.solraria.kaas.error.pipeline.scenarii.core

class ScenarioException(val scenarioName : String, val bugId : String) : Throwable() {

}
