/*
 * A scenario is a set of named criteria registered by subclasses. Each metCriteria call first
 * expires stale counts. If the context allows tracking, it then counts one hit on the first
 * criterion with that name. Once every criterion has reached its maximum, it reports to scenarii,
 * which resets all counters.
 */
package com.solraria.kaas.error.pipeline.scenarii.core

abstract class ScenarioAbs{
    abstract fun isContextAllowingTracking() : Boolean
    abstract val name : String
    abstract val scenarii : ScenariiAbs
    open val scenarioDurationInMillis : Long = DEFAULT_SCENARIO_DURATION

    private val criteriaList: MutableList<Criteria> = mutableListOf()

    protected fun registerCriteria(name : String, maxValue : Int) {
        criteriaList.add(Criteria(name,maxValue))
    }

    fun metCriteria(criteriaName : String){
        for (criteria in criteriaList){
            // This runs even when tracking is off, so stale counts still expire. With the 60000 ms
            // default, a criterion first hit at t=0 is cleared by any call at t≥60000.
            criteria.resetIfTooOld(System.currentTimeMillis(), scenarioDurationInMillis)
        }

        if (isContextAllowingTracking()) {
            val tmpList = criteriaList.filter { it.name.equals(criteriaName) }
            // An unknown name matches nothing and is ignored, but the completion check still runs.
            tmpList.getOrNull(0)?.met()

            if (checkScenario())
                scenarii.scenarioRealized(this)}
    }

    // The scenario is realized once every registered criteria is done
    private fun checkScenario() : Boolean
    {
        // With no criteria registered this stays true, so every tracked call reports.
        var res = true

        for (criteria in criteriaList){
            res =  res && criteria.isDone()
        }
        return res
    }

    fun resetScenario()
    {
        for (criteria in criteriaList){
            criteria.reset()
        }
    }

    companion object {
        /**
         * A subclass can return this from scenarioDurationInMillis so counts never expire.
         */
        const val NO_TIME_LIMIT: Long = -1
        private const val DEFAULT_SCENARIO_DURATION: Long = 60 * 1000
    }
}
