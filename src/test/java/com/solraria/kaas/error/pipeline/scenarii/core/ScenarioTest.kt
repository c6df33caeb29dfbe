/*
 * Checks scenario tracking. A ScenarioAbs registers named criteria, each with a required count,
 * and counts metCriteria calls while its context allows tracking. Once every criterion is done it
 * reports through its ScenariiAbs handler and starts counting again. Here the handler only appends
 * the bug id and the data set to realized. The second test checks the time window of a single
 * Criteria on its own.
 */
package com.solraria.kaas.error.pipeline.scenarii.core

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ScenarioTest {
    private val realized = mutableListOf<Pair<String, ScenariiDataSetImmutable>>()

    private val testScenarii = object : ScenariiAbs() {
        override var scenariHandler: ScenariiHandlerIntf = object : ScenariiHandlerIntf {
            override fun handleScenarioRealized(bugId: String, dataSet: ScenariiDataSetImmutable, exceptionToLog: Throwable) {
                realized += bugId to dataSet
            }
        }
    }

    /**
     * Declared inner so it can return the enclosing testScenarii. It needs "timeout" twice and
     * "offline" once.
     */
    private inner class LoginTimeout(override val scenarioDurationInMillis: Long) : ScenarioAbs() {
        var tracking = true
        override fun isContextAllowingTracking() = tracking
        override val name = "LoginTimeout"
        override val scenarii: ScenariiAbs = testScenarii

        init {
            registerCriteria("timeout", 2)
            registerCriteria("offline", 1)
        }
    }

    @Test
    fun scenarioIsRealizedOnceEveryCriteriaIsDoneThenStartsOver() {
        val scenario = LoginTimeout(ScenarioAbs.NO_TIME_LIMIT)
        scenario.metCriteria("timeout")
        scenario.metCriteria("offline")
        assertTrue(realized.isEmpty())
        // While tracking is off, a met criterion leads to no report, even though this call would
        // make "timeout" reach its count of two.
        scenario.tracking = false
        scenario.metCriteria("timeout")
        assertTrue(realized.isEmpty())
        scenario.tracking = true
        // With tracking back on, this call completes the criteria, and exactly one report is made.
        scenario.metCriteria("timeout")
        assertEquals(1, realized.size)
        assertTrue(realized[0].first.startsWith("Scenar_Login_"))
        assertEquals("LoginTimeout", realized[0].second.SCENARIO_NAME)
        // The report reset the counts, so "offline" alone, with "timeout" back at zero of two,
        // does not report again.
        scenario.metCriteria("offline")
        assertEquals(1, realized.size)
    }

    @Test
    fun criteriaCountExpiresWithItsWindowUnlessUnlimited() {
        val criteria = Criteria("timeout", 1)
        criteria.met()
        val now = System.currentTimeMillis()
        // The criterion was met just before now, so 59 s later is still inside a 60 s window and
        // the count is kept.
        criteria.resetIfTooOld(now + 59_000, 60_000)
        assertTrue(criteria.isDone())
        // NO_TIME_LIMIT keeps the count however old it is, here 120 s.
        criteria.resetIfTooOld(now + 120_000, ScenarioAbs.NO_TIME_LIMIT)
        assertTrue(criteria.isDone())
        // At least 60 s have passed since met(), so the count is reset and the criterion is no
        // longer done.
        criteria.resetIfTooOld(now + 60_000, 60_000)
        assertFalse(criteria.isDone())
    }
}
